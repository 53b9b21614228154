/*
 * Static, stateless location helpers: one checks whether any location provider is enabled, the
 * other shows a dialog that sends the user to the system location settings.
 */
package com.elvitro.compass.manager;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.elvitro.compass.view.CommonDialog;

public class PermissionManager {


    public static boolean isCheckGPSIsOpen(Context context) {
        // 从系统服务中获得定位管理器
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 判断网络是否正常
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either provider is enabled, so GPS off with network on still counts as open;
        // only both off gives false.
        if ( gps || network) {
            return true;
        }
        return false;
    }


    public static void startGPSSetting(Context context, CommonDialog.OnClickListener clickListener) {
        new CommonDialog(context)
                .setDialogTitleText("开启定位服务")
                .setDialogContentText("定位仅用于提供气象信息，天气预通承诺您的定位信息不会泄漏")
                .setDialogConfirmText("立即打开")
                .setDialogCancelText("放弃")
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The settings screen is started before the caller's listener runs; a null
                        // listener is allowed and simply skipped.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                        if (clickListener != null) {
                            clickListener.onClick();
                        }
                    }


                }).showDialog();
    }


}
