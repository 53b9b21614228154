/*
 * Binds daily air-quality forecasts into quarter-screen cells: a day label, the forecast date, the
 * rounded air value and a state label styled by WeatherManager.setAirStation. Rows 0 and 1 read
 * "today" and "tomorrow"; later rows get a weekday name from DateUtil.dateToWeek applied to the
 * bean's date.
 */
package com.elvitro.compass.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.DateUtil;
import com.elvitro.compass.util.DisplayUtils;

public class Air5DayAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {

    public int width;

    public Air5DayAdapter(Context context) {
        super(R.layout.item_air_day);
        // Quarter of the width left after 30dp of margin; e.g. 1080px at density 3 gives (1080 -
        // 90) / 4 = 247px, the .5 dropped by integer division.
        width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 30))/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManyWeatherDataBean bean) {

        // The label depends on the layout position, not on the bean's date, so the list must start
        // with today's entry.
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_date, "今天");
        }else if (helper.getLayoutPosition() == 1) {
            helper.setText(R.id.tv_date, "明天");
        } else {
            helper.setText(R.id.tv_date, DateUtil.dateToWeek(bean.getDate()));
        }

        helper.setText(R.id.tv_time, bean.getWeaDate());
        // The air value is formatted as an integer (a missing one as 0) before it is shown and
        // classified.
        helper.setText(R.id.tv_air, "" + DataUtils.formatIntegerNumber(bean.getAir()));

        TextView tv_air_state = helper.getView(R.id.tv_air_state);
        WeatherManager.setAirStation(tv_air_state, DataUtils.formatIntegerNumber(bean.getAir()));

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        // Width is reapplied on each bind so every cell matches the constructor's computed quarter
        // width.
        ll_item.getLayoutParams().width = width;

    }
}
