/*
 * Drives a compass screen: initView and onResume register orientation, accelerometer, magnetometer
 * and pressure sensors, and their events become a heading, a field-strength reading, pressure and
 * altitude text. The heading normally comes from the orientation sensor; until its first event,
 * accelerometer and magnetometer readings go through getValue instead. Either way setVal draws the
 * heading, either on the CompassView or on an image dial that initCompass picks from saved
 * preferences. Location runs along two paths started together once permission is reported:
 * LocationUtli supplies address, coordinates and then weather via getWeather, while getLocaltion
 * reads LocationManager's last known fix. Permission requests share hint, isShowPrem and the
 * manager's success flag and stored callback with the EasyPermissions callbacks at the end, and
 * style changes arrive as EventBus events that re-run initCompass.
 */
package com.elvitro.compass.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvitro.adlibrary.AdConstants;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.ArDetailsActivity;
import com.elvitro.compass.activities.CompassStyleActivity;
import com.elvitro.compass.activities.LocationActivity;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.bean.CompassStyleBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.elvitro.compass.manager.EasyPermissionsManger;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.LocationUtli;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.MyUtil;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.view.CompassView;
import com.elvitro.compass.view.scale.ZoomLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for its toolbar views and as the EasyPermissions callback target; its
 * EventBus registration lasts from initView to onDestroy.
 */
public class CompassFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.tv_bright)
    TextView tvBright;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_hpa)
    TextView tvHpa;
    @BindView(R.id.tv_altitude)
    TextView tvAltitude;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_long)
    TextView tvLong;
    /**
     * Built-in dial; while it is visible, setVal hands the heading to it and leaves the image dial
     * untouched.
     */
    @BindView(R.id.miui)
    CompassView miui;
    @BindView(R.id.iv_comp)
    ImageView ivComp;
    @BindView(R.id.iv_jtou)
    ImageView ivJtou;
    @BindView(R.id.iv_shizi)
    ImageView ivShizi;
    /**
     * Holds the image dial; initCompass resets its scale to 1 and allows zoom only for styles
     * other than THE_COMPASS.
     */
    @BindView(R.id.fl_iv_comp)
    ZoomLayout flIvComp;
    @BindView(R.id.v_pointer)
    View vPointer;
    @BindView(R.id.iv_ar)
    ImageView ivAr;
    private LocationManager locationManager;
    /**
     * Last fix read by getLocaltion; the LocationUtli error path falls back to it for altitude and
     * coordinates.
     */
    Location location;
    @BindView(R.id.tv_toward)
    TextView tvToward;
    @BindView(R.id.iv_wea_img)
    ImageView ivWeaImg;
    @BindView(R.id.tv_lat_text)
    TextView tvLatText;
    @BindView(R.id.tv_long_text)
    TextView tvLongText;
    @BindView(R.id.tv_magnetic_field)
    TextView tvMagneticField;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.ll_location_info)
    LinearLayout llLocationInfo;


    private SensorManager sensorManager;
    private SensorEventListener sensorEventListener;
    /**
     * While true, neither heading path calls setVal, so the display stays frozen; the tv_lock
     * button toggles it.
     */
    private boolean isLock = false;
    /**
     * Set by the LocationUtli callbacks. getLocaltion writes coordinates only while this is true,
     * so a LocationManager fix never replaces a successful LocationUtli result.
     */
    private boolean isLocationFail = false;
    private boolean isBrightness = false;
    private LocationListener locationListener;


    private float[] r = new float[9];
    /**
     * These stay null until the first accelerometer and magnetometer events, so the field strength
     * is not computed before both readings exist.
     */
    private float[] gravity = null;
    private float[] geomagnetic = null;
    private float[] I = new float[9];
    private float predegree = 0.0f;

    private EasyPermissionsManger permissionsManger;

    /**
     * Last heading, in whole degrees, that was passed to setVal.
     */
    private int val;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compass, container, false);
        initView(view);
        return view;
    }

    protected void initView(View viewLayout) {

        // A view made again on the same instance finds it registered already; twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Allocated before the sensors are registered below, because getValue writes into
        // fallbackValues and reads the other arrays.
        fallbackValues = new float[3];
        fallbackGravity = new float[3];
        fallbackR = new float[9];
        fallbackGeomagnetic = new float[3];

        ButterKnife.bind(this, viewLayout);

        permissionsManger = new EasyPermissionsManger();
        // On the first run in the ad-enabled build, outside isGoogle, the one-time flag is cleared
        // and a location request is shown. Otherwise a true result from isRequestPermission is
        // treated as permission already held, as in onClick, and location starts at once.
        if (SPUtils.getBoolean(getActivity(), "SHOW_PERMISSIONS", true)&& AdConstants.isOpen(getActivity())){
            if (!AdConstants.isGoogle){
                SPUtils.putBoolean(getActivity(), "SHOW_PERMISSIONS", false);
                requestPermission();
            }
        }else {
            if (permissionsManger.isRequestPermission(CompassFragment.this, getResources().getString(R.string.Positioning_permissions_prompt), EasyPermissionsManger.locationPerm)) {
                location();
                registerLocationManager(getContext());
            }
        }

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

         // Every newly created view starts unlocked.
         isLock = false;

        // Keep-screen-on defaults to true when BRIGHTNESS was never saved; the window flag and the
        // button state both follow it.
        isBrightness = SPUtils.getBoolean(getContext(),"BRIGHTNESS",true);
        if (isBrightness){
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        tvBright.setSelected(isBrightness);

        // One listener serves all four sensors and branches on the event's sensor type.
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                LogUtil.e("SensorManager","我进来了"+sensorEvent.sensor.getType());
                //根据传感器类型处理数据
                int sensorType = sensorEvent.sensor.getType();
                switch (sensorType) {
                    case Sensor.TYPE_MAGNETIC_FIELD://2
                        geomagnetic = sensorEvent.values;
                        break;
                    case Sensor.TYPE_ACCELEROMETER://1
                        gravity = sensorEvent.values;
                        break;
                    case Sensor.TYPE_PRESSURE://6
                        // The reading is rounded to two decimals through the format string and
                        // parsed back, then turned into altitude through a power of its ratio to
                        // 1013.25 hPa. At exactly 1013.25 the ratio is 1, the power is 1 and the
                        // altitude shown is 0.00.
                        float currentHpa = sensorEvent.values[0];
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        decimalFormat.getRoundingMode();
                        String format = decimalFormat.format(currentHpa);
                        double roundedHpa = Double.parseDouble(format);
                        double tmpexp = 0.00019029495718363463;
                        double altitude = ((1.0 - Math.pow(roundedHpa / 1013.25, tmpexp)) * 4.433E07);
                        tvAltitude.setText(decimalFormat.format(altitude));
                        // The raw, unrounded reading is shown as pressure; getWeather may later
                        // overwrite this text with the server's value.
                        tvHpa.setText(currentHpa+"hPa");
                        break;
                    case Sensor.TYPE_ORIENTATION://3
                        // Once any orientation event arrives, isGetOrientation stays true for the
                        // rest of the fragment's life and the accelerometer fallback below is
                        // skipped.
                        isGetOrientation = true;
                        // val holds a rounded int, so comparing it with the float reading mostly
                        // passes: with val 123 and a reading of 123.4, setVal(123) runs again.
                        if (!isLock&& val != sensorEvent.values[0]){
                            val = Math.round(sensorEvent.values[0]);
                            setVal(val);
                            LogUtil.e("isGetOrientation","TYPE_ORIENTATION");
                        }
                        break;
                }
                if (gravity != null && geomagnetic != null) {
                    if(SensorManager.getRotationMatrix(r, I, gravity, geomagnetic)) {
                        //得到包含旋转信息的矩阵r
                        float field = (I[3] * r[0] + I[4] * r[3] + I[5] * r[6]) * geomagnetic[0] + (I[3] * r[1] + I[4] * r[4] + I[5] * r[7]) * geomagnetic[1] + (I[3] * r[2] + I[4] * r[5] + I[5] * r[8]) * geomagnetic[2];
                        tvMagneticField.setText(Math.round(field) + ".0ut");
                    }
                }

                // Fallback path, which runs only until the orientation sensor has reported.
                if (isGetOrientation){
                    return;
                }
                //识别传感器类型
                if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    fallbackGeomagnetic = sensorEvent.values;
                }
                // Only accelerometer events trigger getValue, so the heading refreshes at the
                // accelerometer's rate and reuses the latest magnetometer values.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    fallbackGravity = sensorEvent.values;
                    LogUtil.e("isGetOrientation","getValue");
                    getValue();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                LogUtil.e("SensorManager","我进不来了");
            }
        };
        // Orientation is sampled at the faster game rate; the other three sensors use the UI rate.
        sensorManager.registerListener(sensorEventListener,sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor,
                SensorManager.SENSOR_DELAY_UI);
        Sensor geomagneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorEventListener, geomagneticSensor,
                SensorManager.SENSOR_DELAY_UI);
        Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        sensorManager.registerListener(sensorEventListener, pressureSensor,
                SensorManager.SENSOR_DELAY_UI);
        tvLock.setOnClickListener(this);
        tvBright.setOnClickListener(this);
        llWeather.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llSwitch.setOnClickListener(this);
        ivAr.setOnClickListener(this);

        // The isGoogle build hides the weather, location, style switch, sitting-direction text and
        // AR entry; setLatLong and initCompass check the same flag.
        if (AdConstants.isGoogle){
            llSwitch.setVisibility(View.GONE);
            llWeather.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            tvToward.setVisibility(View.GONE);
            llLocationInfo.setVisibility(View.GONE);
            ivAr.setVisibility(View.GONE);
        }

        // isSuccess reflects the manager's flag, which onPermissionsGranted sets; without it, the
        // location text asks the user to tap and grant permission.
        if (permissionsManger.isSuccess()){
            location();
            registerLocationManager(getContext());
        }else {
            tvLocation.setText("点击授予定位权限");
        }
        // The dial style is applied last, once all views are bound.
        initCompass();
    }
    private float[] fallbackValues;
    private float[] fallbackGravity;
    private float[] fallbackR;
    private float[] fallbackGeomagnetic;
    boolean isGetOrientation = false;

    /**
     * Azimuth from the accelerometer and magnetometer pair; fallbackValues holds azimuth, pitch and
     * roll in radians.
     */
    public void getValue() {
        if (fallbackGravity != null && fallbackGeomagnetic != null) {
            // getOrientation writes azimuth, pitch and roll in radians into fallbackValues; only
            // the azimuth feeds the heading.
            SensorManager.getRotationMatrix(r, null, fallbackGravity, fallbackGeomagnetic);
            SensorManager.getOrientation(r, fallbackValues);
            double degrees = Math.toDegrees(fallbackValues[0]);
            //将方位角转换为0~360度
            if (degrees < 0) {
                // For example, -90 degrees becomes 270. Rounding below can still give 360 for
                // readings above 359.5.
                degrees = degrees + 360;
            }
            // Pitch and roll are only logged.
            double pitch = Math.toDegrees(fallbackValues[1]);
            double roll = Math.toDegrees(fallbackValues[2]);
            if (!isLock&& val != degrees) {
                val = (int) Math.round(degrees);
                setVal(val);
            }
            LogUtil.e("Azimuth：", ((int) degrees + "\nPitch：" + (int) pitch + "\nRoll：" + (int) roll));
        }
    }
    /**
     * 设置当前方向
     *
     * @param val
     */
    public void setVal(int val){
        // The CompassView draws the heading itself; otherwise this method updates the degree text,
        // the sitting and facing text and the image rotation.
        if (miui.getVisibility()==View.VISIBLE){
            miui.setVal(val);
        }else {
            tvDegree.setText(CompassStyleBean.getCompass(getActivity(),val) + val + "°");
            // The sitting direction is the opposite of the heading: val 30 gives -150, so
            // get24Hour(210) is used, while val 200 gives get24Hour(20).
            int sitDegree = val - 180;
            LogUtil.e("CompassStyleBean",""+sitDegree);
            String sitDirection = sitDegree<0?CompassStyleBean.get24Hour(val+180):CompassStyleBean.get24Hour(sitDegree);
            tvToward.setText("坐"+sitDirection+"向"+CompassStyleBean.get24Hour(val));
            // Rotates the dial opposite to the heading: at val 90 the image is rotated to -90.
            ivComp.setRotation(-val);
        }
    }


    /**
     * Message passed to startPremAction after a permission result; onClick switches it between the
     * location text and the camera text.
     */
    String hint = "获取天气预报数据，需要在设置中打开定位权限，是否前往授权？";
    /**
     * Reads the saved style. COMPASS_POSITION -1, the default, shows the CompassView, and any
     * other value indexes CompassStyleBean.icons for the image dial; COMPASS_TYPE then picks a
     * fixed pointer or a zoomable cross and arrow.
     */
    public void initCompass(){
        int compassType = SPUtils.getInt(getActivity(), "COMPASS_TYPE", CompassStyleBean.THE_COMPASS);
        int compassPosition = SPUtils.getInt(getActivity(), "COMPASS_POSITION", -1);
        boolean compassHint = SPUtils.getBoolean(getActivity(), "COMPASS_HINT", false);
        if (compassPosition == -1){
            miui.setVisibility(View.VISIBLE);
            flIvComp.setVisibility(View.GONE);
            tvToward.setVisibility(View.GONE);
            tvDegree.setVisibility(View.GONE);
        }else {
            miui.setVisibility(View.GONE);
            flIvComp.setVisibility(View.VISIBLE);
            flIvComp.setScale(1.0f);
            tvDegree.setVisibility(View.VISIBLE);
            // The THE_COMPASS style gets a fixed pointer and no zoom. Other styles show the cross
            // and arrow, allow zoom and, outside isGoogle, show the sitting-direction text.
            if (compassType==CompassStyleBean.THE_COMPASS){
                vPointer.setVisibility(View.VISIBLE);
                ivJtou.setVisibility(View.GONE);
                ivShizi.setVisibility(View.GONE);
                tvToward.setVisibility(View.GONE);
                flIvComp.setAllowZoom(false);
            }else {
                vPointer.setVisibility(View.GONE);
                ivJtou.setVisibility(View.VISIBLE);
                ivShizi.setVisibility(View.VISIBLE);
                if (!AdConstants.isGoogle){
                    tvToward.setVisibility(View.VISIBLE);
                }
                flIvComp.setAllowZoom(true);
            }
            ivComp.setBackgroundResource(CompassStyleBean.icons[compassPosition]);
        }
        // COMPASS_HINT defaults to false, so the dialog appears only when true was saved
        // elsewhere; confirming clears the flag, so it shows once.
        if (compassHint){
            new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(R.string.prompt))
                    .setMessage(getResources().getString(R.string.Compass_mode))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            SPUtils.putBoolean(getActivity(), "COMPASS_HINT", false);
                        }
                    }).show();
        }
    }

    /**
     * Any posted CompassStyleBean makes the fragment re-read the saved style on the main thread;
     * the event's contents are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCompassStyleBean(CompassStyleBean compassStyleBean){
        initCompass();
    }

    /**
     * On grant, the manager's callback starts both the LocationUtli lookup and the LocationManager
     * lookup, the same pair used elsewhere.
     */
    private void requestPermission() {
        permissionsManger.requestPermission(CompassFragment.this, getResources().getString(R.string.Positioning_permissions_prompt), new EasyPermissionsManger.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                location();
                registerLocationManager(getContext());
            }
        }, EasyPermissionsManger.locationPerm);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again the sensors that onPause released; one already registered stays as it is.
        sensorManager.registerListener(sensorEventListener,sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // All four sensors are released together while the fragment is paused.
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The sensor listener is registered in initView and onResume, and released in onPause and
        // here.
        sensorManager.unregisterListener(sensorEventListener);
        // Network updates are requested in getLocaltion only while GPS is off.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * False until onClick makes a request. onRequestPermissionsResult sets it to true after every
     * result, so from then on each result reaches startPremAction.
     */
    boolean isShowPrem;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_lock:
                // Toggles freezing of the heading; the button text names the action the next tap
                // will take.
                if (isLock){
                    isLock = false;
                    tvLock.setText(getResources().getString(R.string.lock));
                    tvLock.setSelected(false);
                }else {
                    isLock = true;
                    tvLock.setSelected(true);
                    tvLock.setText(getResources().getString(R.string.Unlock));
                }
                break;
            case R.id.tv_bright:
                // The keep-screen-on choice is saved so that initView restores it next time.
                if (isBrightness){
                    isBrightness = false;
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }else {
                    isBrightness = true;
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                SPUtils.putBoolean(getContext(),"BRIGHTNESS",isBrightness);
                tvBright.setSelected(isBrightness);
                break;
            case R.id.ll_weather:
                // With no saved city in the weather database, the user goes to LocationActivity to
                // pick one; otherwise straight to MainActivity.
                if (DataUtils.isListEmpty(WeatherDBOperate.getInstance().loadCityManages())){
                    startActivity(new Intent(getContext(), LocationActivity.class));
                }else {
                    startActivity(new Intent(getContext(), MainActivity.class));
                }
                break;
            case R.id.tv_location:
                // The hint is reset here because the AR button may have replaced it with the
                // camera text.
                hint = "获取天气预报数据，需要在设置中打开定位权限，是否前往授权？";
                boolean locationPermission= permissionsManger.isRequestPermission(CompassFragment.this,"获取天气预报数据，需要授权定位权限，是否同意授权？",EasyPermissionsManger.locationPerm);
                // When permission is already held, only LocationUtli is restarted;
                // registerLocationManager runs only in the grant callback.
                if (!locationPermission){
                    isShowPrem = true;
                    permissionsManger.requestPermission(CompassFragment.this, "获取天气预报数据，需要授权定位权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted() {
                            location();
                            registerLocationManager(getContext());
                        }
                    }, EasyPermissionsManger.locationPerm);
                }else {
                    tvLocation.setText("正在努力定位中...");
                    location();
                }
                break;
            case R.id.ll_switch:
                startActivity(new Intent(getActivity(), CompassStyleActivity.class));
                break;
            case R.id.iv_ar:
                hint =  getResources().getString(R.string.ar_prem);
                boolean cameraPermission= permissionsManger.isRequestPermission(CompassFragment.this,hint, EasyPermissionsManger.camearaPerm);
                if (!cameraPermission){
                    isShowPrem = true;
                    // Clearing success before the request lets onPermissionsGranted run the stored
                    // callback, which opens the AR screen once the camera permission is granted.
                    permissionsManger.setSuccess(false);
                    permissionsManger.setPermissionCallbacks(() -> startActivity(new Intent(getContext(), ArDetailsActivity.class)));
                    permissionsManger.sendRequestPermissions(CompassFragment.this, hint, EasyPermissionsManger.camearaPerm);
                }else {
                    startActivity(new Intent(getContext(), ArDetailsActivity.class));
                }
                break;
        }
    }

    /**
     * The context argument is not read; getLocaltion uses getContext() instead.
     */
    public void registerLocationManager(Context context) {
        getLocaltion();
    }

    /**
     * Passes each NMEA sentence it receives to parseNmeaString.
     */
    private GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {
        @Override
        public void onNmeaReceived(long timestamp, String nmea) {
            parseNmeaString(nmea);
        }
    };

    private void parseNmeaString(String nmea) {
        Log.e("parseNmeaString",nmea);
        String[] split;
        // Only lines starting with $ are split on commas; for GGA sentences from GPS or combined
        // GNSS, the field at index 9 is then inspected.
        if (nmea.startsWith("$")) {
            split = nmea.split(",");
            String prefix = split[0];
            if (prefix.startsWith("$GPGGA") || prefix.startsWith("$GNGGA")) {
                split[9].isEmpty();
            }
        }
    }

    /**
     * Starts a LocationUtli lookup whose callbacks fill in the address, the coordinates and the
     * weather, and set isLocationFail for getLocaltion.
     */
    private void location() {
        LocationUtli locationUtli = new LocationUtli();
        locationUtli.initLocation(getActivity(), new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String city, String street, String llTude, String area) {
                // llTude is read as latitude:longitude, so "39.9:116.4" gives latitude 39.9 and
                // longitude 116.4.
                double longitude = Double.valueOf(llTude.split(":")[1]);
                double latitude = Double.valueOf(llTude.split(":")[0]);
                setLatLong(longitude, latitude);
                // Weather is fetched for the saved default city and province, not for the
                // coordinates just received.
                String thisCity = SPUtils.getString(getActivity(), "default_city_name", "");
                String provinces = SPUtils.getString(getActivity(), "default_provinces", "");
                isLocationFail = false;
                getWeather(thisCity,provinces);
            }

            @Override
            public void onReceiveLocation(String address) {
                tvLocation.setText(address);
            }

            @Override
            public void onReceiveError() {
                // A previously saved address stays on screen instead of the error text.
                if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "address", ""))) {
                    tvLocation.setText(SPUtils.getString(getActivity(), "address", ""));
                } else {
                    tvLocation.setText("获取地址失败，请点击重试");
                }
                isLocationFail = true;
                String thisCity = SPUtils.getString(getActivity(), "default_city_name", "");
                String provinces = SPUtils.getString(getActivity(), "default_provinces", "");
                // Weather is requested only when a default city was saved.
                if (!TextUtils.isEmpty(thisCity)){
                    getWeather(thisCity,provinces);
                }

                // Uses the fix last read by getLocaltion, if there is one, for altitude and
                // coordinates.
                if (location != null) {
                    tvAltitude.setText(Math.round(location.getAltitude()) + getResources().getString(R.string.rice));
                    setLatLong(location.getLongitude(), location.getLatitude());
                    Log.e("Map", "location:" + new Gson().toJson(location));
                }
            }

            @Override
            public void onClose() {

            }
        });
    }
    /**
     * In the isGoogle build the labels are fixed resource strings whatever the sign. Otherwise
     * each label follows its sign: a negative latitude gets the south label and a negative
     * longitude the west label.
     */
    private void setLatLong(double gd_lon, double gd_lat) {
        if (AdConstants.isGoogle){
            tvLatText.setText(getResources().getString(R.string.Northern_latitude));
            tvLongText.setText(getResources().getString(R.string.East_longitude));
        }else {
            if (gd_lat < 0) {
                tvLatText.setText("南纬");
            } else {
                tvLatText.setText("北纬");
            }

            if (gd_lon < 0) {
                tvLongText.setText("西经");
            } else {
                tvLongText.setText("东经");
            }
        }
        // Both values are rounded half-up to four decimals before display, so 39.123456 becomes
        // 39.1235; the number keeps its minus sign.
        BigDecimal lat = new BigDecimal(gd_lat );
        BigDecimal answer = lat.setScale(4, BigDecimal.ROUND_HALF_UP);
        gd_lat = answer.doubleValue();
        BigDecimal lon = new BigDecimal(gd_lon);
        answer = lon.setScale(4, BigDecimal.ROUND_HALF_UP);
        gd_lon =answer.doubleValue();
        tvLat.setText(gd_lat + "");
        tvLong.setText(gd_lon + "");
    }
    /**
     * 获取天气预报
     */
    private void getWeather(String mCityName,String mProvinces) {
        // Sends the city, the optional province and a fixed version value to the real-time weather
        // API. On success the JSON string is parsed into WeatherDataBean, and the pressure, the
        // temperature with weather text, and the weather icon are shown.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("version", "v63");
        map.put("city", mCityName);
        // An empty province is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(mProvinces)) {
            map.put("province", mProvinces);
        }
        Log.e("Map", "getRealTimeWeather:" + new Gson().toJson(map));
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder()
                .setMapParameter(map)
                .setUrl(HttpApiManager.TQ_REAL_TIME_API).build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object data) {
                Log.e("Map", "getRealTimeWeather:" + data);
                WeatherDataBean  weatherDataBean = new Gson().fromJson((String) data, WeatherDataBean.class);
                if (weatherDataBean != null) {
                    Log.e("mAirBeanM", "" + weatherDataBean.getCity());
                    // This overwrites the barometer's pressure text, so whichever update arrives
                    // last is the one shown.
                    tvHpa.setText(weatherDataBean.getPressure()+"hPa");
                    if (weatherDataBean.getTem() != null) {
                        tvWeather.setText(weatherDataBean.getTem()+WeatherDataBean.getTemSymbol()+" "+weatherDataBean.getWea());
                    }
                    ivWeaImg.setVisibility(View.VISIBLE);
                    // The icon choice also depends on WeatherManager.isNight().
                    ivWeaImg.setImageResource(MyUtil.getWeatherImage(weatherDataBean.getWea_img(), WeatherManager.isNight()));
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void getLocaltion() {
        // Returns at once unless either fine or coarse location permission is granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The LocationManager is fetched once and kept, so onDestroy can call removeUpdates on it.
        if (locationManager == null) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With GPS enabled, only the last known GPS fix is read; no updates are requested.
        if (isGpsEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                if (isLocationFail) {
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
                tvAltitude.setText(Math.round(location.getAltitude()) + getResources().getString(R.string.rice));
                Log.e("Map", "location:" + new Gson().toJson(location));
            }
        } else {
            // The listener is built once and reused, so onDestroy removes the same instance; its
            // callbacks only log.
            if (locationListener==null){
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            Log.e("sulikali","Location changed : Lat: " + location.getLatitude()
                                    + " Lng: " + location.getLongitude());
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
            }
            // Requests network updates every 3,000,000 ms (50 minutes) with no minimum distance.
            // The values shown still come from the last known network fix read on the next line.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000000, 0.0F, locationListener);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                Log.e("Map", "location:" + new Gson().toJson(location));
                // Coordinates are written only after LocationUtli has failed, so they never
                // replace its result; altitude is always written.
                if (isLocationFail) {
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
                tvAltitude.setText(Math.round(location.getAltitude()) + getResources().getString(R.string.rice));
            }
        }
    }

    // 当权限被用户允许时回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger","onPermissionsDenied"+permissionsManger.isSuccess());
        // The success flag makes a stored callback run once per request: iv_ar clears it before
        // asking, and this sets it back to true.
        if (!permissionsManger.isSuccess()){

            permissionsManger.setSuccess(true);
            if (permissionsManger.getPermissionCallbacks()!=null){
                permissionsManger.getPermissionCallbacks().onPermissionsGranted();
            }
        }
    }


    //当权限被用户拒绝时回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial is only logged here; any follow-up dialog comes from startPremAction in
        // onRequestPermissionsResult.
        LogUtil.e("EasyPermissionsManger","onPermissionsDenied");
    }

    // 将结果转发给EasyPermissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // startPremAction receives the current hint; isShowPrem is then set to true whatever the
        // result.
        if (isShowPrem){
            EasyPermissionsManger.startPremAction(getActivity(),requestCode,permissions,grantResults,hint);
        }
        LogUtil.e("EasyPermissionsManger","onRequestPermissionsResult");
        isShowPrem = true;
    }
}
