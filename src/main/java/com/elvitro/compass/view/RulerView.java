/*
 * Draws ruler marks at real physical spacing, using the screen's vertical dpi. setInch switches
 * between the millimetre and sixteenth-inch scales and redraws. onDraw walks tick by tick from the
 * top down to the view's height.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按屏幕实际像素密度（ydpi）画出的直尺：厘米尺每毫米一格，英寸尺每 1/16 英寸一格；
 * 厘米尺刻度贴左边，英寸尺刻度贴右边
 */
public class RulerView extends View {
    private final Paint paint = new Paint();
    private boolean inch;

    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInch(boolean inch) {
        this.inch = inch;
        invalidate();
    }

    /**
     * 一格的像素数：1 毫米，或 1/16 英寸
     */
    public float getTickPixels() {
        // Pixels per inch are divided by 25.4 or 16. For example, 400 ydpi gives about 15.7 px per
        // millimetre, or 25 px per sixteenth.
        return getResources().getDisplayMetrics().ydpi / (inch ? 16f : 25.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tick = getTickPixels();
        // This is the number of ticks per labelled unit: 10 per centimetre, 16 per inch.
        int unit = inch ? 16 : 10;
        float width = getWidth();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        // The label text is a quarter of a unit tall.
        paint.setTextSize(tick * unit / 4);
        paint.setTextAlign(inch ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i * tick <= getHeight(); i++) {
            float y = i * tick;
            // Mark lengths are a share of the width: 0.5 at whole units, 0.35 at half units (every
            // 5 mm or 8/16 in) and 0.2 otherwise.
            float length = width * (i % unit == 0 ? 0.5f : i % (unit / 2) == 0 ? 0.35f : 0.2f);
            float x = inch ? width - length : length;
            canvas.drawLine(inch ? width : 0, y, x, y, paint);
            // Only whole units get a number, and the 0 at the top edge is skipped.
            if (i % unit == 0 && i > 0) {
                canvas.drawText(String.valueOf(i / unit), inch ? x - 4 : x + 4, y + paint.getTextSize() / 3, paint);
            }
        }
    }
}
