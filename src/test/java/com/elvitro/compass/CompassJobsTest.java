/*
 * Tests the launcher's compass and tool pages, the AR screen and the settings calibration guide
 * under Robolectric, feeding them through the sensor, location, permission and camera shadows and
 * the GeocoderInput shadow. setUp calls devices() before each test, so every test starts with the
 * weather server up, location permission granted, a GPS fix in Haidian, and orientation,
 * accelerometer, magnetometer and pressure sensors. launch() then opens HomeActivity past the
 * privacy dialog, and send() delivers one sensor event and drains the main looper so that a test
 * can read the screen right after. CityJobsTest uses GeocoderInput and the static helpers too.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.compass.activities.ArDetailsActivity;
import com.elvitro.compass.activities.CheckCompassActivity;
import com.elvitro.compass.activities.CompassStyleActivity;
import com.elvitro.compass.activities.HomeActivity;
import com.elvitro.compass.activities.LocationActivity;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.activities.SettingActivity;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.CompassStyleBean;
import com.elvitro.compass.fragment.CompassFragment;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.view.NoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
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
        /**
         * Replaces Geocoder.getFromLocation whatever coordinates and count are passed, always
         * returning one address; the screens' text 北京市北京市中关村大街 is its admin area, locality and
         * thoroughfare joined, without the sub-locality.
         */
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
        // Both location permissions, so screens may read the fix without the first-run request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix in Haidian at 52.4 m altitude, stamped with the current time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.956074);
        fix.setLongitude(116.310316);
        fix.setAltitude(52.4);
        fix.setTime(System.currentTimeMillis());
        // Served as the last known location, so screens get it without waiting for updates.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Adds these four sensor types so that getDefaultSensor returns one for each.
        for (int type : new int[]{Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
    }

    /**
     * Sends one event with the given values and timestamp 1 to every listener the sensor manager's
     * shadow holds for that sensor's type.
     */
    static void send(int type, float... values) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).setTimestamp(1).build());
        // Draining the looper lets posted UI updates land before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and agrees to the privacy dialog when it shows. */
    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A start after agreement shows no privacy dialog, so the dialog is checked for null and
        // for showing before the tap.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.tv_confirm).performClick();
        }
        // Runs whatever the screen posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Runs the main looper until the condition holds (answers of the weather server), at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        // Each round drains the looper, then sleeps 50 ms of real time for the server; after 200
        // rounds, about 10 s, it returns even if the condition is false, leaving the failure to
        // the caller's next assertion.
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
        // Every test starts from the same devices.
        devices();
    }

    @Test
    public void privacyDialogOnFirstStartOnly() {
        // Cancel on a first start's privacy dialog closes the launcher.
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());

        // launch() agrees this time, so the compass page appears.
        HomeActivity second = launch();
        assertNotNull(second.findViewById(R.id.miui));
        // Once agreement is stored, a further start shows no dialog: the count is the same before
        // and after.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void launcherHostsCompassAndToolPages() {
        HomeActivity home = launch();
        NoScrollViewPager pages = home.findViewById(R.id.vp_home);
        assertTrue(home.findViewById(R.id.miui).isShown());
        // The tool tab moves the pager to page 1 and shows the tool list.
        home.findViewById(R.id.rb_tool).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(home.findViewById(R.id.rv_tool).isShown());
    }

    @Test
    public void headingFromOrientationOrAccelerometerAndMagnetometer() {
        HomeActivity home = launch();
        // The field (-30, 0, -40) has magnitude √(30²+40²) = 50, shown as 50.0ut; the
        // accelerometer is sent again so that a reading of it follows the magnetometer's, and the
        // heading then reads 90°.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, -30f, 0f, -40f);
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        assertEquals("90°", text(home, R.id.miui));
        assertEquals("50.0ut", text(home, R.id.tv_magnetic_field));
        // An orientation reading of 200.4 shows as 200°, and a later accelerometer reading on its
        // own leaves it there.
        send(Sensor.TYPE_ORIENTATION, 200.4f);
        assertEquals("200°", text(home, R.id.miui));
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        assertEquals("200°", text(home, R.id.miui));
    }

    @Test
    public void lockHoldsTheHeading() {
        HomeActivity home = launch();
        // Locked before any heading arrived, the display keeps 0° through a 45° reading; after
        // unlocking, the same reading shows.
        home.findViewById(R.id.tv_lock).performClick();
        assertEquals("解锁", text(home, R.id.tv_lock));
        send(Sensor.TYPE_ORIENTATION, 45f);
        assertEquals("0°", text(home, R.id.miui));
        home.findViewById(R.id.tv_lock).performClick();
        send(Sensor.TYPE_ORIENTATION, 45f);
        assertEquals("45°", text(home, R.id.miui));
    }

    @Test
    public void keepScreenOnIsStored() {
        HomeActivity home = launch();
        // On by default; the tap clears the flag, and a new launch reads the stored choice and
        // stays off.
        assertTrue(keepsScreenOn(home));
        home.findViewById(R.id.tv_bright).performClick();
        assertFalse(keepsScreenOn(home));
        assertFalse(keepsScreenOn(launch()));
    }

    private static boolean keepsScreenOn(HomeActivity home) {
        return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void pressureAndBarometricAltitude() {
        HomeActivity home = launch();
        waitFor(() -> text(home, R.id.tv_weather).length() > 0);
        // the page may ask for the weather twice: let the second answer land before the readings
        long settled = System.currentTimeMillis() + 500;
        // Used as a 500 ms real-time pause that keeps draining the looper.
        waitFor(() -> System.currentTimeMillis() > settled);
        // At 1013.25 hPa, the standard sea-level pressure, the altitude shows 0.00.
        send(Sensor.TYPE_PRESSURE, 1013.25f);
        assertEquals("1013.25hPa", text(home, R.id.tv_hpa));
        assertEquals("0.00", text(home, R.id.tv_altitude));
        // The formula 44330·(1−(p/1013.25)^(1/5.255)) gives about 997.8 m for 899 hPa; the 15 m
        // delta allows for other constants.
        send(Sensor.TYPE_PRESSURE, 899f);
        assertEquals("899.0hPa", text(home, R.id.tv_hpa));
        // standard atmosphere: 998 m at 899 hPa
        assertEquals(998, Double.parseDouble(text(home, R.id.tv_altitude)), 15);
    }

    @Test
    public void addressLatitudeLongitudeAndGpsAltitude() {
        HomeActivity home = launch();
        // Admin area, locality and thoroughfare from GeocoderInput, joined.
        assertEquals("北京市北京市中关村大街", text(home, R.id.tv_location));
        assertEquals("北纬", text(home, R.id.tv_lat_text));
        // The coordinates shown are not the raw fix (39.956074, 116.310316) but another pair at
        // four decimals, so these strings pin the conversion the screen applies.
        assertEquals("39.9621", text(home, R.id.tv_lat));
        assertEquals("东经", text(home, R.id.tv_long_text));
        assertEquals("116.3168", text(home, R.id.tv_long));
        // The fix's 52.4 m is shown in whole metres.
        assertEquals("52米", text(home, R.id.tv_altitude));

        // A tap on the address starts a new lookup and shows the waiting text until the looper
        // runs it.
        home.findViewById(R.id.tv_location).performClick();
        assertEquals("正在努力定位中...", text(home, R.id.tv_location));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市北京市中关村大街", text(home, R.id.tv_location));
    }

    @Test
    public void locationPermissionAskedOnFirstStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Refused for this test, overriding devices().
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = launch();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.Positioning_permissions_prompt), ((TextView) hint.findViewById(R.id.tv_content)).getText().toString());
        hint.findViewById(R.id.btn_ok).performClick();
        // The request is answered by hand: the shadow records it, the permissions are granted, and
        // the result callback is called as the system would call it.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市北京市中关村大街", text(home, R.id.tv_location));
    }

    @Test
    public void noFixShowsRetryAfterTimeout() {
        // No last known fix.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        HomeActivity home = launch();
        // 31 s of looper time must pass the screen's wait for a fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取地址失败，请点击重试", text(home, R.id.tv_location));
    }

    @Test
    public void weatherSummaryOpensLocationOrWeather() {
        HomeActivity home = launch();
        waitFor(() -> text(home, R.id.tv_weather).length() > 0);
        // A temperature, ℃, a space and a non-blank word; the message shows the actual text on
        // failure.
        assertTrue(text(home, R.id.tv_weather), text(home, R.id.tv_weather).matches("-?\\d+℃ \\S+"));
        assertTrue(home.findViewById(R.id.iv_wea_img).isShown());

        // With no city stored, the weather card leads to the location screen; once any city is
        // saved, it leads to the weather screen.
        home.findViewById(R.id.ll_weather).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        CityManage city = new CityManage();
        city.setCityName("海淀");
        city.save();
        home.findViewById(R.id.ll_weather).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps ll_switch, then "使用" on the given face, and goes back. */
    private static void chooseStyle(HomeActivity home, int position) {
        home.findViewById(R.id.ll_switch).performClick();
        CompassStyleActivity style = Robolectric.buildActivity(CompassStyleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = style.findViewById(R.id.rv_list);
        assertEquals(12, list.getAdapter().getItemCount());
        // Scrolling and idling lay the row out, because findViewHolderForAdapterPosition finds
        // only attached rows.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again after the tap, and the same row must now read 使用中.
        TextView use = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_state);
        assertEquals("使用中", use.getText().toString());
        style.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void styleChooserUseZoomHintAndReset() {
        HomeActivity home = launch();
        // Face 9 hides the miui view and shows a hint dialog that the test dismisses.
        chooseStyle(home, 9);
        assertFalse(home.findViewById(R.id.miui).isShown());
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("罗盘模式下，罗盘支持手势放大和缩小！", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // At 45° the degree text joins direction and number, the toward text follows the sector,
        // and iv_comp turns by −45°, against the heading.
        send(Sensor.TYPE_ORIENTATION, 45f);
        assertEquals("东北45°", text(home, R.id.tv_degree));
        assertEquals("坐坤向艮", text(home, R.id.tv_toward));
        assertEquals(-45f, home.findViewById(R.id.iv_comp).getRotation(), 0f);
        // This face takes touch, so a down event is consumed.
        assertTrue(home.findViewById(R.id.fl_iv_comp).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        home.findViewById(R.id.ll_switch).performClick();
        CompassStyleActivity style = Robolectric.buildActivity(CompassStyleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Reset, once confirmed, brings miui back on the home screen after back.
        style.findViewById(R.id.action_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        style.onBackPressed();
        assertTrue(home.findViewById(R.id.miui).isShown());
    }

    @Test
    public void styleChoiceSurvivesRestart() {
        // The face is chosen in one launch and checked in a new one, so the choice must be stored.
        chooseStyle(launch(), 3);
        HomeActivity home = launch();
        assertTrue(home.findViewById(R.id.fl_iv_comp).isShown());
        assertTrue(home.findViewById(R.id.v_pointer).isShown());
        assertFalse(home.findViewById(R.id.iv_jtou).isShown());
        // Face 3 draws comp4, compared by constant state because the drawables are separate
        // instances.
        assertEquals(home.getDrawable(R.drawable.comp4).getConstantState(), home.findViewById(R.id.iv_comp).getBackground().getConstantState());
        // Unlike face 9, this face does not consume touch.
        assertFalse(home.findViewById(R.id.fl_iv_comp).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void arCompassAfterCameraPermission() {
        HomeActivity home = launch();
        // The AR button asks for the camera; the grant is fed back by hand, after which
        // ArDetailsActivity starts.
        home.findViewById(R.id.iv_ar).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent ar = shadowOf(home).getNextStartedActivity();
        assertEquals(ArDetailsActivity.class.getName(), ar.getComponent().getClassName());

        ArDetailsActivity details = Robolectric.buildActivity(ArDetailsActivity.class, ar).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextureView surface = details.findViewById(R.id.surface);
        // No real surface appears, so the callback is fired by hand with a new SurfaceTexture at
        // 480×640; the camera it opens is read back from the listener's camera field.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        Camera camera = ReflectionHelpers.getField(surface.getSurfaceTextureListener(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        send(Sensor.TYPE_ORIENTATION, 30f);
        assertEquals("30°", ((TextView) details.findViewById(R.id.miui)).getText().toString());
        assertEquals("北京市北京市中关村大街", ((TextView) details.findViewById(R.id.tv_location)).getText().toString());
        // Destroying the surface releases the camera.
        surface.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface.getSurfaceTexture());
        assertTrue(shadowOf(camera).isReleased());
    }

    /**
     * Every listener currently registered on the sensor manager's shadow.
     */
    private static List<SensorEventListener> sensorListeners() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).getListeners();
    }

    /** Detaches and attaches the fragment, so its view is made again on the same instance. */
    private static void rebuildView(FragmentManager fragments, Fragment fragment) {
        // commitNow applies each step at once, so the view is destroyed and made again before the
        // caller goes on.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void arViewRebuiltKeepsOneSensorListenerAndSensorsSleepWhilePaused() {
        // After the rebuild, the listener the old view registered is gone from the manager, while
        // a reading still reaches the screen through the new one.
        ActivityController<ArDetailsActivity> controller = Robolectric.buildActivity(ArDetailsActivity.class).setup();
        ArDetailsActivity details = controller.get();
        Fragment ar = details.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        SensorEventListener old = ReflectionHelpers.getField(ar, "sensorEventListener");
        rebuildView(details.getSupportFragmentManager(), ar);
        assertFalse(sensorListeners().contains(old));
        send(Sensor.TYPE_ORIENTATION, 30f);
        assertEquals("30°", ((TextView) details.findViewById(R.id.miui)).getText().toString());

        // Pausing removes the current listener; resuming registers one again, shown by the 60°
        // reading arriving.
        controller.pause();
        assertFalse(sensorListeners().contains(ReflectionHelpers.getField(ar, "sensorEventListener")));
        controller.resume();
        send(Sensor.TYPE_ORIENTATION, 60f);
        assertEquals("60°", ((TextView) details.findViewById(R.id.miui)).getText().toString());
    }

    @Test
    public void arNetworkLocationUpdatesEndWithTheScreen() {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With GPS off, the fragment's locationListener must appear among the shadow's update
        // listeners, which means it took updates from the network provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<ArDetailsActivity> controller = Robolectric.buildActivity(ArDetailsActivity.class).setup();
        LocationListener updates = ReflectionHelpers.getField(controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_fragment), "locationListener");
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(updates));
        // Taking the screen through to destroy removes the listener.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(updates));
    }

    @Test
    public void compassViewRebuiltKeepsOneSensorListenerAndSensorsSleepWhilePaused() {
        // Agreed in advance, since this test builds HomeActivity through a controller instead of
        // launch().
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "PRIVACY_AGREE", true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The compass page's fragment, found by its type among the launcher's fragments.
        Fragment compass = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CompassFragment).findFirst().get();
        SensorEventListener old = ReflectionHelpers.getField(compass, "sensorEventListener");
        rebuildView(home.getSupportFragmentManager(), compass);
        assertFalse(sensorListeners().contains(old));
        send(Sensor.TYPE_ORIENTATION, 45f);
        assertEquals("45°", text(home, R.id.miui));

        controller.pause();
        assertFalse(sensorListeners().contains(ReflectionHelpers.getField(compass, "sensorEventListener")));
        controller.resume();
        send(Sensor.TYPE_ORIENTATION, 90f);
        assertEquals("90°", text(home, R.id.miui));
    }

    @Test
    public void calibrationGuideFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_compass).performClick();
        CheckCompassActivity check = Robolectric.buildActivity(CheckCompassActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The guide runs a two-frame animation from the start, and back finishes the screen.
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) check.findViewById(R.id.iv_calibration)).getDrawable();
        assertEquals(2, frames.getNumberOfFrames());
        assertTrue(frames.isRunning());
        check.findViewById(R.id.action_back).performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void twentyFourMountainsAndEightDirectionsAtSectorEdges() {
        // The 24 sectors are 15° wide with edges at 7.5 + 15k: 7.5 is still 子 and 7.6 is 癸, 187.5
        // is 午 and 187.6 is 丁, and past 352.5 (壬) the sectors wrap round to 子.
        assertEquals("子", CompassStyleBean.get24Hour(7.5f));
        assertEquals("癸", CompassStyleBean.get24Hour(7.6f));
        assertEquals("午", CompassStyleBean.get24Hour(187.5f));
        assertEquals("丁", CompassStyleBean.get24Hour(187.6f));
        assertEquals("壬", CompassStyleBean.get24Hour(352.5f));
        assertEquals("子", CompassStyleBean.get24Hour(352.6f));
        Application app = RuntimeEnvironment.getApplication();
        // Of the eight directions, 15 and 345 are north, 16 is northeast, 105 is east and 344 is
        // northwest, so north spans 345 to 15 inclusive at whole degrees.
        assertEquals("北", CompassStyleBean.getCompass(app, 15f));
        assertEquals("东北", CompassStyleBean.getCompass(app, 16f));
        assertEquals("东", CompassStyleBean.getCompass(app, 105f));
        assertEquals("西北", CompassStyleBean.getCompass(app, 344f));
        assertEquals("北", CompassStyleBean.getCompass(app, 345f));
    }
}
