/*
 * Draws from two fields, and each setter stores its value and redraws.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * AQI dial of the air page: an arc filled by the AQI (0-500), the value in its middle and the
 * update time below it.
 */
public class AirView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String update_time;
    private int creditValue;

    public AirView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
        invalidate();
    }

    public void setCreditValue(int creditValue) {
        this.creditValue = creditValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        float centerX = getWidth() / 2f;
        // The arc box is a square of the smaller side, centred horizontally and inset by the
        // stroke width so the thick stroke stays inside the view.
        oval.set(centerX - size / 2 + stroke, stroke, centerX + size / 2 - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0x55FFFFFF);
        // The faint track sweeps 270° clockwise from 135°, lower left round to lower right,
        // leaving the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.WHITE);
        // The sweep is the AQI's share of 500 times 270°, capped at 500, so AQI 100 fills 54°.
        canvas.drawArc(oval, 135, 270 * Math.min(creditValue, 500) / 500f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 4);
        // The baseline is at half the size, so the number sits just above the middle of the dial.
        canvas.drawText(String.valueOf(creditValue), centerX, size / 2, paint);
        if (update_time != null) {
            paint.setTextSize(size / 14);
            canvas.drawText(update_time, centerX, size * 0.72f, paint);
        }
    }
}
