/*
 * Draws the gauge as a grey 270° track and a green arc up to the reading. It adds ticks every 10
 * dB, a red needle, and the rounded reading as text below the centre. Canvas angles run clockwise
 * from 3 o'clock, so the scale starts at 135°, lower left, and ends at 45°, lower right. All of
 * this comes from World.dbCount at draw time; refresh only invalidates, so callers set the value
 * first.
 */
package com.elvitro.compass.activities.soundmeter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elvitro.compass.activities.soundmeter.ScreenUtil;
import com.elvitro.compass.activities.soundmeter.World;

/**
 * 分贝仪表盘：0～120 dB 的刻度弧，指针和读数取自 World.dbCount
 */
public class SoundDiscView extends View {
    private static final float START = 135;
    private static final float SWEEP = 270;
    private static final float MAX_DB = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public SoundDiscView(Context context) {
        this(context, null);
    }

    public SoundDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = ScreenUtil.getDensity(context);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a 12 dp margin so the 8 dp stroke stays inside the view.
        float radius = Math.min(cx, cy) - 12 * density;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * density);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, START, SWEEP, false, paint);
        // The clamp pins the needle and arc at the ends for readings below 0 or above 120.
        float db = Math.max(0, Math.min(MAX_DB, World.dbCount));
        // For example, 60 dB gives 135 + 270·60/120 = 270°, which points straight up.
        float angle = START + SWEEP * db / MAX_DB;
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        canvas.drawArc(oval, START, angle - START, false, paint);

        // 每 10 dB 一个刻度
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        // Draws 13 ticks, for i = 0, 10, … 120; the comparison with the float bound still includes
        // 120.
        for (int i = 0; i <= MAX_DB; i += 10) {
            double a = Math.toRadians(START + SWEEP * i / MAX_DB);
            float inner = radius - 16 * density;
            canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                    cx + (float) Math.cos(a) * (radius - 6 * density), cy + (float) Math.sin(a) * (radius - 6 * density), paint);
        }
        double a = Math.toRadians(angle);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * (radius - 24 * density), cy + (float) Math.sin(a) * (radius - 24 * density), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label uses the unclamped value, so 130 dB reads 130 while the needle stays at the
        // 120 end.
        canvas.drawText(Math.round(World.dbCount) + " dB", cx, cy + radius * 0.6f, paint);
    }
}
