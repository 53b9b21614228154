/*
 * Runs a single high-accuracy AMap fix and turns it into the app's default-city settings.
 * initLocation stores the context and caller listener and starts the client; MyLocationListener
 * then matches the fix against the city table, converts coordinates with gd2bd, writes results
 * through SPUtils and notifies the listener. Failure paths, exceptions included, end in errorCall,
 * which forwards onReceiveError. initLocation must run first, since the callback reads the context
 * and client it sets.
 */
package com.elvitro.compass.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elvitro.compass.bean.CityBean;
import com.elvitro.compass.db.WeatherDBOperate;

import java.util.List;

public class LocationUtli {

    private Context context;

    public AMapLocationClient mLocationClient = null;

    private MyLocationListener myLocationListener;

    private LocationListener locationListener;

    public void initLocation(Context mContext, LocationListener locationListener) {
        try {
            this.context = mContext;
            this.locationListener = locationListener;
            // Consent is reported before the client is constructed; if construction or startup
            // throws, the catch passes the failure to errorCall.
            AMapLocationClient.updatePrivacyShow(mContext,true,true);
            AMapLocationClient.updatePrivacyAgree(mContext,true);
            LogUtil.e("initLocation", "我进来了AMapLocationClient");
            //声明mLocationOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            //声明定位回调监听器
            myLocationListener = new MyLocationListener();
            mLocationClient.setLocationListener(myLocationListener);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置单次定位，定位间隔 2*1000(2秒)
            mLocationOption.setOnceLocation(true);
            // With setOnceLocation(true) one fix is delivered; the callback also calls
            // stopLocation after handling it.
            mLocationOption.setInterval(2*1000);
            //设置定位时返回地址信息
            mLocationOption.setNeedAddress(true);
            // 允许使用模拟位置进行定位
            mLocationOption.setMockEnable(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e("initLocation", "我进来了AMapLocationClient" + e.getMessage());
            errorCall();
        }
    }

    /**
     * 百度转高德，返回 {纬度, 经度}
     */
    private double[] bd2gd(double lat,double lng){
        // Inverse of gd2bd: removes the fixed offsets, then undoes the small radial and angular
        // corrections in polar form, returning {latitude, longitude}.
        double x_pi = 52.35987755982988;
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lng};
    }

    /**
     * 高德转百度，返回 {纬度, 经度}
     */
    private double[] gd2bd(double lat,double lng){
        double x_pi = 52.35987755982988;
        // Works in polar form: the point's radius z and angle theta get small corrections, then
        // fixed offsets are added. For lat 0, lng 0: z = 0, theta = 0.000003, so the result is
        // {0.006, 0.0065}.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }

    private void errorCall(){
        LogUtil.e("BDLocation", "BDLocation.TypeNetWorkLocation 定位失败");
        // With no listener the failure only reaches LogUtil.
        if (locationListener != null){
            locationListener.onReceiveError();
        }
    }

    /**
     * 通用定位通知
     */
    public interface LocationListener{
        /**
         * Only onReceiveError must be implemented; the location overloads default to doing
         * nothing, so callers override the form they need.
         */
        default void onReceiveLocation(String address){}

        default void onReceiveLocation(String city,String street,String longitude_latitude,String area){}

        void onReceiveError();

        default void onClose(){}
    }

    /**
     * 定位SDK的监听函数
     */
    class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            try {
                // A null fix returns before stopLocation, so the client is not stopped on this
                // path.
                if (amapLocation == null)
                {
                    errorCall();
                    return;
                }
                LogUtil.e("initLocation", "onLocationChanged getErrorCode" + amapLocation.getErrorCode());
                // Success needs error code 0 and a non-null city; anything else goes to errorCall.
                if (amapLocation.getErrorCode() == 0 && amapLocation.getCity() != null) {
                    //可在其中解析amapLocation获取相应内容。
                    String cityname = amapLocation.getCity();
                    if (cityname != null) {
                        // An empty city name calls onReceiveError directly, skipping errorCall's
                        // log line.
                        if (TextUtils.isEmpty(cityname)) {
                            if (locationListener != null) {
                                locationListener.onReceiveError();
                            }
                            return;
                        }
                        // 所在区县是否在城市库中
                        boolean isDB = false;
                        List<CityBean> list = WeatherDBOperate.getInstance().getCityBeans(context);
                        // The loop does not stop at a match, so isDB is true when any row's
                        // province name is contained in the fix's province and its city name in
                        // the fix's district.
                        for (CityBean cityBean : list) {
                            if (amapLocation.getProvince().contains(cityBean.getProvinceZh()) &&
                                    amapLocation.getDistrict().contains(cityBean.getCityZh())) {
                                isDB = true;
                            }
                        }
                        double[] bd = gd2bd(amapLocation.getLatitude(), amapLocation.getLongitude());

                        // When matched, the district becomes the default city and is passed to
                        // formatCity; otherwise the city is stored and formatCity gets an empty
                        // district.
                        SPUtils.putString(context, "default_city_name", MyUtil.formatCity(cityname, isDB ? amapLocation.getDistrict() : ""));
                        SPUtils.putString(context, "default_city", isDB ? amapLocation.getDistrict() : amapLocation.getCity());
                        SPUtils.putString(context, "default_city_code", amapLocation.getCityCode());
                        SPUtils.putString(context, "default_provinces", MyUtil.formatProvince(amapLocation.getProvince()));
                        SPUtils.putString(context, "Street", amapLocation.getStreet());
                        // Stored as the converted latitude:longitude, latitude first in gd2bd's
                        // order, e.g. 0.006:0.0065 for a 0,0 fix.
                        SPUtils.putString(context, "longitude_latitude", bd[0] + ":" + bd[1]);
                        SPUtils.putString(context, "area", amapLocation.getDistrict());
                        SPUtils.putString(context, "address", amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getStreet());

                        if (locationListener != null){
                            // Both listener overloads are called in turn; if the listener throws,
                            // the catch below follows with onReceiveError.
                            locationListener.onReceiveLocation(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getStreet());
                        }

                        if (locationListener != null) {
                            locationListener.onReceiveLocation(MyUtil.formatCity(cityname, isDB ? amapLocation.getDistrict() : ""), amapLocation.getStreet(), bd[0] + ":" + bd[1], amapLocation.getDistrict());
                        }
                    }else {
                        errorCall();
                    }
                }else {
                    errorCall();
                }
                // Reached after success and after non-zero error codes; the null return and the
                // catch skip it.
                mLocationClient.stopLocation();
            }catch (Exception e){
                errorCall();
            }
        }
    }

    /**
     * 获得定位客户端
     */
    public AMapLocationClient getLocationClient() {
        return mLocationClient;
    }
}
