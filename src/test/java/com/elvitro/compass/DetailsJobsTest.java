package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.elvitro.compass.activities.WeatherDetManagerActivity;
import com.elvitro.compass.activities.calendar.CalendarActivity;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.manager.WeatherManager;
import com.google.gson.Gson;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Day details, air quality and the almanac calendar, opened with the extras the weather page passes,
 * with the weather server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    @Before
    public void setUp() {
        WeatherServerRule.start();
    }

    @Test
    public void dayDetailsOpenOnTheTappedDay() throws Exception {
        // As WeatherFragment.lookWeaDet hands the seven days over after a tap on tomorrow.
        ManyWeatherDataBean days = new Gson().fromJson(fetch(HttpApiManager.TQ_REAL_TIME_API + "?version=v91&ext=hours,life,aqi&city="
                + URLEncoder.encode("北京", "UTF-8")), ManyWeatherDataBean.class);
        days.setCity("北京市");
        days.setStreet("");
        days.setSelectedPosition(1);
        Activity activity = Robolectric.buildActivity(WeatherDetManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeatherDetManagerActivity.class).putExtra("BEAN_DATA", days)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.vp_weather_det)).getCurrentItem());

        ManyWeatherDataBean tomorrow = days.getData().get(1);
        View page = ((WeatherDetManagerActivity) activity).getSupportFragmentManager().findFragmentByTag("f1").getView();
        waitFor(() -> text(page, R.id.tv_yi).length() > 0);
        assertEquals(tomorrow.getWea(), text(page, R.id.tv_weather));
        assertEquals("明天24小时预报", text(page, R.id.tv_wea_days_title));
        String[] date = tomorrow.getDate().split("-");
        assertEquals(date[1] + "月" + date[2] + "日", text(page, R.id.tv_male_date));
        Lunar lunar = Solar.fromYmd(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])).getLunar();
        assertEquals(" 农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(page, R.id.tv_farmers_date));
        assertEquals(String.join(" ", lunar.getDayYi()), text(page, R.id.tv_yi));
        assertEquals(String.join(" ", lunar.getDayJi()), text(page, R.id.tv_ji));

        // The life-index dialog names the city the weather page handed over.
        ((RecyclerView) page.findViewById(R.id.rv_life_index)).getChildAt(0).performClick();
        TextView city = ShadowDialog.getLatestDialog().findViewById(R.id.tv_city);
        assertTrue(city.getText().toString().startsWith("北京市 " + tomorrow.getWea()));

        page.findViewById(R.id.ll_calendar).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(tomorrow.getDate(), calendar.getStringExtra("date"));
    }

    @Test
    public void airPageLoadsTheCityItIsGiven() {
        // The extras WeatherFragment's air block passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirDetailsActivity.class).putExtra("city_name", "北京")
                .putExtra("Street", "").putExtra("longitude_latitude", "39.905:116.405");
        Activity activity = Robolectric.buildActivity(AirDetailsActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_5_day);
        RecyclerView pollutants = activity.findViewById(R.id.rv_air);
        waitFor(() -> days.getAdapter().getItemCount() > 0 && pollutants.getAdapter().getItemCount() > 0);

        View air = activity.findViewById(R.id.fl_fragment);
        assertEquals("北京", text(air, R.id.tv_title));
        assertEquals("空气质量可以接受，极少数敏感人群应减少户外活动", text(air, R.id.tv_air));
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(6, pollutants.getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_health)).getAdapter().getItemCount());
        assertEquals(24, ((RecyclerView) activity.findViewById(R.id.rv_24_hourly)).getAdapter().getItemCount());
        View pm25 = pollutants.getChildAt(0);
        assertEquals("PM2.5", text(pm25, R.id.tv_title));
        assertEquals("45", text(pm25, R.id.tv_content));
        // AQI 65 is "良": the title bar takes its colour, the first hour cell shows the live value.
        assertEquals(0xFFFBC02D, ((ColorDrawable) air.findViewById(R.id.rl_title).getBackground()).getColor());
        View now = ((RecyclerView) activity.findViewById(R.id.rv_24_hourly)).getChildAt(0);
        assertEquals("现在", text(now, R.id.tv_time));
        assertEquals("65", text(now, R.id.tv_air));
        assertEquals("良", text(now, R.id.tv_air_state));

        activity.findViewById(R.id.ll_rank).performClick();
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("https://waptianqi.2345.com/h5/rank/index.html?source=air", rank.getStringExtra("url"));
    }

    @Test
    public void calendarOpensOnTheDayItIsGiven() {
        Activity activity = calendar("2021-02-07");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_yi).length() > 0);
        assertEquals("2021年2月7日", text(root, R.id.tv_month_day));

        // The year choice opens on the year on show, not on year 0; a month of it goes back to the days.
        root.findViewById(R.id.tv_month_day).performClick();
        assertEquals("2021", text(root, R.id.tv_month_day));
        find(root.findViewById(R.id.calendarView), "3月").performClick();
        assertEquals("2021年3月1日", text(root, R.id.tv_month_day));

        root.findViewById(R.id.fl_current).performClick();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                text(root, R.id.tv_month_day));
    }

    /** The date line (Gregorian, lunar, week) and the almanac of a chosen day, with the holiday marks. */
    @Test
    public void calendarDateLineAndAlmanacOfAChosenDay() {
        Activity activity = calendar("2021-02-07");
        View root = activity.getWindow().getDecorView();
        assertEquals("廿六", text(root, R.id.tv_lunar));
        assertEquals(" 农历腊月廿六", text(root, R.id.tv_farmers_date));
        assertEquals("星期日", text(root, R.id.tv_week));

        TextView day = find(root.findViewById(R.id.calendarView), "20210220");
        assertTrue(day.getText().toString().endsWith("班"));
        day.performClick();
        assertEquals("2021年2月20日", text(root, R.id.tv_month_day));
        assertEquals("星期六", text(root, R.id.tv_week));
        Lunar lunar = Solar.fromYmd(2021, 2, 20).getLunar();
        waitFor(() -> text(root, R.id.tv_yi).equals(String.join(" ", lunar.getDayYi())));
        assertEquals(String.join(" ", lunar.getDayJi()), text(root, R.id.tv_ji));
    }

    @Test
    public void aqiLevelBandsAndColours() {
        TextView state = new TextView(RuntimeEnvironment.getApplication());
        String[] aqi = {"0", "50", "51", "100", "101", "150", "151", "200", "201", "300", "301", "500"};
        String[] level = {"优", "优", "良", "良", "轻度污染", "轻度污染", "中度污染", "中度污染", "重度污染", "重度污染", "严重污染", "严重污染"};
        for (int i = 0; i < aqi.length; i++) {
            WeatherManager.setAirStation(state, aqi[i]);
            assertEquals(aqi[i], level[i], state.getText().toString());
            assertEquals(aqi[i], WeatherManager.getAirColor(aqi[i]), ((ColorDrawable) state.getBackground()).getColor());
        }
        assertEquals(0xFF4CAF50, WeatherManager.getAirColor("50"));
        assertEquals(0xFFFBC02D, WeatherManager.getAirColor("100"));
        assertEquals(0xFF7E0023, WeatherManager.getAirColor("301"));
        assertEquals("良", WeatherManager.getQirLevel(65f));
    }

    private static Activity calendar(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("date", date);
        Activity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The calendar's cell for a day (its key yyyyMMdd) or with the given text. */
    private static TextView find(View view, String key) {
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the server's answers have been shown. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
