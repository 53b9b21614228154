/*
 * Stand-in for com.haibin.calendarview.CalendarView (the CalendarView library is not served by a
 * registry). Written for this project from its caller, CalendarActivity: a month grid of real
 * dates (today from the clock) with the lunar day or the scheme text under each date. A tap
 * selects a day (a grey day of the month before or after also moves there), a sideways fling
 * pages the month, showYearSelectLayout shows a year with its twelve months (the arrows change
 * the year, a month goes back to the grid). Each selection calls OnCalendarSelectListener.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Each of the 42 cells holds one date, and a fling only redraws the grid. onCalendarOutOfRange is
 * never called here, because this stub has no date range; the library calls it for a date outside
 * the set range. OnMonthChangeListener is declared but has no setter here, so it is never called.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final TextView[] dayCells = new TextView[42];
    private final LinearLayout monthLayout;
    private final LinearLayout yearLayout;
    private final TextView yearText;
    private final GestureDetector flingDetector;
    /** The month on show (1-12) and its year; in the year choice, the year on show. */
    private int year, month;
    private Calendar selected;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnYearChangeListener onYearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthLayout = addLayout(this, VERTICAL);
        LinearLayout row = addLayout(monthLayout, HORIZONTAL);
        for (String week : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            addCell(row, week);
        }
        for (int i = 0; i < dayCells.length; i++) {
            if (i % 7 == 0) row = addLayout(monthLayout, HORIZONTAL);
            dayCells[i] = addCell(row, null);
            dayCells[i].setOnClickListener(v -> select((Calendar) v.getTag(), true));
        }
        yearLayout = addLayout(this, VERTICAL);
        yearLayout.setVisibility(GONE);
        row = addLayout(yearLayout, HORIZONTAL);
        addCell(row, "‹").setOnClickListener(v -> changeYear(year - 1));
        yearText = addCell(row, null);
        addCell(row, "›").setOnClickListener(v -> changeYear(year + 1));
        for (int i = 1; i <= 12; i++) {
            if (i % 4 == 1) row = addLayout(yearLayout, HORIZONTAL);
            final int month = i;
            addCell(row, month + "月").setOnClickListener(v -> {
                yearLayout.setVisibility(GONE);
                monthLayout.setVisibility(VISIBLE);
                select(firstDayOf(year, month), false);
            });
        }
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (monthLayout.getVisibility() != VISIBLE || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                select(firstDayOf(year, month + (velocityX < 0 ? 1 : -1)), false);
                return true;
            }
        });
        selected = of(today);
        year = selected.getYear();
        month = selected.getMonth();
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        onYearChangeListener = listener;
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void scrollToCurrent() {
        select(of(today), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(year, month - 1, day);
        select(of(calendar), false);
    }

    public void showYearSelectLayout(int year) {
        monthLayout.setVisibility(GONE);
        yearLayout.setVisibility(VISIBLE);
        this.year = year;
        yearText.setText(String.valueOf(year));
    }

    /** Marks the dates of the map, keyed by Calendar.toString(), with their scheme text and colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        showMonth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        flingDetector.onTouchEvent(ev);
        return false;
    }

    private void changeYear(int year) {
        showYearSelectLayout(year);
        if (onYearChangeListener != null) onYearChangeListener.onYearChange(year);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        year = day.getYear();
        month = day.getMonth();
        showMonth();
        if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarSelect(day, isClick);
    }

    /** Today in today's month, else the first day of the month (a month past 12 is in the next year). */
    private Calendar firstDayOf(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        if (calendar.get(java.util.Calendar.YEAR) == getCurYear() && calendar.get(java.util.Calendar.MONTH) + 1 == getCurMonth()) {
            calendar.set(java.util.Calendar.DAY_OF_MONTH, getCurDay());
        }
        return of(calendar);
    }

    /** Six weeks from the Sunday on or before the first of the month. */
    private void showMonth() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1 - calendar.get(java.util.Calendar.DAY_OF_WEEK));
        String todayKey = of(today).toString();
        for (TextView cell : dayCells) {
            Calendar day = of(calendar);
            Calendar scheme = schemeDates.get(day.toString());
            String mark = scheme != null ? scheme.getScheme() : day.getLunar();
            SpannableString text = new SpannableString(day.getDay() + "\n" + mark);
            if (scheme != null) {
                text.setSpan(new ForegroundColorSpan(scheme.getSchemeColor()), text.length() - mark.length(), text.length(), 0);
            }
            boolean isSelected = day.toString().equals(selected.toString());
            cell.setText(text);
            cell.setTag(day);
            cell.setBackgroundColor(isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(isSelected ? Color.WHITE : day.getMonth() != month ? Color.LTGRAY
                    : day.toString().equals(todayKey) ? SELECTED_COLOR : Color.DKGRAY);
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static Calendar of(java.util.Calendar date) {
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    private LinearLayout addLayout(LinearLayout parent, int orientation) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(orientation);
        parent.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setText(text);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
