/*
 * Lets a list row be dragged sideways to show its menu, then snap open or shut. On touch down the
 * row becomes the adapter's scrolling menu, and any other open row is closed. A mostly horizontal
 * move past the touch slop is intercepted and tracked in onTouchEvent, which clamps the offset
 * between 0 and the menu width. On release the row snaps fully open and registers with the
 * adapter, or snaps closed. initView keeps mOpen in step with the scroll offset.
 */
package com.elvitro.compass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.compass.activities.city.CityManagerAdapter;

/**
 * A list row whose content (first child, full width) slides left to show the menu (second child)
 * behind its right edge. A row that opens is handed to its CityManagerAdapter, which closes it
 * when another row is touched.
 */
public class RvSlideLayout extends LinearLayout {
    private final int mTouchSlop;
    /**
     * When false, touches fall back to the default LinearLayout handling and the row never slides.
     */
    private boolean mScroll = true;
    private boolean mOpen;
    private float mDownX;
    private float mDownY;
    /**
     * This is the x of the previous event, so each move scrolls by the step since then, not since
     * touch down.
     */
    private float mLastX;

    public RvSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts the content back at the given offset, 0 for closed.
     */
    public void initView(int scrollX) {
        scrollTo(scrollX, 0);
        // Any positive offset counts as open.
        mOpen = scrollX > 0;
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void closeMenu() {
        initView(0);
    }

    private int getMenuWidth() {
        // With no menu child this is 0, which keeps the content at offset 0.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    private CityManagerAdapter getAdapter() {
        ViewParent parent = getParent();
        // Walks up to the nearest RecyclerView. Without one, or with a different adapter type,
        // rows slide with no coordination between them.
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent != null && ((RecyclerView) parent).getAdapter() instanceof CityManagerAdapter) {
            return (CityManagerAdapter) ((RecyclerView) parent).getAdapter();
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                CityManagerAdapter adapter = getAdapter();
                if (adapter != null) {
                    // Touching a different row closes whichever row is open, while touching the
                    // same row keeps it.
                    if (adapter.getScrollingMenu() != this) {
                        adapter.closeOpenMenu();
                    }
                    adapter.setScrollingMenu(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // The gesture is claimed only when the horizontal distance beats both the slop and
                // the vertical distance, so vertical list scrolling still works. Asking the parent
                // not to intercept keeps the RecyclerView from taking over mid-drag.
                if (mScroll && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScroll) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset. For example, offset 40, last x 300 and
                // new x 280 give 60, which is then clamped to the range 0 to menu width.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half the menu width. With a 200 px menu, a release at 120 opens to 200
                // and a release at 90 closes to 0.
                if (getScrollX() > getMenuWidth() / 2) {
                    initView(getMenuWidth());
                    CityManagerAdapter adapter = getAdapter();
                    if (adapter != null) {
                        adapter.holdOpenMenu(this);
                    }
                } else {
                    closeMenu();
                }
                break;
        }
        // Every event is consumed so this row keeps getting the gesture through to the finger
        // lifting.
        return true;
    }
}
