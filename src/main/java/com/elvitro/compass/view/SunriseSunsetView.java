/*
 * Places the sun on a half-ellipse by how much of the daylight has passed. setTimes parses the
 * times into minutes, stores a 0 to 1 ratio and draws the sun there. startAnimation replays the
 * sun moving from 0 up to that ratio. onDraw draws the arc, the two time labels under it and the
 * sun at the currently shown ratio.
 */
package com.elvitro.compass.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sun's arc for the day: sunrise at the left end, sunset at the right, the sun at the share of
 * daylight gone by now ("HH:mm" times).
 */
public class SunriseSunsetView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String sunrise = "", sunset = "";
    /**
     * ratio is the target set by setTimes, and shown is the value onDraw actually uses.
     */
    private float ratio;
    private float shown;

    public SunriseSunsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(32);
    }

    public void setTimes(String sunrise, String sunset, String now) {
        this.sunrise = sunrise == null ? "" : sunrise;
        this.sunset = sunset == null ? "" : sunset;
        int rise = minutes(this.sunrise), set = minutes(this.sunset), cur = minutes(now);
        // The ratio is 0 if any time fails to parse or sunset is not after sunrise; otherwise it
        // is clamped to 0..1. For example, rise 06:00 (360), set 18:00 (1080) and now 12:00 (720)
        // give 360/720 = 0.5. A time before sunrise gives 0, and one after sunset gives 1.
        ratio = rise < 0 || set <= rise || cur < 0 ? 0 : Math.max(0, Math.min(1, (cur - rise) / (float) (set - rise)));
        shown = ratio;
        invalidate();
    }

    /**
     * Moves the sun from sunrise to its place now.
     */
    public void startAnimation() {
        // Uses the ratio from the latest setTimes call, so call this after setTimes.
        ValueAnimator animator = ValueAnimator.ofFloat(0, ratio);
        animator.setDuration(1500);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }


    private static int minutes(String time) {
        try {
            String[] hm = time.trim().split(":");
            // Returns -1 on any failure, such as null, no colon or non-numeric parts. For example,
            // "07:30" gives 450.
            return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // h leaves a bottom margin where the labels sit, at h + 36.
        float pad = 40, w = getWidth(), h = getHeight() - pad;
        // The oval is twice the arc's height, so its upper half spans the space from the top
        // padding down to h.
        oval.set(pad, pad, w - pad, pad + 2 * (h - pad));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x80FFFFFF);
        canvas.drawArc(oval, 180, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText("日出 " + sunrise, pad, h + 36, paint);
        canvas.drawText("日落 " + sunset, w - pad - paint.measureText("日落 " + sunset), h + 36, paint);
        // The angle goes from π at 0 (left end) to 0 at 1 (right end), so 0.5 puts the sun at the
        // top. y subtracts the sine because screen y grows downward.
        double angle = Math.PI * (1 - shown);
        float cx = oval.centerX() + (float) (Math.cos(angle) * oval.width() / 2);
        float cy = oval.centerY() - (float) (Math.sin(angle) * oval.height() / 2);
        paint.setColor(0xFFFFC107);
        canvas.drawCircle(cx, cy, 14, paint);
    }
}
