/*
 * Decides how the app gets its first city: on a first launch it shows a permission dialog, and
 * once location permission is granted it starts a location fix through LocationUtli, saves the
 * result as a CityManage record and opens MainActivity. Permission results arrive from
 * EasyPermissions in onPermissionsGranted, which calls the callback registered on
 * EasyPermissionsManger, and that callback calls location(). Declining the dialog, or a failed fix
 * with no stored default city name, sends the user to AddCityActivity instead. The stored flag
 * SHOW_PREM limits the automatic dialog to launches where it is still true.
 */
package com.elvitro.compass.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.city.AddCityActivity;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.manager.EasyPermissionsManger;
import com.elvitro.compass.util.LocationUtli;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.view.CommonDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    ImageView iv_loading;
    FrameLayout fl_loading;
    TextView tv_location;
    TextView tv_prem;
    TextView tv_selected;
    /**
     * Created anew on each location() call and stopped by the listener callbacks and onDestroy; it
     * stays null until a fix is first requested.
     */
    LocationUtli locationUtli;
    private EasyPermissionsManger permissionsManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        iv_loading = findViewById(R.id.iv_loading);
        fl_loading = findViewById(R.id.fl_loading);
        tv_location = findViewById(R.id.tv_location);
        tv_prem = findViewById(R.id.tv_prem);
        tv_selected = findViewById(R.id.tv_selected);
        TitleBarUtil.setStatusBar(this, R.color.white, true);
        tv_prem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // permissionsManger is assigned further down in onCreate, but this listener only
                // runs on a later click, by which time it is set.
                permissionsManger.sendRequestPermissions(LocationActivity.this,
                        "获取天气预报数据，需要授权定位权限，是否同意授权？"
                        , EasyPermissionsManger.locationPerm);
            }
        });
        tv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationActivity.this, AddCityActivity.class);
                // These are the same extras that getPrem's cancel branch sends, so both
                // manual-choice routes open AddCityActivity in the same way.
                intent.putExtra("location", "isLocation");
                intent.putExtra("isShowError", false);
                startActivity(intent);
                // finish() removes this screen from the back stack, so Back from AddCityActivity
                // does not return here.
                finish();
            }
        });
        // Must exist before getPrem() runs below, because the dialog's confirm button calls
        // sendRequestPermissions on it.
        permissionsManger = new EasyPermissionsManger();
        permissionsManger.setPermissionCallbacks(new EasyPermissionsManger.PermissionCallbacks() {

            @Override
            public void onPermissionsGranted() {//授予权限后操作
                location();
            }
        });
        // The default of true means the dialog appears on the first run. The flag is written false
        // right after the dialog is shown, so later launches skip it even if the user never
        // answered.
        if (SPUtils.getBoolean(LocationActivity.this, "SHOW_PREM", true)) {
            //获取权限那一刻就不显示权限了
            getPrem();
            SPUtils.putBoolean(LocationActivity.this, "SHOW_PREM", false);
        }
    }

    /**
     * Shows a non-cancelable dialog, so the user has to pick. Confirm requests the location
     * permissions; cancel switches to manual city choice in AddCityActivity and closes this
     * screen.
     */
    private void getPrem() {
        new CommonDialog(this)
                .setDialogTitleText("提示")
                .setDialogContentText("获取天气预报数据，需要授权定位权限，是否同意授权？")
                .setDialogConfirmText("授予权限")
                .setDialogCancelText("手动选择")
                .setDialogCancelable(false)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {

                    @Override
                    public void onClick() {
                        //点击授予权限
                        permissionsManger.sendRequestPermissions(LocationActivity.this, "获取天气预报数据，需要授权定位权限，是否同意授权？", EasyPermissionsManger.locationPerm);
                    }

                    @Override
                    public void onCancel() {
                        Intent intent = new Intent(LocationActivity.this, AddCityActivity.class);
                        intent.putExtra("location", "isLocation");
                        intent.putExtra("isShowError", false);
                        startActivity(intent);
                        finish();
                    }
                }).showDialog();
    }

    /**
     * 开启定位
     */
    private void location() {
        // Switches the screen to its in-progress state: only the status text stays visible, and
        // the loading image spins with a linear interpolator so the rotation speed stays constant.
        tv_location.setVisibility(View.VISIBLE);
        tv_prem.setVisibility(View.GONE);
        tv_selected.setVisibility(View.GONE);
        tv_location.setText("正在努力定位中...");
        Animation animation = AnimationUtils.loadAnimation(LocationActivity.this, R.anim.loacation_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        iv_loading.startAnimation(animation);
        locationUtli = new LocationUtli();
        locationUtli.initLocation(LocationActivity.this, new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String city, String street, String llTude, String area) {
                tv_location.setText("定位成功");
                iv_loading.clearAnimation();
                iv_loading.setVisibility(View.GONE);
                // Stops updates after the first fix, so later fixes do not save more records or
                // start MainActivity again.
                locationUtli.getLocationClient().stopLocation();
                // The street reaches WeatherManagerFragment through a static field, which is set
                // before MainActivity is started.
                WeatherManagerFragment.street = street;
                // Province, city and display names come from the default_* preference entries,
                // with "" when absent; from this fix only street and llTude are stored.
                String provinces = SPUtils.getString(LocationActivity.this, "default_provinces", "");
                String cityName = SPUtils.getString(LocationActivity.this, "default_city_name", "");
                String showCityName = SPUtils.getString(LocationActivity.this, "default_city", "");
                CityManage cityManage = new CityManage();
                cityManage.setShowCityName(showCityName);//显示名称信息
                cityManage.setLocationLatLng(llTude);
                cityManage.setCityName(cityName);
                cityManage.setProvinces(provinces);
                cityManage.setStreet(street);
                // Tags the record with the same "isLocation" value that is sent to
                // AddCityActivity.
                cityManage.setLocation("isLocation");
                Log.e("cityCode", new Gson().toJson(cityManage));
                // The record is handed to the database singleton before MainActivity is started.
                WeatherDBOperate.getInstance().saveCityManage(cityManage);
                startActivity(new Intent(LocationActivity.this, MainActivity.class));
                finish();
            }


            @Override
            public void onClose() {
                locationUtli.getLocationClient().stopLocation();
            }

            @Override
            public void onReceiveError() {
                //定位失败
                if (locationUtli.getLocationClient() != null) locationUtli.getLocationClient().stopLocation();
                locationError();
            }
        });
    }

    /**
     * The manager's callback, and so location(), runs only when the granted list has as many
     * entries as locationPerm, and only once, because isSuccess is set true first. For example, if
     * locationPerm held two entries and only one came back granted, the size check fails and
     * nothing happens.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied" + perms.size());
        if (perms != null) {
            if (perms.size() == EasyPermissionsManger.locationPerm.length) {
                //权限全部获得
                if (!permissionsManger.isSuccess()) {
                    permissionsManger.setSuccess(true);
                    permissionsManger.getPermissionCallbacks().onPermissionsGranted();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        // Reveals tv_prem so the user can try again; its click repeats the same permission
        // request.
        tv_prem.setVisibility(View.VISIBLE);
    }

    /**
     * False until the first onRequestPermissionsResult. The first result only goes to
     * EasyPermissions; every later result also goes to startPremAction along with the settings
     * prompt.
     */
    private boolean isShowPrem;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (isShowPrem) {
            EasyPermissionsManger.startPremAction(this, requestCode, permissions, grantResults, "获取天气预报数据，需要在设置中打开定位权限，是否前往授权？");
        }
        isShowPrem = true;
    }

    /**
     * On failure the user is sent to manual selection only when no default city name is stored;
     * otherwise the screen stays showing the failure image with the manual-selection button.
     */
    private void locationError() {
        // Stops the spinner and swaps the frame background to the failure image.
        tv_location.setText("定位失败");
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
        fl_loading.setBackgroundResource(R.drawable.icon_location_fail);
        // Reads the default_city_name entry. A missing or empty value, which defaults to "", takes
        // the first branch.
        String showCityName = SPUtils.getString(this, "default_city_name", "");
        if (TextUtils.isEmpty(showCityName)) {
            // Unlike the other routes to AddCityActivity, isShowError is not set on this intent.
            Intent intent = new Intent(LocationActivity.this, AddCityActivity.class);
            intent.putExtra("location", "isLocation");
            startActivity(intent);
            finish();
        } else {
            tv_selected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location client still running. Both checks cover the case where location()
        // never ran.
        if (locationUtli != null && locationUtli.getLocationClient() != null) locationUtli.getLocationClient().stopLocation();
    }

}
