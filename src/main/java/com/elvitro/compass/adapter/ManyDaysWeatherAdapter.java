/*
 * Binds one forecast day per row: day and night weather icons and text, date, temperature range,
 * wind and air state. Every view update happens only when the bean's week is non-empty; otherwise
 * the row's views are not touched. Rows 0 and 1 read "today" and "tomorrow", later rows a week
 * name from WeatherManager.getWeek. The divider is hidden on the last row.
 */
package com.elvitro.compass.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.MyUtil;

import java.util.ArrayList;

public class ManyDaysWeatherAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {

    public ManyDaysWeatherAdapter() {
        super(R.layout.item_many_days_weather);
    }


    @Override
    protected void convert(BaseViewHolder helper, ManyWeatherDataBean bean) {
        // The cast needs getWin to return an ArrayList: [day wind, night wind].
        final ArrayList<String> winList = (ArrayList<String>) bean.getWin();

        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_wea_img = helper.getView(R.id.iv_wea_img);
        TextView tv_wea = helper.getView(R.id.tv_wea);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_tem = helper.getView(R.id.tv_tem);
        ImageView iv_wea_img2 = helper.getView(R.id.iv_wea_img2);
        TextView tv_wea2 = helper.getView(R.id.tv_wea2);
        TextView tv_win = helper.getView(R.id.tv_win);
        TextView tv_wind_level = helper.getView(R.id.tv_wind_level);
        TextView tv_air = helper.getView(R.id.tv_air);
        View view_line = helper.getView(R.id.view_line);

        if (!TextUtils.isEmpty(bean.getWeek())) {
            tv_wea.setText(bean.getWea());
            // The day icon follows WeatherManager.isNight(), while the night icon below is always
            // requested in night mode.
            iv_wea_img.setImageResource(MyUtil.getWeatherImage(bean.getWea_img(), WeatherManager.isNight()));
            tv_date.setText(bean.getWeaDate());
            if (helper.getLayoutPosition() == 0){
                tv_time.setText("今天");
            }else if (helper.getLayoutPosition() == 1){
                tv_time.setText("明天");
            }else{
                tv_time.setText(WeatherManager.getWeek(mContext, bean.getWeek()));
            }
            // Example: tem1 "28" and tem2 "19" give "28/19" followed by
            // WeatherDataBean.getTemSymbol().
            tv_tem.setText(bean.getTem1() + "/" + bean.getTem2() + WeatherDataBean.getTemSymbol());
            iv_wea_img2.setImageResource(MyUtil.getWeatherImage(bean.getWea_night_img(), true));
            tv_wea2.setText(bean.getWea_night());
            // Shows the night wind after dark and the day wind otherwise.
            tv_win.setText(WeatherManager.isNight() ? winList.get(1) : winList.get(0));
            tv_wind_level.setText(WeatherManager.getWindLevel(bean.getWin_speed()));
            WeatherManager.setAirStation(tv_air, bean.getAir());


            // Hides the divider under the final row; e.g. with 7 days only position 6 has no line.
            if (helper.getLayoutPosition() == getData().size() - 1)
                view_line.setVisibility(View.GONE);
            else
                view_line.setVisibility(View.VISIBLE);
        }
    }



}
