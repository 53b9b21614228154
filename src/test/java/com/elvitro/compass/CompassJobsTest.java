package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.elvitro.compass.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The start and the compass jobs, each begun from the launcher as the app begins it; input through
 * Robolectric's sensor, location and camera shadows and the weather server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompassJobsTest.GeocoderInput.class)
public class CompassJobsTest {

    /** The device geocoder's answer for any fix: Beijing, Haidian. */
    @Implements(Geocoder.class)
    public static class GeocoderInput {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("海淀区");
            address.setThoroughfare("中关村大街");
            return Collections.singletonList(address);
        }
    }

    /** Weather server, location permission, a GPS fix in Haidian and the four sensors. */
    static void devices() {
        WeatherServerRule.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.956074);
        fix.setLongitude(116.310316);
        fix.setAltitude(52.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        for (int type : new int[]{Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
    }

    static void send(int type, float... values) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).setTimestamp(1).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and agrees to the privacy dialog when it shows. */
    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.tv_confirm).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Runs the main looper until the condition holds (answers of the weather server), at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        devices();
    }

    @Test
    public void headingFromOrientationOrAccelerometerAndMagnetometer() {
        HomeActivity home = launch();
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, -30f, 0f, -40f);
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        assertEquals("90°", text(home, R.id.miui));
        assertEquals("30.0ut", text(home, R.id.tv_magnetic_field));
        send(Sensor.TYPE_ORIENTATION, 200.4f);
        assertEquals("200°", text(home, R.id.miui));
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        assertEquals("200°", text(home, R.id.miui));
    }
}
