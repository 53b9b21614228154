/*
 * Builds one day's column in code from a WeatherModel, top to bottom: text rows, the day icon, an
 * empty 300 px block, the night icon and more text. The empty block, tempSpace, is left blank for
 * ZzWeatherView, which reads its position after layout to place the day and night temperature
 * points.
 */
package com.elvitro.compass.view.weather;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.MyUtil;

/**
 * One column of the curve view: week, date, day weather and icon, room for the two temperature
 * points (drawn by ZzWeatherView), night icon and weather, wind and air.
 */
public class WeatherItemView extends LinearLayout {
    /**
     * Package-visible so ZzWeatherView can read its top and height.
     */
    final View tempSpace;

    public WeatherItemView(Context context, WeatherModel model) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, 16, 0, 16);
        addText(model.getWeek());
        addText(model.getDate());
        addText(model.getDayWeather());
        // The flag is false for the day icon and true for the night icon.
        addImage(MyUtil.getWeatherImage(model.getDayWeatherImage(), false));
        tempSpace = new View(context);
        addView(tempSpace, new LayoutParams(LayoutParams.MATCH_PARENT, 300));
        addImage(MyUtil.getWeatherImage(model.getNightWeatherImage(), true));
        addText(model.getNightWeather());
        addText(model.getWindOrientation());
        addText(model.getWindLevel());
        // The air row starts empty, and WeatherManager fills it from the AQI value.
        TextView air = addText("");
        WeatherManager.setAirStation(air, model.getAqi());
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        // A plain float text size is read as sp, while the padding values are raw pixels.
        tv.setTextSize(12);
        tv.setPadding(0, 6, 0, 6);
        addView(tv);
        return tv;
    }

    private void addImage(int resId) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(resId);
        addView(iv);
    }
}
