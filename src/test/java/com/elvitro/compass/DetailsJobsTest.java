/*
 * Drives the weather page of MainActivity against the weather server started before each test,
 * then follows its taps into the day details, air quality and calendar screens and checks what
 * each one shows. Three tests go through openWeatherPage, which saves a city, builds MainActivity
 * and waits until the first weather fragment has its data; it keeps the activity controller in a
 * field so tearDown can destroy it. Robolectric only records started activities, so each next
 * screen is built by hand from the recorded intent. Expected texts mostly come from the fetched
 * beans and the lunar library rather than fixed strings.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvitro.compass.WeatherJobsTest.saveCity;
import static com.elvitro.compass.WeatherJobsTest.text;
import static com.elvitro.compass.WeatherJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elvitro.compass.activities.AirDetailsActivity;
import com.elvitro.compass.activities.ArticleBrowserActivity;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.activities.WeatherDetManagerActivity;
import com.elvitro.compass.activities.calendar.CalendarActivity;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.fragment.WeatherFragment;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.manager.WeatherManager;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Day details, air quality and the almanac calendar, opened from the weather page's taps, with the
 * weather server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    @Before
    public void setUp() {
        // Runs before every test so the weather requests made by openWeatherPage have a server
        // answering them.
        WeatherServerRule.start();
    }

    @After
    public void tearDown() {
        // JUnit creates a new instance for each test, so the controller is null in tests that
        // never call openWeatherPage; otherwise the activity is paused, stopped and destroyed in
        // lifecycle order.
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    @Test
    public void dayDetailsOpenOnTheTappedDay() {
        View weather = openWeatherPage().getView();
        weather.findViewById(R.id.tv_list_wea).performClick();
        // Drains queued main-thread work so the many-days list binds its rows before a view holder
        // is looked up; without it the holder for position 1 can be null.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) weather.findViewById(R.id.rv_many_days)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap is only recorded, so the details activity is built from that intent and receives
        // the same BEAN_DATA extra the weather page passed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ManyWeatherDataBean days = (ManyWeatherDataBean) intent.getSerializableExtra("BEAN_DATA");
        Activity activity = Robolectric.buildActivity(WeatherDetManagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 was tapped, so the pager must open on page 1 rather than on the first day.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.vp_weather_det)).getCurrentItem());

        ManyWeatherDataBean tomorrow = days.getData().get(1);
        // ViewPager2's fragment adapter tags each page fragment with "f" plus its item id, so "f1"
        // is the page at position 1.
        View page = ((WeatherDetManagerActivity) activity).getSupportFragmentManager().findFragmentByTag("f1").getView();
        // The yi (almanac) text fills in later than the rest, so the test polls until it is
        // non-empty before reading any field of the page.
        waitFor(() -> text(page, R.id.tv_yi).length() > 0);
        assertEquals(tomorrow.getWea(), text(page, R.id.tv_weather));
        assertEquals("明天24小时预报", text(page, R.id.tv_wea_days_title));
        // The bean date is split on hyphens into year, month and day; the label reuses the month
        // and day strings exactly as given, so a date of 2021-02-07 would be expected as 02月07日.
        String[] date = tomorrow.getDate().split("-");
        assertEquals(date[1] + "月" + date[2] + "日", text(page, R.id.tv_male_date));
        // The lunar month, lunar day and the day's yi and ji lists are recomputed from the same
        // Gregorian date, and the page must show each list joined by single spaces.
        Lunar lunar = Solar.fromYmd(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])).getLunar();
        assertEquals(" 农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(page, R.id.tv_farmers_date));
        assertEquals(String.join(" ", lunar.getDayYi()), text(page, R.id.tv_yi));
        assertEquals(String.join(" ", lunar.getDayJi()), text(page, R.id.tv_ji));

        // The life-index dialog names the city the weather page handed over.
        ((RecyclerView) page.findViewById(R.id.rv_life_index)).getChildAt(0).performClick();
        // getLatestDialog returns the dialog shown by the tap on the first life-index item.
        TextView city = ShadowDialog.getLatestDialog().findViewById(R.id.tv_city);
        // Only the prefix is checked: the city's full name, a space, then that day's weather.
        assertTrue(city.getText().toString().startsWith("北京市 " + tomorrow.getWea()));

        page.findViewById(R.id.ll_calendar).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar link passes this page's own date, which is how CalendarActivity can open on
        // a day other than today.
        assertEquals(tomorrow.getDate(), calendar.getStringExtra("date"));
    }

    @Test
    public void airPageLoadsTheCityItIsGiven() {
        // The fragment is kept, not just its view, so its weatherDataBean can serve as the
        // expected values.
        WeatherFragment weather = openWeatherPage();
        weather.getView().findViewById(R.id.aqi_layout).performClick();
        Activity activity = Robolectric.buildActivity(AirDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_5_day);
        RecyclerView pollutants = activity.findViewById(R.id.rv_air);
        // Both lists fill from server answers, so the test waits on both; waiting on one alone
        // could leave the other's assertions reading an empty adapter.
        waitFor(() -> days.getAdapter().getItemCount() > 0 && pollutants.getAdapter().getItemCount() > 0);

        View air = activity.findViewById(R.id.fl_fragment);
        assertEquals("北京", text(air, R.id.tv_title));
        // The same air as on the weather page.
        WeatherDataBean now = weather.weatherDataBean;
        assertEquals(now.getAir_tips(), text(air, R.id.tv_air));
        // Row counts of the four lists are fixed by the server's answer: 7, 6, 5 and 24.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(6, pollutants.getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_health)).getAdapter().getItemCount());
        assertEquals(24, ((RecyclerView) activity.findViewById(R.id.rv_24_hourly)).getAdapter().getItemCount());
        // The first pollutant row must be PM2.5, carrying the value from the weather bean's aqi
        // block.
        View pm25 = pollutants.getChildAt(0);
        assertEquals("PM2.5", text(pm25, R.id.tv_title));
        assertEquals(now.getAqi().getPm25(), text(pm25, R.id.tv_content));
        // The title bar takes the colour of the AQI's level, the first hour cell shows the live value.
        assertEquals(WeatherManager.getAirColor(now.getAir()), ((ColorDrawable) air.findViewById(R.id.rl_title).getBackground()).getColor());
        View hour = ((RecyclerView) activity.findViewById(R.id.rv_24_hourly)).getChildAt(0);
        assertEquals("现在", text(hour, R.id.tv_time));
        assertEquals(now.getAir(), text(hour, R.id.tv_air));
        // The expected level is computed from the live AQI parsed as a float, the same value the
        // first hour cell shows.
        assertEquals(WeatherManager.getQirLevel(Float.parseFloat(now.getAir())), text(hour, R.id.tv_air_state));

        activity.findViewById(R.id.ll_rank).performClick();
        // The rank row opens the in-app browser, passing the fixed page address below in the url
        // extra.
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("https://waptianqi.2345.com/h5/rank/index.html?source=air", rank.getStringExtra("url"));
    }

    @Test
    public void calendarFromTheWeatherPageOpensOnToday() {
        // Opened from the weather page's own calendar link, which the test then checks opens on
        // today.
        openWeatherPage().getView().findViewById(R.id.ll_calendar).performClick();
        Activity activity = Robolectric.buildActivity(CalendarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1; the header has no zero padding, such as a
        // year followed by 3月7日.
        String todayText = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals(todayText, text(root, R.id.tv_month_day));
        // With no chosen date the lunar field reads 今日 instead of a lunar day name.
        assertEquals("今日", text(root, R.id.tv_lunar));
        Lunar lunar = Lunar.fromDate(today.getTime());
        waitFor(() -> text(root, R.id.tv_yi).equals(String.join(" ", lunar.getDayYi())));

        // The year choice opens on the year on show; a month of it goes back to the days.
        root.findViewById(R.id.tv_month_day).performClick();
        // In year mode the header shows only the year.
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(root, R.id.tv_month_day));
        find(root.findViewById(R.id.calendarView), "3月").performClick();
        // Picking 3月 lands on today's day of month when today is in March (MONTH == 2), otherwise
        // on the 1st.
        assertEquals(today.get(Calendar.YEAR) + "年3月" + (today.get(Calendar.MONTH) == 2 ? today.get(Calendar.DAY_OF_MONTH) : 1) + "日",
                text(root, R.id.tv_month_day));

        // fl_current brings the header back to today.
        root.findViewById(R.id.fl_current).performClick();
        assertEquals(todayText, text(root, R.id.tv_month_day));
    }

    /**
     * Opened as day details opens it, with a date: the date line (Gregorian, lunar, week), the
     * holiday marks, the almanac of a chosen day and the year choice on that year.
     */
    @Test
    public void calendarDateLineAndAlmanacOfAChosenDay() {
        // The date extra uses the hyphenated year-month-day form that day details sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("date", "2021-02-07");
        Activity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("2021年2月7日", text(root, R.id.tv_month_day));
        // tv_lunar holds the lunar day alone, while tv_farmers_date holds month and day with a
        // leading space.
        assertEquals("廿六", text(root, R.id.tv_lunar));
        assertEquals(" 农历腊月廿六", text(root, R.id.tv_farmers_date));
        assertEquals("星期日", text(root, R.id.tv_week));

        // Day cells are tagged with their yyyyMMdd key, so find matches this cell by tag; its
        // shown text must end with the 班 mark.
        TextView day = find(root.findViewById(R.id.calendarView), "20210220");
        assertTrue(day.getText().toString().endsWith("班"));
        day.performClick();
        assertEquals("2021年2月20日", text(root, R.id.tv_month_day));
        assertEquals("星期六", text(root, R.id.tv_week));
        Lunar lunar = Solar.fromYmd(2021, 2, 20).getLunar();
        // The almanac of the newly chosen day loads later, so the test polls until yi matches that
        // day's list before checking ji.
        waitFor(() -> text(root, R.id.tv_yi).equals(String.join(" ", lunar.getDayYi())));
        assertEquals(String.join(" ", lunar.getDayJi()), text(root, R.id.tv_ji));

        root.findViewById(R.id.tv_month_day).performClick();
        // Year mode shows the year of the chosen date, not the current year.
        assertEquals("2021", text(root, R.id.tv_month_day));
    }

    @Test
    public void aqiLevelBandsAndColours() {
        TextView state = new TextView(RuntimeEnvironment.getApplication());
        // Both ends of each band are paired with their level: 0 and 50 give 优, 51 and 100 give 良,
        // and so on up to 301 and 500, so an off-by-one at any band edge fails.
        String[] aqi = {"0", "50", "51", "100", "101", "150", "151", "200", "201", "300", "301", "500"};
        String[] level = {"优", "优", "良", "良", "轻度污染", "轻度污染", "中度污染", "中度污染", "重度污染", "重度污染", "严重污染", "严重污染"};
        for (int i = 0; i < aqi.length; i++) {
            // setAirStation sets both the level text and a ColorDrawable background; the AQI
            // string is the assertion message, so a failure names the value.
            WeatherManager.setAirStation(state, aqi[i]);
            assertEquals(aqi[i], level[i], state.getText().toString());
            assertEquals(aqi[i], WeatherManager.getAirColor(aqi[i]), ((ColorDrawable) state.getBackground()).getColor());
        }
        // Three band colours are pinned to exact ARGB values, so getAirColor cannot change while
        // still agreeing with setAirStation.
        assertEquals(0xFF4CAF50, WeatherManager.getAirColor("50"));
        assertEquals(0xFFFBC02D, WeatherManager.getAirColor("100"));
        assertEquals(0xFF7E0023, WeatherManager.getAirColor("301"));
        // 65 falls in the 51 to 100 band, so the float overload also gives 良.
        assertEquals("良", WeatherManager.getQirLevel(65f));
    }

    /**
     * Set only by openWeatherPage; tearDown destroys the activity through it, and main supplies
     * the intents the weather page starts.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    /** The weather page as the app opens it, with 北京 saved. */
    private WeatherFragment openWeatherPage() {
        saveCity("北京", "北京市", "北京", false);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // mFragmentList is static, and its first entry is taken as the weather page for the saved
        // city.
        WeatherFragment page = (WeatherFragment) WeatherManagerFragment.mFragmentList.get(0);
        // The checks run in order so later ones cannot hit null: the view exists, the bean is set,
        // then the many-days list has rows for dayDetailsOpenOnTheTappedDay to tap.
        waitFor(() -> page.getView() != null && page.weatherDataBean != null
                && ((RecyclerView) page.getView().findViewById(R.id.rv_many_days)).getAdapter().getItemCount() > 0);
        return page;
    }

    /** The calendar's cell for a day (its key yyyyMMdd) or with the given text. */
    private static TextView find(View view, String key) {
        // Depth-first search: a TextView matches when the string form of its tag, which is "null"
        // if untagged, or its text equals the key; the first match in child order is returned, or
        // null if none.
        if (view instanceof TextView && (key.equals(String.valueOf(view.getTag())) || key.equals(((TextView) view).getText().toString()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView day = find(((ViewGroup) view).getChildAt(i), key);
                if (day != null) return day;
            }
        }
        return null;
    }
}
