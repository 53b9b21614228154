/*
 * Stand-in for com.haibin.calendarview.CalendarLayout (the CalendarView library is not served by a
 * registry). CalendarActivity only declares a field of this type: a plain vertical container
 * around the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike the library, never folds weeks.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
