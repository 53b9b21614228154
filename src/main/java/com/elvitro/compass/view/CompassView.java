/*
 * setVal stores the heading, shows it as the view's text and redraws. onDraw draws the dial on a
 * canvas rotated by the negative heading, then restores it so the TextView draws the degree text
 * upright on top.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自绘罗盘：表盘随方向反向转动，使北始终指向北；中间显示当前度数。
 */
public class CompassView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int val;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setVal(0);
    }

    public void setVal(int val) {
        this.val = val;
        setText(val + "°");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves 4 px so the 4 px ring is not clipped at the edges.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) - 4;
        canvas.save();
        canvas.rotate(-val, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 6);
        String[] marks = {"N", "E", "S", "W"};
        // Twelve ticks 30° apart, and every third one (0, 3, 6, 9) also gets a letter, with N in
        // red.
        for (int i = 0; i < 12; i++) {
            canvas.drawLine(cx, cy - radius, cx, cy - radius + radius / 10, paint);
            if (i % 3 == 0) {
                paint.setColor(i == 0 ? Color.RED : Color.WHITE);
                canvas.drawText(marks[i / 3], cx, cy - radius * 0.7f, paint);
                paint.setColor(Color.WHITE);
            }
            // Rotating after each tick moves the next one 30° clockwise, and restore() undoes all
            // twelve turns plus the heading turn.
            canvas.rotate(30, cx, cy);
        }
        canvas.restore();
        // Called after restore so the text is drawn unrotated.
        super.onDraw(canvas);
    }
}
