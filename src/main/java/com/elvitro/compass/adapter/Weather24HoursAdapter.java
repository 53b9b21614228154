/*
 * Binds hourly forecast rows: time label, weather text and icon, temperature and wind. setData
 * first rewrites the hour labels, marks the row for the device's current hour, and flags each hour
 * as day or night from sunrise and sunset hours. It then hands the list to setNewData and scrolls
 * the RecyclerView to the current-hour row. At bind time the icon is picked from the weather code
 * together with that night flag.
 */
package com.elvitro.compass.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvitro.compass.R;
import com.elvitro.compass.base.BaseViewHolder;
import com.elvitro.compass.base.RvCommonAdapter;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.Weather24HoursBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.MyUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class Weather24HoursAdapter extends RvCommonAdapter<Weather24HoursBean, BaseViewHolder> {

    public Weather24HoursAdapter(Context mContext) {
        super(mContext, R.layout.item_weather_24_hours);
    }

    @Override
    public void convertViewHolder(BaseViewHolder helper, Weather24HoursBean bean, int position) {
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        ImageView ivWeaImg = (ImageView) helper.getView(R.id.iv_wea_img);
        TextView tvWea = (TextView) helper.getView(R.id.tv_wea);
        TextView tvTem = (TextView) helper.getView(R.id.tv_tem);
        TextView tvWin  = (TextView) helper.getView(R.id.tv_win);
        TextView tvWinSpeed = (TextView) helper.getView(R.id.tv_win_speed);
        try{
            if (bean.getHours().contains("时")){
                String hours = bean.getHours().split("时")[0];
                bean.setHours(hours+":00");
            }
        }catch (Exception e){
        }
        tvTime.setText(bean.getHours());
        tvWea.setText(bean.getWea());
        tvWin.setText(bean.getWin());
        tvWinSpeed.setText(WeatherManager.getWindLevel(bean.getWin_speed()));
        // A null temperature leaves the text view untouched.
        if (bean.getTem()!=null){
            tvTem.setText(bean.getTem()+ WeatherDataBean.getTemSymbol());
        }
        ivWeaImg.setImageResource(MyUtil.getWeatherImage(bean.getWea_img(), bean.isNight()));
    }

    /**
     * Sunrise and sunset strings are split on ":" and only the hour is kept, e.g. "06:12" gives 6.
     * tomDataBean may be null.
     */
    public void setData(ManyWeatherDataBean todayBean, ManyWeatherDataBean tomDataBean, ArrayList<Weather24HoursBean> list, boolean isShowCurDate, RecyclerView rk_weather_24_hours) {
        try{
            int curSunrise = Integer.parseInt(todayBean.getSunrise().split(":")[0]);
            int curSunset = Integer.parseInt(todayBean.getSunset().split(":")[0]);
            // These stay 0 when there is no tomorrow data, and that branch never reads them.
            int tomSunrise = 0;
            int tomSunset = 0;
            Calendar calendar = Calendar.getInstance();

            if (tomDataBean!=null){
                tomSunrise = Integer.parseInt(tomDataBean.getSunrise().split(":")[0]);
                tomSunset = Integer.parseInt(tomDataBean.getSunset().split(":")[0]);
            }

            Log.e("Map", "getManyDaysWeather:" + new Gson().toJson(list));

            boolean isCurDate = false;
            // Stays true until the first later midnight or "/" entry. From then on, hours are
            // judged against tomorrow's sun times.
            boolean isCurNight = true;
            // Declared outside the loop, so an entry whose label contains "/" reuses the previous
            // entry's hour.
            int curTime = 0;
            for (int i = 0; i < list.size(); i++) {
                Weather24HoursBean weather24HoursBean = list.get(i);
                if (weather24HoursBean.getHours().contains("时")){
                    String hours = weather24HoursBean.getHours().split("时")[0];
                    weather24HoursBean.setHours(hours+":00");
                }
                if (!weather24HoursBean.getHours().contains("/")){
                    curTime = Integer.parseInt(weather24HoursBean.getHours().split(":")[0]);
                }
                // Relabels only the first entry whose hour equals the device's hour of day. The ==
                // on boxed Integers holds here because hours 0 to 23 fall inside the Integer
                // cache.
                if(isShowCurDate && !isCurDate && Integer.valueOf(curTime+"") == Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY) + "")) {
                    weather24HoursBean.setHours("现在");
                    isCurDate = true;
                }

                if (tomDataBean!=null){
                    // A list that opens at 0:00 is judged on today's bounds, and 0 exceeds no real
                    // sunrise, so it is night. The continue keeps this entry from switching later
                    // hours to tomorrow.
                    if (i==0 && curTime==0){
                        if (curTime > curSunrise && curTime < curSunset) {
                            weather24HoursBean.setNight(false);
                        } else {
                            weather24HoursBean.setNight(true);
                        }
                        continue;
                    }

                    // A later midnight or a "/" date entry is marked night. It also switches every
                    // following hour to tomorrow's sunrise and sunset.
                    if (weather24HoursBean.getHours().contains("/") || curTime==0){
                        weather24HoursBean.setNight(true);
                        isCurNight = false;
                        continue;
                    }

                    if (isCurNight) {
                        // The comparisons are strict: with sunrise 6 and sunset 18, hours 7 to 17
                        // are day and 6 and 18 are night.
                        if (curTime > curSunrise && curTime < curSunset) {
                            weather24HoursBean.setNight(false);
                        } else {
                            weather24HoursBean.setNight(true);
                        }
                    } else {
                        if (curTime > tomSunrise && curTime < tomSunset) {
                            weather24HoursBean.setNight(false);
                        } else {
                            weather24HoursBean.setNight(true);
                        }
                    }
                }else {
                    if (curTime > curSunrise && curTime < curSunset) {
                        weather24HoursBean.setNight(false);
                    } else {
                        weather24HoursBean.setNight(true);
                    }
                }
            }
        }catch (Exception e){
        }

        // Must follow the mutation loop so the adapter receives the rewritten labels and night
        // flags.
        setNewData(list);

        if (isShowCurDate){
            // Finds the row relabelled "现在" and scrolls to it. No row matches when no entry had
            // the current hour.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getHours().equals("现在")) {
                    Log.e("isShowCurDate","滚动"+i);
                    rk_weather_24_hours.scrollToPosition(i);
                }
            }
        }
    }
}
