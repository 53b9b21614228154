/*
 * Shows a month calendar with a header for the chosen day, its lunar date and weekday, a fetched
 * almanac pair and a feed ad slot. initView wires the views and picks the starting day, either
 * today or a "date" extra. When the user picks a day, onCalendarSelect refreshes the header text
 * and calls getCalendar, whose HTTP callback fills tvYi and tvJi. Tapping the month-day header
 * switches the view to year selection. isSwitchYear records that switch, so the next selection can
 * show the return-to-today button (flCurrent) again.
 */
package com.elvitro.compass.activities.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.compass.R;
import com.elvitro.compass.base.BaseActivity;
import com.elvitro.compass.bean.CalendarBean;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.elvitro.compass.util.DateUtil;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.TitleBarUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, View.OnClickListener {


    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextLunar;

    RelativeLayout mRelativeTool;

    CalendarView mCalendarView;

    TextView mTextCurrentDay;

    CalendarLayout mCalendarLayout;
    private int mYear;
    /**
     * Set when the month-day header opens year selection, where flCurrent is hidden;
     * onCalendarSelect clears it and makes flCurrent visible again.
     */
    private boolean isSwitchYear;
    private TextView tvWeek;
    private TextView tvFarmersDate;
    private TextView tvYi;
    private TextView tvJi;
    /**
     * Optional intent extra read in initView; when present it is split on "-" into year, month and
     * day for the starting position.
     */
    private String date;
    private FrameLayout flCurrent;
    private FrameLayout flAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    private int curMonth = -1;
    private int curYear = -1;

    /**
     * 显示日历页面
     */
    public static void show(Context context) {

        Intent intent = new Intent(context, CalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        hideTitle();
        TitleBarUtil.setTransparencyStatusBar(this, false);
        date = getIntent().getStringExtra("date");
        mTextMonthDay = findViewById(R.id.tv_month_day);
        mTextYear = findViewById(R.id.tv_year);
        mTextLunar = findViewById(R.id.tv_lunar);
        mRelativeTool = findViewById(R.id.rl_tool);
        mCalendarView = findViewById(R.id.calendarView);
        mTextCurrentDay = findViewById(R.id.tv_current_day);
        tvWeek = findViewById(R.id.tv_week);
        tvFarmersDate = findViewById(R.id.tv_farmers_date);
        tvYi = findViewById(R.id.tv_yi);
        tvJi = findViewById(R.id.tv_ji);
        flAd = findViewById(R.id.fl_ad1);
        // The listener reads flCurrent, which is assigned a few lines later; this works because
        // the field is only read when a click happens, after initView has finished.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens year selection at mYear and hides the lunar line, year text and today
                // button. The header then shows only the year until onCalendarSelect restores
                // them.
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                flCurrent.setVisibility(View.GONE);
                isSwitchYear = true;
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        flCurrent = findViewById(R.id.fl_current);
        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);


        // Without an extra, the header is filled directly from the view's current date, and the
        // almanac for today is requested at once.
        if (date == null) {
            mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
            mYear = mCalendarView.getCurYear();
            mTextMonthDay.setText(mCalendarView.getCurYear() + "年" +
                    mCalendarView.getCurMonth() + "月" +
                    mCalendarView.getCurDay() + "日");
            mTextLunar.setText("今日");
            Calendar calendar = Calendar.getInstance();
            DateUtil dateUtil = new DateUtil(calendar);
            String chinese = dateUtil.toString();
            tvFarmersDate.setText(" 农历" + chinese);
            String week = DateUtil.getWeek();
            tvWeek.setText(week);

            getCalendar(DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
        } else {
            // Expects three numeric parts, for example "Y-M-D" gives three ints passed as year,
            // month and day. Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric
            // parts throw NumberFormatException. In this branch mYear is not set here, so it keeps
            // 0 until onCalendarSelect assigns it.
            String[] arrs = date.split("-");
            mCalendarView.scrollToCalendar(Integer.valueOf(arrs[0]), Integer.valueOf(arrs[1]), Integer.valueOf(arrs[2]));
        }
        // Marks are set for both start paths, after the listeners are registered.
        addSchemeDate();
    }


    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarActivity.this.finish();
            }
        });

        loadExpressAd();
    }

    private void loadExpressAd() {

        // Hands a single ad container to the ad manager; the null and 0 arguments are passed
        // through as they stand.
        new AdManager().loadFeed(this, null, 0, new FrameLayout[]{flAd});
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a marked calendar day with the given ARGB color and label. It then attaches three
     * more schemes: an empty one and two that share one fixed color with different labels.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF2196F3, "假");
        calendar.addScheme(0xFF2196F3, "节");
        return calendar;
    }


    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        LogUtil.e("onMonthChange", "onCalendarOutOfRange");
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        LogUtil.e("onMonthChange", "onCalendarSelect");
        // Only the year-selection path hides flCurrent, so it is shown again only after that path.
        // Otherwise its visibility is left as it is.
        if (isSwitchYear) {
            flCurrent.setVisibility(View.VISIBLE);
            isSwitchYear = false;
        }
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        // Month and day are written without padding; for example, month 3 and day 5 give "3月5日".
        mTextMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mYear = calendar.getYear();
        mTextLunar.setText(calendar.getLunar());
        Calendar selectedDate = Calendar.getInstance();
        // The library's month is 1-based and java.util.Calendar's is 0-based. So month 3 becomes 2
        // here, and the lunar text is computed for the same day that is shown.
        selectedDate.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        DateUtil dateUtil = new DateUtil(selectedDate);
        String chinese = dateUtil.toString();
        tvFarmersDate.setText(" 农历" + chinese);
        // The week index from the selected day is used directly as an index into the week_array
        // resource.
        tvWeek.setText(getResources().getStringArray(R.array.week_array)[calendar.getWeek()]);
        // The request date is built without zero padding, for example "Y-3-5". The today path
        // instead uses DateUtil's FORMAT_YMD string.
        getCalendar(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
        LogUtil.e("onMonthChange", "onYearChange");
    }

    /**
     * Sends the day string as the "date" parameter to the calendar API. The callback fills or
     * clears the two almanac text views.
     */
    private void getCalendar(String day) {
        Map<String, Object> parameters = new HashMap();
        parameters.put("date", day);
        HttpAsyncTaskRequest.onWeatherGet(this,
                new HttpConfig.Builder()
                        .setMapParameter(parameters)
                        .setUrl(HttpApiManager.TQ_CALENDAR_API)
                        .build(), new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object result) {

                        String json = (String) result;
                        // The result is cast to String and parsed with Gson; a null bean leaves
                        // the previous almanac text in place.
                        CalendarBean calendarBean = new Gson().fromJson(json, CalendarBean.class);
                        if (calendarBean != null) {
                            // Concatenating with "" turns a null field into the text "null"
                            // instead of throwing.
                            tvYi.setText("" + calendarBean.getYi());
                            tvJi.setText("" + calendarBean.getJi());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The almanac on show is another date's.
                        tvYi.setText("");
                        // Both views are emptied, so a failed request shows no almanac at all.
                        tvJi.setText("");
                    }
                });
    }

    @Override
    public void onMonthChange(int year, int month) {
        LogUtil.e("onMonthChange", "onMonthChange");
    }

    /**
     * Builds a key-to-day map for the view's marks. The key is the toString of one freshly built
     * calendar, and the value is a second, equal-content calendar. A repeated day would overwrite
     * the earlier entry.
     */
    private void addSchemeDate() {
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        // The upper bound is exclusive: i from 1 to 3 marks days 1, 2 and 3, so three entries.
        // Each later loop follows the same rule.
        for (int i = 1; i < 4; i++)
            map.put(getSchemeCalendar(2021, 1, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 1, i, 0xFF128C4B, "休"));
        for (int i = 11; i < 18; i++)
            map.put(getSchemeCalendar(2021, 2, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 2, i, 0xFF128C4B, "休"));
        // Single days are marked with the second color and label, alongside the ranges marked with
        // the first.
        map.put(getSchemeCalendar(2021, 2, 7, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 2, 7, 0xFFD43E40, "班"));
        map.put(getSchemeCalendar(2021, 2, 20, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 2, 20, 0xFFD43E40, "班"));

        for (int i = 3; i < 6; i++)
            map.put(getSchemeCalendar(2021, 4, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 4, i, 0xFF128C4B, "休"));
        map.put(getSchemeCalendar(2021, 4, 25, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 4, 25, 0xFFD43E40, "班"));

        for (int i = 1; i < 6; i++)
            map.put(getSchemeCalendar(2021, 5, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 5, i, 0xFF128C4B, "休"));

        map.put(getSchemeCalendar(2021, 5, 8, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 5, 8, 0xFFD43E40, "班"));

        for (int i = 12; i < 15; i++)
            map.put(getSchemeCalendar(2021, 6, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 6, i, 0xFF128C4B, "休"));
        for (int i = 19; i < 22; i++)
            map.put(getSchemeCalendar(2021, 9, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 9, i, 0xFF128C4B, "休"));

        map.put(getSchemeCalendar(2021, 9, 18, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 9, 18, 0xFFD43E40, "班"));
        map.put(getSchemeCalendar(2021, 9, 26, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 9, 26, 0xFFD43E40, "班"));

        for (int i = 1; i < 8; i++)
            map.put(getSchemeCalendar(2021, 10, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 10, i, 0xFF128C4B, "休"));
        map.put(getSchemeCalendar(2021, 10, 9, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 10, 9, 0xFFD43E40, "班"));

        // Replaces the view's marks with the map in one call; all entries lie in one hard-coded
        // year.
        mCalendarView.setSchemeDate(map);
    }

}
