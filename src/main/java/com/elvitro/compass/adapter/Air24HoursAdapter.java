/*
 * Binds hourly air-quality entries into fixed-width cells of a list, showing the index value and
 * letting WeatherManager.setAirStation style the state label from that same value. The first row
 * is labelled "now" and can show an override value supplied through setAir instead of its bean's
 * aqinum; setAir redraws every row so the change appears at once.
 */
package com.elvitro.compass.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.Weather24HoursBean;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.DisplayUtils;

public class Air24HoursAdapter extends BaseQuickAdapter<Weather24HoursBean, BaseViewHolder> {

    public int width;
    public Air24HoursAdapter(Context context) {
        super(R.layout.item_air_hours);
        // Each cell gets a fifth of the screen width after 30dp of margin; e.g. 1080px at density
        // 3 gives (1080 - 90) / 5 = 198px.
        width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 30))/5;
    }

    /**
     * -1 means no override; any other value replaces the first row's aqinum, both in the text and
     * in the state label.
     */
    private int air = -1;

    @Override
    protected void convert(BaseViewHolder helper, Weather24HoursBean bean) {

        TextView tv_air_state = helper.getView(R.id.tv_air_state);

        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_time, "现在");
            if (air != -1){
                helper.setText(R.id.tv_air, air+"");
                WeatherManager.setAirStation(tv_air_state, air+"");
            }else{
                helper.setText(R.id.tv_air, bean.getAqinum());
                WeatherManager.setAirStation(tv_air_state, bean.getAqinum());
            }
        } else {
            helper.setText(R.id.tv_time, bean.getHours());
            helper.setText(R.id.tv_air, bean.getAqinum());
            WeatherManager.setAirStation(tv_air_state, bean.getAqinum());
        }

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Mutates the existing layout params on every bind, so each cell takes the width computed
        // in the constructor.
        ll_item.getLayoutParams().width = width;

    }

    public void setAir(int air){
        this.air = air;
        notifyDataSetChanged();
    }

}
