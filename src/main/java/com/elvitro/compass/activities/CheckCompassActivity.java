/*
 * Calibration screen that plays the calibration frame animation while open and stops it when the
 * screen is destroyed; the back arrow finishes it.
 */
package com.elvitro.compass.activities;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.compass.R;
import com.elvitro.compass.util.TitleBarUtil;

/**
 * <pre>
 *     desc   : 检测罗盘
 * </pre>
 */
public class CheckCompassActivity extends AppCompatActivity {
    ImageView iv_calibration;
    AnimationDrawable ad_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_compass);
        TitleBarUtil.setStatusBar(this, R.color.bag_color);
        findViewById(R.id.action_back).setOnClickListener(view -> finish());
        iv_calibration = findViewById(R.id.iv_calibration);
        iv_calibration.setImageResource(R.drawable.calibration);
        // The cast requires the calibration drawable to be an AnimationDrawable; any other type
        // throws ClassCastException here.
        ad_frame = (AnimationDrawable) iv_calibration.getDrawable();
        ad_frame.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the looping frame animation before the activity is torn down.
        if (ad_frame != null) {
            ad_frame.stop();
        }
        super.onDestroy();
    }

}
