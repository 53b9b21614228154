/*
 * Runs the camera preview in a SurfaceView under the protractor layout, driven by a toggle and by
 * the surface's lifecycle. The toggle opens or closes the camera, and surface creation reopens it
 * only while the toggle is on. Surface destruction always releases it. The camera field is the
 * only shared state: non-null means a camera is held by this activity.
 */
package com.elvitro.compass.activities;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.compass.R;

/**
 * 量角器：相机预览上叠加量角器表盘，开关控制相机预览
 */
public class ProtractorActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.camera_swicth)
    AppCompatToggleButton cameraSwicth;
    @BindView(R.id.fl_bag)
    FrameLayout flBag;
    /**
     * Null whenever no camera is held; openCamera and closeCamera both test it first.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        ButterKnife.bind(this);
        surface.getHolder().addCallback(this);
        cameraSwicth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                openCamera();
            } else {
                closeCamera();
            }
        });
    }

    private void openCamera() {
        // Prevents a second open when both the toggle and surfaceCreated try to start the preview.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Turns the preview 90 degrees for display.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the surface is recreated, for example on returning to the activity, the preview
        // restarts only if the toggle is still checked.
        if (cameraSwicth.isChecked()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview can't outlive its surface, so the camera is stopped and released here.
        closeCamera();
    }
}
