/*
 * Lays the days out side by side and draws their temperatures as two curves. setList stores the
 * days, and invalidateWeather rebuilds one WeatherItemView per day with equal widths. Each
 * column's click reports its view, its index and its model. dispatchDraw first draws the columns,
 * then scales every temperature between the overall highest and lowest into each column's
 * tempSpace and draws points, labels and joining lines. Curves appear only after invalidateWeather
 * has been called for the current list.
 */
package com.elvitro.compass.view.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The days side by side, with the day highs and night lows joined as two curves across them.
 */
public class ZzWeatherView extends LinearLayout {

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView itemView, int position, WeatherModel weatherModel);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<WeatherModel> list = new ArrayList<>();
    private OnWeatherItemClickListener listener;

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setStrokeWidth(4);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setList(List<WeatherModel> list) {
        // The list is stored as given, and the columns stay as they are until invalidateWeather.
        this.list = list;
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the columns from the list.
     */
    public void invalidateWeather() {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each column's click captures its own position.
            final int position = i;
            final WeatherItemView itemView = new WeatherItemView(getContext(), list.get(i));
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(itemView, position, list.get(position));
            });
            // A width of 0 with weight 1 splits the width equally among the columns.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips the curves while the columns don't match the list, for example after setList and
        // before invalidateWeather.
        if (getChildCount() == 0 || getChildCount() != list.size()) return;
        // The range covers every day's day and night values, so both curves share one scale.
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (WeatherModel model : list) {
            max = Math.max(max, Math.max(model.getDayTemp(), model.getNightTemp()));
            min = Math.min(min, Math.min(model.getDayTemp(), model.getNightTemp()));
        }
        float[] prev = null;
        for (int i = 0; i < getChildCount(); i++) {
            WeatherItemView item = (WeatherItemView) getChildAt(i);
            float x = item.getLeft() + item.getWidth() / 2f;
            // Adding item.getTop() and the tempSpace top turns the point position into this view's
            // coordinates. The 50 px margins keep points inside the block; a 300 px block gives a
            // 200 px range.
            float top = item.getTop() + item.tempSpace.getTop() + 50, height = item.tempSpace.getHeight() - 100;
            // The hottest value is at the top of the range and the coldest at the bottom. For
            // example, max 30, min 10 and height 200 put 20° at 100 px. If every value is equal,
            // points sit in the middle.
            float dayY = top + (max == min ? height / 2 : height * (max - list.get(i).getDayTemp()) / (max - min));
            float nightY = top + (max == min ? height / 2 : height * (max - list.get(i).getNightTemp()) / (max - min));
            // Each line joins the previous column's point to this one, so the first column gets
            // only its points.
            if (prev != null) {
                paint.setColor(0xFFFFB74D);
                canvas.drawLine(prev[0], prev[1], x, dayY, paint);
                paint.setColor(0xFF81D4FA);
                canvas.drawLine(prev[0], prev[2], x, nightY, paint);
            }
            paint.setColor(0xFFFFB74D);
            canvas.drawCircle(x, dayY, 8, paint);
            // Day labels sit above their point and night labels below, so the two curves' labels
            // don't overlap.
            canvas.drawText(list.get(i).getDayTemp() + "°", x, dayY - 16, paint);
            paint.setColor(0xFF81D4FA);
            canvas.drawCircle(x, nightY, 8, paint);
            canvas.drawText(list.get(i).getNightTemp() + "°", x, nightY + 40, paint);
            prev = new float[]{x, dayY, nightY};
        }
    }
}
