/*
 * Flashlight screen with two modes: a steady torch switched by the flash-light tile and an SOS
 * blink switched by the SOS tile. isSos records which mode was chosen last, while isCkSos and
 * isCkFlashLight record whether each mode is on; choosing one mode first turns the other off. The
 * light goes through lightSwitch, and the background and blinking are driven by messages to
 * handler: 0 and 1 swap the background, while 3 and 4 turn the light on and off and schedule each
 * other. closeFlash ends blinking and the light, and back asks for confirmation first.
 */
package com.elvitro.compass.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.compass.R;
import com.elvitro.compass.util.TitleBarUtil;

/**
 * <pre>
 *     desc   : 闪光灯
 * </pre>
 */
public class FlashlightActivity extends AppCompatActivity {

    @BindView(R.id.cb_sos)
    ImageView cbSos;
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.cb_flash_light)
    ImageView cbFlashLight;
    @BindView(R.id.fl_sos)
    FrameLayout flSos;
    @BindView(R.id.fl_flash_light)
    FrameLayout flFlashLight;
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.iv_bag)
    ImageView ivBag;
    /**
     * True once SOS mode was chosen last; it stays true after blinking is switched off, until the
     * steady light is chosen.
     */
    private boolean isSos = false;
    private boolean isCkSos = false;
    private boolean isCkFlashLight = false;
    private Camera camera;
    private Camera m_Camera = null;
    private CameraManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        ButterKnife.bind(this);

        manager = (CameraManager) getSystemService(CAMERA_SERVICE);

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        flFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaving SOS mode: blinking and the light stop before the steady torch is
                // switched.
                if (isSos) {
                    isSos = false;
                    cbSos.setBackgroundResource(R.drawable.sos_off);
                    isCkSos = false;
                    closeFlash();
                }

                if (!isCkFlashLight) {
                    flashopen();
                    cbFlashLight.setBackgroundResource(R.drawable.flash_light_on);
                    isCkFlashLight = true;
                } else {
                    flashclose();
                    cbFlashLight.setBackgroundResource(R.drawable.flash_light_off);
                    isCkFlashLight = false;
                }
            }
        });

        flSos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Entering SOS mode turns the steady torch off first, so only the blink loop
                // controls the light.
                if (!isSos) {
                    isSos = true;
                    cbFlashLight.setBackgroundResource(R.drawable.flash_light_off);
                    isCkFlashLight = false;
                    flashclose();
                }

                if (!isCkSos) {
                    cbSos.setBackgroundResource(R.drawable.sos_on);
                    isCkSos = true;
                    startdflash();
                } else {
                    cbSos.setBackgroundResource(R.drawable.sos_off);
                    isCkSos = false;
                    closeFlash();
                }
            }
        });

    }

    private void lightSwitch(boolean lightStatus) {
        if (!lightStatus) {
            // From API 23 the torch is switched through CameraManager for camera id "0"; failures
            // are printed and otherwise ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode("0", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Before API 23 the light is turned off by stopping the preview and releasing the
                // Camera opened below; null means no camera is open.
                if (m_Camera != null) {
                    m_Camera.stopPreview();
                    m_Camera.release();
                    m_Camera = null;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode("0", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The older Camera path runs only if the device lists the camera-flash feature. It
                // opens the camera once and reuses it, then sets torch mode and starts the preview
                // to light it.
                PackageManager pm = getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        if (m_Camera == null) {
                            m_Camera = Camera.open();
                        }
                        Camera.Parameters parameters = m_Camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        m_Camera.setParameters(parameters);
                        m_Camera.startPreview();
                    }
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // 灯灭时的背景
                case 0:
                    ivBag.setImageResource(R.drawable.background);
                    break;

                // 灯亮时的背景
                case 1:
                    ivBag.setImageResource(R.drawable.background_on);
                    break;

                // Messages 3 and 4 schedule each other 500 ms apart, so SOS gives one on/off cycle
                // per second until closeFlash removes every pending message.
                case 3:
                    flashopen();
                    handler.sendEmptyMessageDelayed(4, 500);
                    break;

                case 4:
                    flashclose();
                    handler.sendEmptyMessageDelayed(3, 500);
                    break;

            }
        }

        ;
    };

    private boolean isM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * 开始闪烁开始
     */
    public void startdflash() {
        // Posting 3 starts the loop at once, with the light on.
        handler.sendEmptyMessage(3);
    }

    /**
     * 闪烁结束
     */
    public void closeFlash() {
        // Clearing the queue first breaks the 3/4 loop; flashclose then posts a fresh 0, which is
        // not removed.
        handler.removeCallbacksAndMessages(null);
        flashclose();
    }


    private void flashopen() {
        // flashopen and flashclose each pair a background message with the matching lightSwitch
        // call.
        handler.sendEmptyMessage(1);
        lightSwitch(true);
    }

    private void flashclose() {
        handler.sendEmptyMessage(0);
        lightSwitch(false);
        // The background is also set directly, so it turns dark even before message 0 is handled.
        ivBag.setImageResource(R.drawable.background);
    }


    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * A screen closed without the back dialog, e.g. on rotation, also stops blinking and the torch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeFlash();
    }

    private void onBack() {
        // Only the confirm button stops the light and finishes; cancel keeps the screen and leaves
        // the light as it is.
        new AlertDialog.Builder(FlashlightActivity.this)
                .setTitle(getResources().getString(R.string.prompt))
                .setMessage(getResources().getString(R.string.exit_Flashlight))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        closeFlash();
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }
}
