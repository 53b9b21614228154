/*
 * Opens the camera when the surface arrives and releases it when the surface is destroyed, through
 * the listener callbacks. The camera field is the only state: it is set on open and cleared on
 * destroy.
 */
package com.elvitro.compass.util.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.elvitro.compass.util.LogUtil;

/**
 * 在 TextureView 上显示后置摄像头预览：画面可用时打开并预览，画面销毁时释放。
 */
public class CameraHelper implements TextureView.SurfaceTextureListener {

    private final Activity activity;
    private Camera camera;

    public CameraHelper(Activity activity, TextureView textureView) {
        this.activity = activity;
        textureView.setSurfaceTextureListener(this);
        // If the surface already exists, the available callback will not fire for it, so the
        // constructor opens the camera itself.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            camera = Camera.open();
            camera.setPreviewTexture(surface);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Display rotations 0–3 give 450, 360, 270 and 180 before the modulo, so orientations
            // 90, 0, 270 and 180, and upright portrait turns the preview 90°.
            camera.setDisplayOrientation((450 - rotation * 90) % 360);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure, such as the camera being in use, is only logged, and the preview stays
            // blank.
            LogUtil.e("CameraHelper", "" + e.getMessage());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Returning true lets the TextureView release the surface, since the camera has stopped
        // drawing into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
