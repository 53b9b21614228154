/*
 * Scales the whole container with a pinch, within 0.5 to 3 times, but only while zoom is allowed.
 * setScale applies a scale directly, and it is also where each pinch step lands.
 */
package com.elvitro.compass.view.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * 可双指缩放的容器；setAllowZoom(false) 时不响应手势。
 */
public class ZoomLayout extends FrameLayout {

    private final ScaleGestureDetector detector;
    /**
     * False by default, so no pinch is handled until setAllowZoom(true) is called.
     */
    private boolean allowZoom;
    private float scale = 1.0f;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the last step, so it multiplies the current
                // scale. For example, 2.8 × 1.2 = 3.36, which clamps to 3.0.
                setScale(Math.max(0.5f, Math.min(3.0f, scale * detector.getScaleFactor())));
                return true;
            }
        });
    }

    public void setScale(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoom is off, this returns false on touch down, so the rest of that gesture is not
        // delivered here.
        return allowZoom && detector.onTouchEvent(event);
    }
}
