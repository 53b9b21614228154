/*
 * Reports scroll progress to one registered listener: a single notice each time the content bottom
 * is reached, and a black colour whose alpha follows the vertical offset for tinting a title.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollBottomScrollView extends NestedScrollView {
    public interface OnScrollBottomListener {
        void srollToBottom();


        void onScrollChanged(int argb, int i);
    }

    /**
     * Consecutive scroll events at the bottom; the bottom callback fires only on the first, and
     * leaving the bottom resets it to 0.
     */
    private int _calCount;
    private OnScrollBottomListener _listener;
    private int titleHeight = 200;


    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener l) {
        this._listener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View contentView = getChildAt(0);
        // Bottom means the visible height plus the scroll offset exactly equals the first child's
        // height.
        if (getHeight() + getScrollY() == contentView.getHeight()) {
            this._calCount++;
            if (this._calCount == 1 && this._listener != null) {
                this._listener.srollToBottom();
            }
        } else {
            this._calCount = 0;
        }
        if (this._listener == null) {
            return;
        }
        // Title background fades in from transparent to alpha 170 over the first titleHeight pixels
        if (t <= 0) {
            this._listener.onScrollChanged(Color.argb(0, 0, 0, 0), 0);
        } else {
            if (t > 0 && t <= this.titleHeight) {
                // For example, t = 100 with titleHeight 200 gives alpha (100 / 200) * 170 = 85.
                this._listener.onScrollChanged(Color.argb((int) ((((float) t) / ((float) this.titleHeight)) * 170.0f), 0, 0, 0), 0);
            } else {
                this._listener.onScrollChanged(Color.argb((int) (170.0f), 0, 0, 0), 0);
            }
        }
    }

    /**
     * A zero or negative height sends every positive offset to alpha 170, so no division by zero
     * occurs.
     */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }
}
