/*
 * Shows a compass over a live camera preview, with the current heading, a sitting and facing
 * direction, and the device's latitude and longitude. initView binds the views, starts the camera
 * helper, asks for location permission, registers one SensorEventListener for the orientation,
 * accelerometer, magnetic-field and pressure sensors, and applies the compass style saved in
 * preferences. Headings come from the orientation sensor or, until that sensor has reported once,
 * from getValue, which derives an azimuth from the latest accelerometer and magnetic readings;
 * both routes pass whole degrees to setVal. Location comes from LocationUtli callbacks, and
 * LocationManager's last known fix serves as a fallback once a LocationUtli lookup has failed;
 * setLatLong displays either. A CompassStyleBean posted on EventBus makes initCompass rebuild the
 * style.
 */
package com.elvitro.compass.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.CompassStyleBean;
import com.elvitro.compass.manager.EasyPermissionsManger;
import com.elvitro.compass.util.LocationUtli;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.util.camera.CameraHelper;
import com.elvitro.compass.view.CompassView;
import com.elvitro.compass.view.scale.ZoomLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for the location text and as the EasyPermissions callback target:
 * onRequestPermissionsResult hands system results to EasyPermissions, which then calls
 * onPermissionsGranted or onPermissionsDenied here.
 */
public class ArFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.miui)
    CompassView miui;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_lat_text)
    TextView tvLatText;

    @BindView(R.id.tv_lat)
    TextView tvLat;

    @BindView(R.id.tv_long_text)
    TextView tvLongText;

    @BindView(R.id.tv_long)
    TextView tvLong;

    @BindView(R.id.iv_comp)
    ImageView ivComp;

    @BindView(R.id.iv_shizi)
    ImageView ivShizi;

    @BindView(R.id.iv_jtou)
    ImageView ivJtou;

    @BindView(R.id.fl_iv_comp)
    ZoomLayout flIvComp;

    @BindView(R.id.tv_toward)
    TextView tvToward;

    @BindView(R.id.tv_degree)
    TextView tvDegree;

    @BindView(R.id.v_pointer)
    View vPointer;

    @BindView(R.id.surface)
    TextureView surface;

    private SensorManager sensorManager;
    private SensorEventListener sensorEventListener;
    /**
     * Last heading in whole degrees that was passed to setVal; each new reading is compared with
     * it so that the display is refreshed only on a change.
     */
    private int val;
    //是否锁定
    private boolean isLock = false;
    //是否定位失败
    private boolean isLocationFail = false;
    //是否开启屏幕常量
    private boolean isBrightness = false;

    /**
     * Rotation matrix shared by the sensor callback and getValue, which both overwrite it through
     * getRotationMatrix.
     */
    private float[] r = new float[9];
    /**
     * Latest accelerometer and magnetic arrays, kept by reference to the event's values; both stay
     * null until their sensor first reports.
     */
    private float[] gravity = null;
    private float[] geomagnetic = null;
    /**
     * Inclination matrix filled by getRotationMatrix in the sensor callback.
     */
    private float[] I = new float[9];
    /**
     * Set to true on the first orientation-sensor event and never reset. After that, accelerometer
     * events no longer call getValue.
     */
    boolean isGetOrientation = false;
    private float predegree = 0.0F;

    private EasyPermissionsManger permissionsManger;
    /**
     * Buffers for the fallback path. fallbackGravity and fallbackGeomagnetic are later replaced by
     * the sensor's own event arrays, not copied.
     */
    private float[] fallbackValues, fallbackR, fallbackGravity, fallbackGeomagnetic;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All setup, including sensor and location registration, runs during view creation, before
        // the view is returned.
        View view = inflater.inflate(R.layout.fragment_ar, container, false);
        initView(view);
        return view;
    }

    /**
     * Sensors are registered here and again in onResume, and released in onPause and onDestroy.
     */
    protected void initView(@NonNull View viewLayout) {
        // EventBus registration is paired with unregister in onDestroy. A view made again on the
        // same instance finds it registered already, and registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // New buffers on each view creation. getValue writes its result into fallbackValues and
        // fallbackR, while the two input buffers are later swapped for event arrays.
        fallbackValues = new float[3];
        fallbackGravity = new float[3];
        fallbackR = new float[9];
        fallbackGeomagnetic = new float[3];


        // Binding has to come before everything below that touches views, such as setText on
        // tvLocation and the visibility changes in initCompass.
        ButterKnife.bind(this, viewLayout);
        // The helper receives the TextureView for the preview; no reference to it is kept in this
        // class.
        new CameraHelper(getActivity(), surface);
        permissionsManger = new EasyPermissionsManger();
        // If permission is granted, the callback passed in requestPermission starts location and
        // registerLocationManager. When permission is already held, the isSuccess branch further
        // down starts them as well.
        requestPermission();
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        isLock = false;
        // Keep-screen-on defaults to true when the preference has never been written.
        isBrightness = SPUtils.getBoolean(getContext(), "BRIGHTNESS", true);
        if (isBrightness) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                LogUtil.e("SensorManager", "我进来了" + event.sensor.getType());
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        // Stores the event's array by reference rather than copying it.
                        geomagnetic = event.values;
                        break;
                    case Sensor.TYPE_ACCELEROMETER:
                        gravity = event.values;
                        break;
                    case Sensor.TYPE_ORIENTATION:
                        isGetOrientation = true;
                        // This compares the int val with the raw float reading. For val 90 and a
                        // reading of 90.3 the two differ, so the reading is rounded back to 90 and
                        // setVal runs again. isLock also blocks updates while it is true.
                        if (!isLock && val != event.values[0]) {
                            val = Math.round(event.values[0]);
                            setVal(val);
                            LogUtil.e("isGetOrientation", "TYPE_ORIENTATION");
                        }
                        break;
                    case Sensor.TYPE_PRESSURE:
                        float p = event.values[0];//当前大气压单位:hPa
                        // 构造方法的字符格式这里如果小数不足2位,会以0补足.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        decimalFormat.getRoundingMode();
                        double pressureRatio = Double.parseDouble(decimalFormat.format(p)) / 1013.25;
                        double height = Math.pow(pressureRatio, 0.00019029495718363463);
                        break;
                }
                if (gravity != null && geomagnetic != null) {
                    // r从这里返回
                    boolean success = SensorManager.getRotationMatrix(r, I, gravity, geomagnetic);
                    if (success) {
                        float Azimuth = (float) Math.toDegrees((Math.atan2(gravity[0] * r[6] + gravity[1] * r[7] + gravity[2] * r[8], I[3] * r[0] + I[4] * r[3] + I[5] * r[6] * geomagnetic[0] + I[3] * r[1] + I[4] * r[4] + I[5] * r[7] * geomagnetic[1] + I[3] * r[2] + I[4] * r[5] + I[5] * r[8] * geomagnetic[2])));
                        float Inclination = (float) Math.asin(-gravity[0] * geomagnetic[0] / 9.7945f * 9.7945f);
                    }
                }

                // Until the orientation sensor has reported, each accelerometer event recomputes
                // the heading through getValue, using the latest magnetic array. Magnetic events
                // only replace that array, so heading refreshes follow the accelerometer's rate.
                if (!isGetOrientation) {
                    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        fallbackGeomagnetic = event.values;
                    }

                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        fallbackGravity = event.values;
                        LogUtil.e("isGetOrientation", "getValue");
                        getValue();
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                LogUtil.e("SensorManager", "我进不来了");
            }
        };

        // Orientation uses SENSOR_DELAY_GAME, a faster rate than the UI delay used for the other
        // sensors. On a device with no orientation sensor, isGetOrientation stays false and the
        // accelerometer path supplies every heading.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        // 注册加速度传感器
        Sensor acceleromoterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, acceleromoterSensor, SensorManager.SENSOR_DELAY_UI);

        // 注册地磁场传感器
        Sensor geomagneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorEventListener, geomagneticSensor, SensorManager.SENSOR_DELAY_UI);

        // 注册气压传感器
        Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        sensorManager.registerListener(sensorEventListener, pressureSensor, SensorManager.SENSOR_DELAY_UI);

        tvLocation.setOnClickListener(this);
        // When permission is already held, location starts at once. Otherwise the label invites a
        // tap, and onClick then asks for permission again.
        if (permissionsManger.isSuccess()) {
            location();
            registerLocationManager(getContext());
        } else {
            tvLocation.setText("点击授予定位权限");

        }
        // initCompass runs last, after binding, so it can switch the views between the two compass
        // modes.
        initCompass();
    }

    // 未收到方向传感器数据时，用加速度和地磁数据计算方位角
    public void getValue() {
        // Both arrays are allocated in initView, so they are non-null here once the view exists.
        // Until a magnetic event arrives, fallbackGeomagnetic is still the zero-filled buffer.
        if (fallbackGravity != null && fallbackGeomagnetic != null) {
            //获取方位角
            SensorManager.getRotationMatrix(r, null, fallbackGravity,
                    fallbackGeomagnetic);
            // getOrientation writes azimuth, pitch and roll in radians, with azimuth between -π
            // and π.
            SensorManager.getOrientation(r, fallbackValues);
            double azimuth = Math.toDegrees(fallbackValues[0]);
            // Shifts the azimuth into 0..360; for example, -90° becomes 270°.
            if (azimuth < 0) {
                azimuth += 360;
            }
            double pitch = Math.toDegrees(fallbackValues[1]);
            double roll = Math.toDegrees(fallbackValues[2]);

            // The comparison happens before rounding. An azimuth of 270.4 against val 270 counts
            // as different, so setVal runs again with 270.
            if (!isLock && this.val != azimuth) {
                this.val = (int) Math.round(azimuth);
                setVal(this.val);
            }

            LogUtil.e("Azimuth：", (int) azimuth + "\nPitch：" + (int) pitch + "\nRoll：" + (int) roll);
        }
    }

    /**
     * The display mode depends on miui's visibility, which initCompass sets. CompassView receives
     * the degree directly. Otherwise the dial image is rotated and the two text views are filled
     * from CompassStyleBean's direction names.
     */
    public void setVal(int val) {
        if (miui.getVisibility() == View.VISIBLE) {
            miui.setVal(val);
        } else {
            tvDegree.setText(CompassStyleBean.getCompass(getActivity(), (float) val) + val + "°");
            // The sitting direction is the opposite bearing. val 30 gives -150, so get24Hour(210)
            // is used; val 200 gives 20, which is used as it is.
            int sitDegree = val - 180;
            LogUtil.e("CompassStyleBean", "" + sitDegree);
            String sitDirection = sitDegree < 0 ? CompassStyleBean.get24Hour(val + 180) : CompassStyleBean.get24Hour(sitDegree);
            String toward = CompassStyleBean.get24Hour((float) val);
            tvToward.setText("坐" + sitDirection + "向" + toward);
            // Rotating by -val turns the dial against the heading, so its marks stay on their real
            // bearings as the device turns.
            ivComp.setRotation(-val);
        }

    }

    public void initCompass() {
        // COMPASS_POSITION defaults to -1, which selects CompassView. Any other value indexes
        // CompassStyleBean.icons for the dial image, so it must lie inside that array.
        int compassType = SPUtils.getInt(getActivity(), "COMPASS_TYPE", CompassStyleBean.THE_COMPASS);
        int compassPosition = SPUtils.getInt(getActivity(), "COMPASS_POSITION", -1);
        boolean compassHint = SPUtils.getBoolean(getActivity(), "COMPASS_HINT", false);
        if (compassPosition == -1) {
            miui.setVisibility(View.VISIBLE);
            flIvComp.setVisibility(View.GONE);
            tvToward.setVisibility(View.GONE);
            tvDegree.setVisibility(View.GONE);
        } else {
            miui.setVisibility(View.GONE);
            flIvComp.setVisibility(View.VISIBLE);
            // The zoom scale goes back to 1 each time the style is applied.
            flIvComp.setScale(1.0f);
            tvDegree.setVisibility(View.VISIBLE);

            // THE_COMPASS shows vPointer and turns zoom off. Every other type shows ivJtou,
            // ivShizi and tvToward and allows zoom.
            if (compassType == CompassStyleBean.THE_COMPASS) {
                vPointer.setVisibility(View.VISIBLE);
                ivJtou.setVisibility(View.GONE);
                ivShizi.setVisibility(View.GONE);
                tvToward.setVisibility(View.GONE);
                flIvComp.setAllowZoom(false);
            } else {
                vPointer.setVisibility(View.GONE);
                ivJtou.setVisibility(View.VISIBLE);
                ivShizi.setVisibility(View.VISIBLE);
                tvToward.setVisibility(View.VISIBLE);
                flIvComp.setAllowZoom(true);
            }

            ivComp.setBackgroundResource(CompassStyleBean.icons[compassPosition]);
        }
        // COMPASS_HINT defaults to false. Once it is true, the dialog appears on every initCompass
        // call until the button writes false.
        if (compassHint) {
            new AlertDialog.Builder(getActivity())
                    //设置标题
                    .setTitle("提示")
                    //设置内容
                    .setMessage("罗盘模式下，罗盘支持手势放大和缩小！")
                    //确定按钮
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPUtils.putBoolean(getActivity(), "COMPASS_HINT", false);
                        }
                    }).show();
        }
    }

    /**
     * Any posted CompassStyleBean triggers a rebuild from the saved preferences; the event's
     * contents are not read, so the sender has to save the new style before posting. Delivery runs
     * on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCompassStyleBean(CompassStyleBean compassStyleBean) {
        initCompass();
    }

    //权限申请
    private void requestPermission() {
        // The inner callback is stored by the manager, and onPermissionsGranted below runs it.
        permissionsManger.requestPermission(this, "获取天气、海拔、经纬度等数据，需要授权定位权限、读写存储权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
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
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // One call detaches the listener from all four sensors, and onResume registers them again.
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(sensorEventListener);
        // Network updates are requested in getLocaltion only while GPS is off.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onClick(View view) {
        // Without permission, a tap asks for it again. With permission, a tap shows the
        // in-progress text and starts a fresh LocationUtli lookup.
        switch (view.getId()) {
            case R.id.tv_location:
                if (!permissionsManger.isSuccess()) {
                    requestPermission();
                } else {
                    tvLocation.setText("正在努力定位中...");
                    location();
                }
                break;
        }
    }

    /**
     * 每次回调都判断一下
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        // Only the first grant sets isSuccess and runs the callback stored by requestPermission.
        // Later grant callbacks do nothing.
        if (!permissionsManger.isSuccess()) {
            permissionsManger.setSuccess(true);
            permissionsManger.getPermissionCallbacks().onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        // Some permissions have been denied
    }

    /**
     * 系统方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * locationManager is created lazily in getLocaltion. locationListener is created once and only
     * when GPS is off. location holds the last known fix, which onReceiveError also reads.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    Location location;

    /**
     * The context argument is not used; this only calls getLocaltion.
     */
    public void registerLocationManager(Context context) {
        getLocaltion();
    }

    private GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {
        @Override
        public void onNmeaReceived(long timestamp, String nmea) {
            parseNmeaString(nmea);
        }
    };

    private void parseNmeaString(String nmeaStr) {
        Log.e("parseNmeaString", nmeaStr);
        if (!nmeaStr.startsWith("$")) {
            return;
        }
        String[] nmeaItem = nmeaStr.split(",");
        String prefix = nmeaItem[0];
        if (prefix.startsWith("$GPGGA") || prefix.startsWith("$GNGGA")) {
            nmeaItem[9].isEmpty();
        }
    }

    /**
     * Each call creates a new LocationUtli and starts a lookup. Its results come back through the
     * callbacks below and update the text views.
     */
    private void location() {
        new LocationUtli().initLocation(getActivity(), new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String city, String street, String latLong, String area) {
                // latLong carries "lat:long". The latitude is before the colon and the
                // longitude after it. An input without a colon throws.
                double longitude = Double.valueOf(latLong.split(":")[1]);
                double latitude = Double.valueOf(latLong.split(":")[0]);
                setLatLong(longitude, latitude);
                // These preference reads are left unused inside this callback.
                String default_city_name = SPUtils.getString(getActivity(), "default_city_name", "");
                String default_provinces = SPUtils.getString(getActivity(), "default_provinces", "");

                isLocationFail = false;
            }

            @Override
            public void onReceiveLocation(String addressLoc) {
                // Puts the resolved address text into tvLocation.
                tvLocation.setText(addressLoc);
            }

            @Override
            public void onReceiveError() {
                // A saved "address" preference, when present, takes the place of the error text.
                if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "address", ""))) {
                    tvLocation.setText(SPUtils.getString(getActivity(), "address", ""));
                } else {
                    tvLocation.setText("获取地址失败，请点击重试");
                }
                // Marks the failure, so later getLocaltion fixes are written to the coordinate
                // views.
                isLocationFail = true;
                String default_city_name = SPUtils.getString(getActivity(), "default_city_name", "");
                String default_provinces = SPUtils.getString(getActivity(), "default_provinces", "");

                TextUtils.isEmpty(default_city_name);

                // Falls back to the last fix that getLocaltion stored, if there is one.
                if (location != null) {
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
     * The sign picks the hemisphere label. For example, -33.8688 gets the south-latitude label and
     * still shows its minus sign.
     */
    private void setLatLong(double longitude, double latitude) {
        if (latitude < 0) {
            tvLatText.setText("南纬");
        } else {
            tvLatText.setText("北纬");
        }
        if (longitude < 0) {
            tvLongText.setText("西经");
        } else {
            tvLongText.setText("东经");
        }
        // Rounds half up to four places, so 116.397428 becomes 116.3974. The text is the double's
        // string form, so 39.9 stays 39.9 with no padding zeros.
        latitude = new BigDecimal(latitude).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        longitude = new BigDecimal(longitude).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();

        tvLat.setText(latitude + "");
        tvLong.setText(longitude + "");

    }

    /**
     * Does nothing unless fine or coarse location permission is held. With GPS on, it only reads
     * the last GPS fix. Otherwise it asks for network updates every 3000000 ms (50 minutes) with
     * no minimum distance and reads the last network fix. Either fix reaches the views only while
     * isLocationFail is true, so a LocationUtli result takes precedence.
     */
    public void getLocaltion() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //获取定位服务
        if (locationManager == null) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        //判断是否为GPS位置控制器
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
                if (isLocationFail) {
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
                Log.e("Map", "location:" + new Gson().toJson(location));
            }
        } else {
            // The listener is made once and reused, so the removeUpdates call in onDestroy removes
            // the same instance that was registered here.
            if (locationListener == null) {
                //位置改变的监听
                locationListener = new LocationListener() {
                    //位置发生改变
                    @Override
                    public void onLocationChanged(Location location) {
                        // Changes are only logged; the displayed coordinates are not updated from
                        // here.
                        if (location != null) {
                            Log.e("sulikali", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                        }
                    }

                    //某一个位置控制器的服务状态
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    //某一个位置控制器失效
                    @Override
                    public void onProviderDisabled(String provider) {

                    }

                    //某一个位置控制器打开
                    @Override
                    public void onProviderEnabled(String provider) {

                    }
                };
            }
            //注册监听
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000000, 0, locationListener);
            //从指定的位置控制器得到上次位置信息
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                Log.e("Map", "location:" + new Gson().toJson(location));
                if (isLocationFail) {
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
            }
        }
    }
}
