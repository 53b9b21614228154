/*
 * The page-change callback stores the page plus its scroll offset and redraws. onDraw places the
 * dots from viewWidth, viewLeft and roundCount, whose setters store values without redrawing, so a
 * caller changing them has to trigger a redraw itself.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page dots of the weather pager: one dot per page, drawn over viewWidth from viewLeft; the filled
 * dot follows the pager while it is swiped.
 */
public class BezierRoundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewWidth;
    private int viewLeft;
    private int roundCount;
    private float position;
    private ViewPager2 viewPager;
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int pos, float offset, int offsetPixels) {
            // Half-way from page 1 to page 2 gives 1.5, so the filled dot sits between those two
            // dots.
            position = pos + offset;
            invalidate();
        }
    };

    public BezierRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attach2ViewPage(ViewPager2 pager) {
        // Unregistering from the previous pager first keeps two pagers from both moving the dot.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
        }
        viewPager = pager;
        pager.registerOnPageChangeCallback(callback);
        // Starts at the current page, because no scroll callback may have arrived yet.
        position = pager.getCurrentItem();
        invalidate();
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewLeft(int viewLeft) {
        this.viewLeft = viewLeft;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No dots are drawn for zero pages, which also avoids dividing by zero below.
        if (roundCount <= 0) return;
        // Each dot gets an equal slot: viewWidth 300 with 3 pages gives slots of 100 and centres
        // at viewLeft + 50, + 150 and + 250.
        float step = viewWidth / (float) roundCount;
        // The radius is a quarter of a slot, but never more than half the height.
        float radius = Math.min(step / 4, getHeight() / 2f);
        float cy = getHeight() / 2f;
        paint.setColor(0x80FFFFFF);
        for (int i = 0; i < roundCount; i++) {
            canvas.drawCircle(viewLeft + step * (i + 0.5f), cy, radius, paint);
        }
        paint.setColor(Color.WHITE);
        // The filled dot is 1.3 times larger and drawn last, so it covers the plain dot beneath
        // it.
        canvas.drawCircle(viewLeft + step * (position + 0.5f), cy, radius * 1.3f, paint);
    }
}
