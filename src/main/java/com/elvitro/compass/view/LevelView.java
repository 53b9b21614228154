/*
 * setAngle stores roll and pitch and redraws, and onDraw turns them into the bubble's offset from
 * the centre of the ring.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平仪：圆形气泡水准，气泡随横滚角、俯仰角偏离中心
 */
public class LevelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float roll;
    private float pitch;

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param roll  横滚角（弧度）
     * @param pitch 俯仰角（弧度）
     */
    public void setAngle(float roll, float pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 4;
        float bubble = radius / 6;
        // The farthest the bubble's centre may move while the whole bubble stays inside the ring.
        float max = radius - bubble;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        // The small inner circle marks where the bubble sits when the device is level.
        canvas.drawCircle(cx, cy, bubble, paint);

        // 气泡偏移取角度的正弦，超出圆外时压回圆边
        float dx = (float) (max * Math.sin(roll));
        // With max 100 and pitch π/6, dy is 50, and a positive pitch moves the bubble down because
        // canvas y grows downward.
        float dy = (float) (max * Math.sin(pitch));
        float len = (float) Math.hypot(dx, dy);
        // Each axis alone stays within max, but together they can go past it: both at π/2 give a
        // length of about 141, which is scaled back to 100.
        if (len > max) {
            dx = dx * max / len;
            dy = dy * max / len;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x8B, 0xC3, 0x4A));
        canvas.drawCircle(cx + dx, cy + dy, bubble, paint);
    }
}
