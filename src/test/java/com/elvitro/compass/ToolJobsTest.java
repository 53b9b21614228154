/*
 * Drives the home screen's tool page under Robolectric. Each test builds HomeActivity with the
 * privacy agreement stored and an accelerometer and a magnetic sensor registered, taps one of the
 * eight rows, and starts the screen named in the resulting intent. Sensor events, torch state,
 * microphone samples, the legacy camera and the vibrator are fed or read through Robolectric's
 * shadows. Timed behaviour is checked by moving the paused main looper's clock. Tools that need a
 * permission are reached by handing the tool fragment a permission result directly.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.compass.activities.BulletScreenActivity;
import com.elvitro.compass.activities.FlashlightActivity;
import com.elvitro.compass.activities.HomeActivity;
import com.elvitro.compass.activities.LevelActivity;
import com.elvitro.compass.activities.LocationActivity;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.activities.MetalDetectingActivity;
import com.elvitro.compass.activities.ProtractorActivity;
import com.elvitro.compass.activities.RulerActivity;
import com.elvitro.compass.activities.soundmeter.DecibelMeterActivity;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.fragment.ToolFragment;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.view.RulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The tool page of the home and its eight tools, each opened by a tap on its row, with the device
 * shadows feeding the sensors, torch, microphone, camera and vibrator.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest {

    /**
     * The Robolectric application, used for the system services whose shadows the tests drive and
     * for SPUtils.
     */
    private Application app;
    /**
     * Home screen built fresh in setUp; tapRow works through its tool page.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before the home screen is built, so the activity starts with the privacy
        // agreement already given.
        SPUtils.putBoolean(app, "PRIVACY_AGREE", true);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager lists no sensors until they are added. These two let the
        // screens register listeners and let sendSensor find a default sensor for each type.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist when a test begins.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The shadow holds the microphone source statically, so clearing it keeps the decibel
        // test's samples out of later tests.
        ShadowAudioRecord.clearSource();
    }

    /** Taps the tool page's row and returns the screen it starts, or null. */
    private Intent tapRow(int position) {
        // Switches the home screen to its tool page before the list is used.
        home.findViewById(R.id.rb_tool).performClick();
        RecyclerView rvTool = home.findViewById(R.id.rv_tool);
        // The list is scrolled, measured and laid out at 480×800 by hand so that a view holder
        // exists for the row. Without a layout pass, findViewHolderForAdapterPosition returns
        // null.
        rvTool.scrollToPosition(position);
        rvTool.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rvTool.layout(0, 0, 480, 800);
        rvTool.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted to the main looper, so any screen it starts has been
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing, as when the tool asks for a permission first.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Fails unless the tapped row starts the expected screen, then builds that screen from the
     * same intent so it sees any extras the row added.
     */
    private <T extends android.app.Activity> T open(int position, Class<T> screen) {
        Intent intent = tapRow(position);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Sends one event to every listener registered with the SensorManager. The type must be one
     * added in setUp, or getDefaultSensor finds no sensor for it.
     */
    private void sendSensor(int type, float... values) {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(type)).setValues(values).build());
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Row 1 goes to the location screen while the store has no city, and to the weather screen
     * once one is saved.
     */
    @Test
    public void toolPageListsEightToolsAndWeatherRowLocatesFirstWithoutASavedCity() {
        RecyclerView rvTool = home.findViewById(R.id.rv_tool);
        assertEquals(8, rvTool.getAdapter().getItemCount());

        assertEquals(LocationActivity.class.getName(), tapRow(1).getComponent().getClassName());

        CityManage city = new CityManage();
        city.setCityName("北京");
        city.setShowCityName("北京");
        // Saved through the store between the two taps, so only the store's contents differ.
        WeatherDBOperate.getInstance().saveCityManage(city);
        assertEquals(MainActivity.class.getName(), tapRow(1).getComponent().getClassName());
    }

    @Test
    public void levelShowsRollAndPitchOfAKnownGravityVector() {
        LevelActivity level = open(0, LevelActivity.class);

        // gravity (3, -4, 8): pitch asin(4/|g|) = 25.09°, roll atan2(-3, 8) = -20.56°, shown negated
        sendSensor(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -30);
        // Sent after the magnetic reading, so one has already been delivered when the
        // accelerometer event arrives.
        sendSensor(Sensor.TYPE_ACCELEROMETER, 3, -4, 8);

        // Shown as whole degrees with the fraction dropped. The roll of -20.56° is negated and
        // shows as 20°, and the pitch of 25.09° shows as 25°.
        assertEquals("20°", text(level, R.id.tvv_horz));
        assertEquals("25°", text(level, R.id.tvv_vertical));
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOffAndBackTurnsItOff() {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera 0 so the torch has a camera to switch and the shadow can report its
        // torch mode.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashlightActivity flashlight = open(2, FlashlightActivity.class);

        // Each tap on the lamp flips the torch: the first turns it on, the second off.
        flashlight.findViewById(R.id.fl_flash_light).performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        flashlight.findViewById(R.id.fl_flash_light).performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));

        // Back with the torch on shows a confirm dialog, and its positive button both turns the
        // torch off and finishes the screen.
        flashlight.findViewById(R.id.fl_flash_light).performClick();
        flashlight.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertTrue(flashlight.isFinishing());
    }

    @Test
    public void sosBlinksHalfASecondOnAndHalfASecondOffUntilStopped() {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Built directly, since the SOS mode is reached without a tool-page tap.
        FlashlightActivity flashlight = Robolectric.buildActivity(FlashlightActivity.class).setup().get();

        flashlight.findViewById(R.id.fl_sos).performClick();
        // idle runs the first step at once, which turns the torch on; each later step comes 500 ms
        // after the one before.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        // With the main looper paused, idleFor moves the clock 500 ms and runs what falls due. The
        // torch is off after the first half second and on again after the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));

        // A second SOS tap stops the cycle, and two more seconds pass without the torch coming
        // back on.
        flashlight.findViewById(R.id.fl_sos).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void sosStopsAndTheTorchGoesOffWhenTheScreenIsDestroyed() {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        controller.get().findViewById(R.id.fl_sos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));

        // The torch is off as soon as the screen is destroyed, and a further second of looper time
        // shows no pending step turns it on again.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void bulletScreenShowsTheStoredTextTogglesItsBarAndSubmitsByButton() {
        // The stored BULLET text is what the screen shows when it opens.
        SPUtils.putString(app, "BULLET", "你好");
        BulletScreenActivity bullet = open(3, BulletScreenActivity.class);
        assertEquals("你好", text(bullet, R.id.tv_bullet));

        // A tap on the background hides the bottom bar, and the next tap shows it again.
        bullet.findViewById(R.id.background).performClick();
        assertEquals(View.GONE, bullet.findViewById(R.id.ll_bottom).getVisibility());
        bullet.findViewById(R.id.background).performClick();
        assertEquals(View.VISIBLE, bullet.findViewById(R.id.ll_bottom).getVisibility());

        ((TextView) bullet.findViewById(R.id.et_input)).setText(" 生日快乐 ");
        // The typed text is trimmed of its spaces before it is shown and stored under BULLET.
        bullet.findViewById(R.id.btn_submit).performClick();
        assertEquals("生日快乐", text(bullet, R.id.tv_bullet));
        assertEquals("生日快乐", SPUtils.getString(app, "BULLET", null));
    }

    @Test
    public void decibelMeterShowsMaxAvgMinOfTheMicrophoneLevels() {
        // Granted before the tap, so row 4 opens the meter instead of asking for these
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // amplitude 1000 is 10·lg(1000²) = 60 dB, then amplitude 100 is 40 dB
        short[] amplitude = {1000};
        // The source answers the shadow AudioRecord's reads. The one-element array lets the test
        // change the amplitude the source uses while the meter runs.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    // Alternating +a and -a gives a root mean square of exactly a, so each read
                    // measures 10·lg(a²) dB.
                    data[offset + i] = (short) (i % 2 == 0 ? amplitude[0] : -amplitude[0]);
                }
                return size;
            }
        });
        DecibelMeterActivity meter = open(4, DecibelMeterActivity.class);

        // 100 ms of looper time at amplitude 1000, then 100 ms at amplitude 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        amplitude[0] = 100;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The two levels give a maximum of 60 and a minimum of 40, with 50 shown as the average.
        assertEquals("60", text(meter, R.id.tv_max_value));
        assertEquals("50", text(meter, R.id.tv_avg_value));
        assertEquals("40", text(meter, R.id.tv_min_value));
    }

    @Test
    public void metalDetectorFlagsMetalInRedAndVibratesFrom80MicroTesla() {
        // Row 5 opens the metal detector, which listens to the magnetic field sensor added in
        // setUp.
        MetalDetectingActivity detector = open(5, MetalDetectingActivity.class);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        TextView metalDetect = detector.findViewById(R.id.metalDetect);

        // A field of 79.99 μT is below the threshold, so the no-metal text shows and nothing
        // vibrates.
        sendSensor(Sensor.TYPE_MAGNETIC_FIELD, 0, 0, 79.99f);
        assertEquals(app.getString(R.string.Metal_detector_no), metalDetect.getText().toString());
        assertFalse(shadowOf(vibrator).isVibrating());

        // The magnitude of (48, 64, 0) is √(2304 + 4096) = 80 μT, shown with one decimal. Reaching
        // exactly 80 counts as metal, so the threshold is inclusive, and the vibrator runs for 100
        // ms.
        sendSensor(Sensor.TYPE_MAGNETIC_FIELD, 48, 64, 0);
        assertEquals("80.0 μT", text(detector, R.id.qd));
        assertEquals(app.getString(R.string.Metal_detector_yes), metalDetect.getText().toString());
        assertEquals(Color.parseColor("#DA1010"), metalDetect.getCurrentTextColor());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void rulerTicksAreTrueMillimetresAndSixteenthsOfAnInch() {
        RulerActivity ruler = open(6, RulerActivity.class);
        // The tick spacing follows the display's vertical dots per inch, not its density bucket.
        float ydpi = app.getResources().getDisplayMetrics().ydpi;

        // 25.4 mm to the inch gives ydpi / 25.4 pixels per millimetre tick.
        assertEquals(ydpi / 25.4f, ((RulerView) ruler.findViewById(R.id.rulerViewCm)).getTickPixels(), 0.001f);
        // The inch scale's ticks are a sixteenth of an inch, ydpi / 16 pixels apart.
        assertEquals(ydpi / 16f, ((RulerView) ruler.findViewById(R.id.rulerViewFoot)).getTickPixels(), 0.001f);
    }

    @Test
    public void protractorAsksForTheCameraAndItsSwitchStopsAndStartsThePreview() throws Exception {
        // A back-facing camera at id 0 for the legacy Camera API the protractor opens.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        // Without the camera permission the tap starts nothing; the tool page asks for the
        // permission instead.
        assertNull(tapRow(7));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The fragment's result handler is called directly with request code 200 and a grant, as
        // the system would answer. The screen it starts is then read from the home screen.
        toolFragment().onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(home).getNextStartedActivity();
        ProtractorActivity protractor = Robolectric.buildActivity(ProtractorActivity.class, intent).setup().get();
        // The protractor keeps its open camera in a private field named camera, read here by
        // reflection.
        Field cameraField = ProtractorActivity.class.getDeclaredField("camera");
        cameraField.setAccessible(true);

        // The switch's first tap releases the camera and leaves the field null. The second tap
        // opens it again with the preview running on a display surface.
        protractor.findViewById(R.id.camera_swicth).performClick();
        assertNull(cameraField.get(protractor));
        protractor.findViewById(R.id.camera_swicth).performClick();
        Camera camera = (Camera) cameraField.get(protractor);
        assertTrue(shadowOf(camera).isPreviewing());
        assertNotNull(shadowOf(camera).getPreviewDisplay());
    }

    @Test
    public void aSecondToolsPermissionGrantStillOpensIt() {
        // Row 4 without a grant starts nothing, and the granted result then opens the decibel
        // meter.
        assertNull(tapRow(4));
        toolFragment().onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(DecibelMeterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second tool asking the same way, with the same request code, still gets its own
        // screen, the protractor, not the meter.
        assertNull(tapRow(7));
        toolFragment().onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ProtractorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private ToolFragment toolFragment() {
        // Looks among the home screen's fragments for the tool page and fails the test if none is
        // attached.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) {
                return (ToolFragment) fragment;
            }
        }
        throw new AssertionError("no tool page");
    }
}
