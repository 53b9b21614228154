/*
 * Turns a multi-day forecast into WeatherModel points for a ZzWeatherView curve chart. Each row's
 * bean holds a nested list of days in getData. convert maps every day to a model, labels the first
 * two "today" and "tomorrow", hands the list to the view and redraws it. Clicks on chart items are
 * forwarded to the listener from setOnWeatherItemClickListener, which the forwarder reads at click
 * time, so it may be set before or after binding.
 */
package com.elvitro.compass.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.view.weather.WeatherItemView;
import com.elvitro.compass.view.weather.WeatherModel;
import com.elvitro.compass.view.weather.ZzWeatherView;

import java.util.ArrayList;
import java.util.List;

public class ManyDaysCurveWeaAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {
    public ManyDaysCurveWeaAdapter() {
        super(R.layout.item_many_days_curve_wea);
    }


    @Override
    protected void convert(BaseViewHolder helper, ManyWeatherDataBean bean) {
        final ZzWeatherView zw_view = helper.getView(R.id.zw_view);
        // The chart spans seven quarters of MainActivity.WIDTH; e.g. WIDTH 1080 gives 1080 / 4 * 7
        // = 1890px.
        zw_view.setLayoutParams(new LinearLayout.LayoutParams(MainActivity.WIDTH / 4 * 7, LinearLayout.LayoutParams.WRAP_CONTENT));

        List<WeatherModel> list = new ArrayList<>();
        for (int i = 0; i < bean.getData().size(); i++) {
            ManyWeatherDataBean data = bean.getData().get(i);

            WeatherModel weatherModel = new WeatherModel();

            if (i == 0) {
                weatherModel.setWeek("今天");
            } else if (i == 1) {
                weatherModel.setWeek("明天");
            }else{
                weatherModel.setWeek(data.getWeek());
            }

            weatherModel.setDayWeatherImage(data.getWea_day_img());
            weatherModel.setNightWeatherImage(data.getWea_night_img());
            weatherModel.setDate(data.getWeaDate());
            weatherModel.setDayWeather(data.getWea_day());
            // Integer.valueOf throws NumberFormatException unless tem1 and tem2 are integer
            // strings; e.g. "25" parses but "25.5" does not.
            weatherModel.setDayTemp(Integer.valueOf(data.getTem1()));
            weatherModel.setNightTemp(Integer.valueOf(data.getTem2()));
            weatherModel.setNightWeather(data.getWea_night());
            // The cast needs an ArrayList with at least two entries: index 0 is used by day and
            // index 1 at night.
            ArrayList<String> winList = (ArrayList<String>) data.getWin();
            weatherModel.setWindOrientation(WeatherManager.isNight() ? winList.get(1) : winList.get(0));
            weatherModel.setWindLevel(WeatherManager.getWindLevel(data.getWin_speed()));
            weatherModel.setAqi(data.getAir());

            list.add(weatherModel);
        }

        zw_view.setList(list);
        // Redraws the chart after the list is replaced so the new points show.
        zw_view.invalidateWeather();
        zw_view.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView view, int position, WeatherModel model) {
                // With no listener set, taps are ignored.
                if (weatherItemClickListener != null)
                    weatherItemClickListener.onItemClick(view, position, model);
            }
        });
    }


    ZzWeatherView.OnWeatherItemClickListener weatherItemClickListener;

    /**
     * 设置自定义点击监听
     */

    public void setOnWeatherItemClickListener(ZzWeatherView.OnWeatherItemClickListener listener){
        this.weatherItemClickListener = listener;
    }

}
