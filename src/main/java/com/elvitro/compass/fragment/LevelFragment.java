/*
 * Drives a bubble-level screen from the accelerometer and magnetometer. Listening follows the
 * fragment's lifecycle: the listener is registered in onResume and removed in onPause and onStop.
 * Each event refreshes one cached vector. The pair is turned into a rotation matrix and then into
 * azimuth, pitch and roll, and onAngleChanged pushes the tilt to LevelView and to two degree
 * labels.
 */
package com.elvitro.compass.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvitro.compass.R;
import com.elvitro.compass.view.LevelView;

public class LevelFragment extends Fragment implements SensorEventListener {

    private SensorManager sensorManager;
    private LevelView levelView;
    private TextView tvVert;
    private TextView tvHorz;
    private Sensor acc_sensor;
    private Sensor mag_sensor;

    /**
     * Latest raw readings. Both start as zeros, and each event replaces only the array for its own
     * sensor type.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    /**
     * Scratch buffers reused on every event: a 3x3 rotation matrix and the orientation angles in
     * radians.
     */
    private float r[] = new float[9];
    private float values[] = new float[3];


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        levelView = view.findViewById(R.id.gv_hv);
        tvVert = view.findViewById(R.id.tvv_vertical);
        tvHorz = view.findViewById(R.id.tvv_horz);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sensors are looked up again on every resume. Each registration pairs with the
        // unregisterListener call in onPause.
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accValues = event.values.clone();// 获得加速度传感器的原始值
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();// 获得地磁场传感器的原始值
                break;
        }
        // Runs on every event, so the matrix mixes a fresh reading with the other sensor's last
        // one. The boolean result is ignored: when no matrix can be built, r keeps its previous
        // contents.
        SensorManager.getRotationMatrix(r, null, accValues, magValues);
        SensorManager.getOrientation(r, values);
        float azimuth = values[0];
        float pitch = values[1];
        float roll = values[2];

        // Roll is negated before it reaches the view and the horizontal label.
        onAngleChanged(-roll, pitch, azimuth);
    }

    private void onAngleChanged(float roll, float pitch, float azi) {
        levelView.setAngle(roll, pitch);
        // The int cast truncates toward zero: 0.5236 rad gives 30.0 and shows "30°", while -0.222
        // rad (about -12.7°) shows "-12°".
        tvHorz.setText(String.valueOf((int) Math.toDegrees(roll)) + "°");
        tvVert.setText(String.valueOf((int) Math.toDegrees(pitch)) + "°");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
