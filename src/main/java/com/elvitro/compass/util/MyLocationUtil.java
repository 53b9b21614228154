/*
 * Starts an AMap client in high-accuracy mode with a two-second interval and passes each fix
 * straight to the caller's listener; no once-location flag is set, so updates continue until the
 * caller stops the client from getMapLocationClient, which is null before initLocation.
 */
package com.elvitro.compass.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class MyLocationUtil {


    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Matches the error code 0 that LocationUtli treats as a successful fix.
     */
    public static final int LOCATION_SUCCESS = 0;

    /**
     * 初始化定位
     */
    public void initLocation(Context context, AMapLocationListener locationListener) throws Exception{
        //初始化client
        mlocationClient = new AMapLocationClient(context);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // Client construction above can throw; the exception reaches the caller through the throws
        // clause.
        mlocationClient.setLocationListener(locationListener);
        //设置定位模式为高精度模式AMapLocationMode ,Battery_Saving是低功耗模式，
        // Device_Sensors是仅设备模式,Hight_Accuracy是高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔 2 秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        //启动定位
        mlocationClient.startLocation();
    }

    public AMapLocationClient getMapLocationClient() {
        return mlocationClient;
    }
}
