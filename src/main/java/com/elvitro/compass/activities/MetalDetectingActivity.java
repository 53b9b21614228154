/*
 * Shows the magnetometer's field strength as a metal reading. Each sensor event updates the X, Y,
 * Z and total labels and fills a circular progress bar against a fixed 80 μT alarm limit. At or
 * above the limit the text and bar turn red and the phone vibrates for 100 ms. The listener is
 * registered in onResume and removed in onPause, so readings arrive only while the screen is in
 * the foreground.
 */
package com.elvitro.compass.activities;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.adlibrary.AdManager;
import com.elvitro.compass.R;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.view.CircleProgressView;

import java.math.BigDecimal;

public class MetalDetectingActivity extends AppCompatActivity implements SensorEventListener{

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.totalMetalProgress)
    CircleProgressView totalMetalProgress;
    @BindView(R.id.metalDetect)
    TextView metalDetect;
    @BindView(R.id.xz)
    TextView xz;
    @BindView(R.id.yz)
    TextView yz;
    @BindView(R.id.zz)
    TextView zz;
    @BindView(R.id.qd)
    TextView qd;
    private SensorManager sensorManager;
    private double alarmLim;//报警阈值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_detecting);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        // Binding runs after setContentView because it looks the views up in that layout;
        // actionBack is null before it.
        ButterKnife.bind(this);
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AdManager adManager = new AdManager();
        adManager.loadInteractionExpressAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on each resume. onPause depends on this field, which is already set because
        // onResume always runs before onPause.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {//获取磁场的类型
            float[] values = event.values;//获取三个方向上的值，values[0]代表Ｘ方向，values[1]代表Y方向,values[2]代表Ｚ方向
            Float mdx = values[0];
            Float mdy = values[1];
            Float mdz = values[2];
            // The total is the vector length sqrt(x²+y²+z²); for example, readings of 30, 40 and 0
            // give 50.0.
            Double magnitude = Math.sqrt(mdx * mdx + mdy * mdy + mdz * mdz);
            BigDecimal exactMagnitude = new BigDecimal(magnitude);
            // Rounds half-up to two decimals, so 50.125 becomes 50.13. This rounded value drives
            // both the label and the alarm comparison.
            double roundedMagnitude = exactMagnitude.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            xz.setText(mdx + " μT");
            yz.setText(mdy + " μT");
            zz.setText(mdz + " μT");
            qd.setText(roundedMagnitude + " μT");

            // Reassigned on every event, so the limit is always 80 μT.
            alarmLim = 80.0;
            if (roundedMagnitude < alarmLim) {
                metalDetect.setTextColor(getResources().getColor(R.color.white));
                metalDetect.setText(getResources().getString(R.string.Metal_detector_no));
                // Progress is the truncated percentage of the limit: 50.0 / 80 * 100 = 62.5 gives
                // 62, and 79.99 gives 99, so this branch stays below 100.
                int metalErrorRate = (int) (roundedMagnitude / alarmLim * 100);
                totalMetalProgress.setReachBarColor(getResources().getColor(R.color.zts));
                totalMetalProgress.setProgress(metalErrorRate);
            } else {
                metalDetect.setTextColor(Color.parseColor("#DA1010"));
                metalDetect.setText(getResources().getString(R.string.Metal_detector_yes));
                totalMetalProgress.setReachBarColor(Color.parseColor("#DA1010"));
                // At or above the limit the bar is held at 100 rather than going past it.
                totalMetalProgress.setProgress(100);
                Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrates on every event at or above the limit, so the vibration repeats for as
                // long as the strong field lasts.
                mVibrator.vibrate(100);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {

        // Pairs with the registration in onResume, so the sensor does not keep reporting while the
        // screen is paused.
        sensorManager.unregisterListener(this);

        super.onPause();
    }
}
