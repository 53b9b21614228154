/*
 * Runs MainActivity's weather pages under Robolectric against the local weather server that
 * WeatherServerRule starts. The device's place comes from a last-known GPS fix and a shadowed
 * Geocoder that returns one shared Address. Most tests save CityManage rows, open the activity and
 * then poll with waitFor, which alternates main-looper time with real sleeps so answers from the
 * server's threads get delivered. Pages are reached through WeatherManagerFragment's static page
 * list and its static street and currentPosition, so these statics carry across a test. The last
 * tests check the hourly night flags and the wind-level words without any activity.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.elvitro.compass.activities.AirDetailsActivity;
import com.elvitro.compass.activities.ArticleBrowserActivity;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.activities.SettingActivity;
import com.elvitro.compass.activities.WeatherDetManagerActivity;
import com.elvitro.compass.activities.calendar.CalendarActivity;
import com.elvitro.compass.activities.city.CityManagerActivity;
import com.elvitro.compass.adapter.ManyDaysWeatherAdapter;
import com.elvitro.compass.adapter.Weather24HoursAdapter;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.Event.UpdateLocationCity;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.Weather24HoursBean;
import com.elvitro.compass.bean.WeatherManagerEvent;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.fragment.WeatherFragment;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.util.play.SystemTTS;
import com.elvitro.compass.view.LifeIndexDialog;
import com.elvitro.compass.view.LoacationLoadDialog;
import com.elvitro.compass.view.WeatherWarningDialog;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The weather pages: MainActivity as the app opens it, with cities in the store, the weather server
 * answering, the device's fix through LocationManager and a Geocoder answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherJobsTest.ShadowCityGeocoder.class)
public class WeatherJobsTest {

    /** Geocoder answer for every Geocoder (the location stand-in makes a new one per fix). */
    @Implements(Geocoder.class)
    public static class ShadowCityGeocoder {
        /**
         * One static answer shared by every Geocoder instance and written by fixAt; while it is
         * null, each lookup finds no address.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The position and maxResults are not used: the same single address comes back for any
            // fix.
            return address == null ? new ArrayList<>() : Collections.singletonList(address);
        }
    }

    private Application app;
    /**
     * Kept so tearDown can take the activity down; null in the tests that never open one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The local weather server is running before any activity sends its first request.
        WeatherServerRule.start();
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted and both providers are enabled, so the app can read a fix
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Default fix, in 北京 by fixAt's latitude split, on the same street the located saved city
        // carries, so the located page's title comes out as 北京市 东长安街.
        fixAt(39.90, 116.41, "东城区", "东长安街");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Destroying the activity each time keeps its pages and listeners from running on into
            // the next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pagesPerSavedCityWithTitleDotsAndSwipe() {
        // Added before the located city: the pages still put the located city first, and a swipe
        // after page 0 has saved its weather must load the page's own city.
        saveCity("上海", "上海", "上海", false);
        // The located city is saved second, yet the checks below find it on page 0.
        saveCity("北京", "北京市", "北京", true);
        saveCity("广州", "广州", "广东", false);
        open();

        ViewPager2 pager = activity.findViewById(R.id.fragment_container);
        assertEquals(3, pager.getAdapter().getItemCount());
        // On the located page the title joins the show name and the street with a space.
        assertEquals("北京市 东长安街", title());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_location).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.br_view).getVisibility());
        // The page's weather answer names the city 北京, not the show name 北京市.
        assertEquals("北京", page(0).weatherDataBean.getCity());

        // Jumps without smooth scrolling. Page 1 is 上海, the first city saved, so the cities that
        // are not located keep their saved order after the located one.
        pager.setCurrentItem(1, false);
        waitFor(() -> loaded(1));
        assertEquals("上海", title());
        // The location marker shows only on the located page.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_location).getVisibility());
        assertEquals("上海", page(1).weatherDataBean.getCity());
    }

    @Test
    public void scenicSpotPageShowsTheSpotsForecast() {
        saveCity("北京", "北京市", "北京", true);
        saveSpot();
        open();
        ((ViewPager2) activity.findViewById(R.id.fragment_container)).setCurrentItem(1, false);
        waitFor(() -> loaded(1));
        // A spot page's title is the spot's show name, not its city's.
        assertEquals("八达岭长城", title());
        // The spot is 4 degrees colder than its city (3/-6 today).
        assertEquals("气温：-1/-10℃", text(page(1).getView(), R.id.temp_low_today));
    }

    @Test
    public void scenicSpotForecastWithoutHours() throws IOException {
        // A spot service whose days carry no hourly list: the city's hours stay.
        HttpServer spots = WeatherServerRule.answering("{\"city\":\"八达岭长城\",\"data\":[{\"wea\":\"晴\",\"wea_img\":\"qing\",\"tem_day\":\"5\","
                + "\"tem_night\":\"-5\",\"sunrise\":\"07:20\",\"sunset\":\"17:10\"}]}");
        // Points the spot API at this separate server by its port; the static URL is used by every
        // request that follows.
        HttpApiManager.TQ_SCENIC_SPOT_API = "http://127.0.0.1:" + spots.getAddress().getPort() + "/";
        try {
            saveCity("北京", "北京市", "北京", true);
            saveSpot();
            open();
            ((ViewPager2) activity.findViewById(R.id.fragment_container)).setCurrentItem(1, false);
            waitFor(() -> loaded(1));
            // Today's weather type comes from the spot's own answer.
            assertEquals("晴", text(page(1).getView(), R.id.weather_type_tv_today));
        } finally {
            // Stopped in finally, so the server is shut whether or not the checks pass.
            spots.stop(0);
        }
    }

    @Test
    public void pagesComeBackWhenTheViewIsRebuilt() {
        saveCity("北京", "北京市", "北京", true);
        saveCity("上海", "上海", "上海", false);
        open();
        // The pager's host fragment is the weather page's parent.
        WeatherManagerFragment manager = (WeatherManagerFragment) page(0).getParentFragment();
        // Detaching and attaching with commitNow destroys and rebuilds the host's view at once.
        // The pager must get its two pages back and page 0 must load again.
        activity.getSupportFragmentManager().beginTransaction().detach(manager).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(manager).commitNow();
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.fragment_container)).getAdapter().getItemCount());
        waitFor(() -> loaded(0));
        assertEquals("北京市 东长安街", title());
    }

    @Test
    public void titleBarButtons() {
        saveCity("北京", "北京市", "北京", true);
        open();
        // The refresh button opens settings and the home button opens city management; back then
        // finishes the activity.
        activity.findViewById(R.id.action_refresh).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.action_home).performClick();
        assertEquals(CityManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locatedPageFollowsTheFix() {
        saveCity("北京", "北京市", "北京", true);
        // Moved before the activity opens, so the first locating already finds the new place.
        fixAt(31.22, 121.54, "浦东新区", "世纪大道");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waits for the weather answer and the saved row both to name 浦东, which the app derives
        // from the district 浦东新区. A bare loaded(0) check would not prove the new place has
        // arrived.
        waitFor(() -> loaded(0) && "浦东".equals(page(0).weatherDataBean.getCity()) && "浦东".equals(located().getCityName()));

        assertEquals("浦东新区 世纪大道", title());
        // The located row takes the district as its show name and the thoroughfare as its street.
        assertEquals("浦东新区", located().getShowCityName());
        assertEquals("世纪大道", located().getStreet());
        // The new place overwrote the located row rather than adding another.
        assertEquals(1, WeatherDBOperate.getInstance().loadCityManages().size());
    }

    @Test
    public void noSavedCityLocatesShowsTheLoadDialogAndSavesTheCity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // With no saved city, the loading dialog is the one on screen right after start.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoacationLoadDialog);
        waitFor(() -> loaded(0) && located() != null);

        // Dismissed by the time the located city is saved and its page has loaded.
        assertFalse(loading.isShowing());
        // From the default fix: city name 北京 with 北京市 as its show name, while the title still adds
        // the street.
        assertEquals("北京", located().getCityName());
        assertEquals("北京市", located().getShowCityName());
        assertEquals("北京市 东长安街", title());
    }

    @Test
    public void gpsOffPromptsAndTheReturnFromSettingsRelocates() throws InterruptedException {
        saveCity("北京", "北京市", "北京", true);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers off, so opening the activity shows the prompt to turn location on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("开启定位服务", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        // Its OK button sends the user to the system's location source settings.
        prompt.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fixAt(31.22, 121.54, "浦东新区", "世纪大道");
        // Pausing and resuming plays the return from settings, which locates again now that GPS is
        // on.
        controller.pause().resume();
        // The saved city's refresh answers before the new fix is taken in, so the fix's answer lands last.
        Thread.sleep(500);
        waitFor(() -> "浦东".equals(page(0).weatherDataBean.getCity()));
        assertEquals("浦东新区 世纪大道", title());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        saveCity("北京", "北京市", "北京", true);
        open();
        WeatherFragment page = page(0);
        // Cleared first so the wait below passes only on data the refresh brings.
        page.weatherDataBean = null;
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling it
        // directly plays a pull without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
        // The spinner is on as soon as the refresh starts, and the wait needs it off again.
        assertTrue(page.refreshLayout.isRefreshing());
        waitFor(() -> page.weatherDataBean != null && !page.refreshLayout.isRefreshing());
        assertEquals("北京", page.weatherDataBean.getCity());
    }

    @Test
    public void pageContent() {
        saveCity("北京", "北京市", "北京", true);
        open();
        View view = page(0).getView();
        // The current temperature is read from the answer rather than fixed, and the text must
        // start with it, ℃ and the weather word.
        String tem = page(0).weatherDataBean.getTem();
        assertTrue(text(view, R.id.temperature1).startsWith(tem + "℃" + page(0).weatherDataBean.getWea()));
        // The fixed strings here follow the weather server's answer for 北京.
        assertEquals("良 65", text(view, R.id.aqi_deteil));
        assertEquals("西北风 3级", text(view, R.id.wind));
        assertEquals("气压 1026hPa", text(view, R.id.sunset));
        assertEquals("大风蓝色预警", text(view, R.id.warning_deteil));
        assertEquals("气温：3/-6℃", text(view, R.id.temp_low_today));
        assertFalse(TextUtils.isEmpty(text(view, R.id.tv_yi)));
        // At least 24 entries in the hourly row, while the day, life-index and life-service lists
        // have fixed lengths.
        assertTrue(((RecyclerView) view.findViewById(R.id.rv_24_hour_weather)).getAdapter().getItemCount() >= 24);
        assertEquals(7, ((RecyclerView) view.findViewById(R.id.rv_many_days)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) view.findViewById(R.id.rv_life_index)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.rv_life_service)).getAdapter().getItemCount());
        // Background and animation for the weather now.
        assertTrue(((ImageView) view.findViewById(R.id.iv_bg)).getDrawable() != null);
        // The animation's composition loads off the main thread, so it is polled rather than
        // checked once.
        waitFor(() -> ((LottieAnimationView) view.findViewById(R.id.lottie_view)).getComposition() != null);
    }

    @Test
    public void listOrCurveIsStoredAndAppliesToEveryPage() {
        saveCity("北京", "北京市", "北京", true);
        saveCity("上海", "上海", "上海", false);
        open();
        View view = page(0).getView();
        // The curve form is the one shown when no choice is stored.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rv_curve_many_days).getVisibility());
        view.findViewById(R.id.tv_list_wea).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rv_many_days).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rv_curve_many_days).getVisibility());
        // Read with a default of true, so false proves the list choice was written.
        assertFalse(SPUtils.getBoolean(app, "CURVE_WEA_STYLE", true));
        // The rows' night columns are filled from each day's night weather.
        idle();
        // The idle above lays the list out, so row 0 has a view holder.
        RecyclerView days = view.findViewById(R.id.rv_many_days);
        View row = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(((ManyDaysWeatherAdapter) days.getAdapter()).getData().get(0).getWea_night(), text(row, R.id.tv_wea2));
        // The wind column shows a level word for the day's wind.
        assertEquals("微风", text(row, R.id.tv_wind_level));
        ((ViewPager2) activity.findViewById(R.id.fragment_container)).setCurrentItem(1, false);
        waitFor(() -> page(1).getView() != null);
        assertEquals(View.VISIBLE, page(1).getView().findViewById(R.id.rv_many_days).getVisibility());
    }

    @Test
    public void lookDayDetailsFromTheButtonTheListAndTheCurve() {
        saveCity("北京", "北京市", "北京", true);
        open();
        View view = page(0).getView();
        // The look-weather button opens the day details at today.
        view.findViewById(R.id.tv_look_wea).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherDetManagerActivity.class.getName(), details.getComponent().getClassName());
        // BEAN_DATA carries the show name, the street, the seven days and the index of the chosen
        // day.
        ManyWeatherDataBean bean = (ManyWeatherDataBean) details.getSerializableExtra("BEAN_DATA");
        assertEquals("北京市", bean.getCity());
        assertEquals("东长安街", bean.getStreet());
        assertEquals(0, bean.getSelectedPosition());
        assertEquals(7, bean.getData().size());

        view.findViewById(R.id.tv_list_wea).performClick();
        // A layout pass so the list rows exist before one is tapped.
        idle();
        ((RecyclerView) view.findViewById(R.id.rv_many_days)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping the third row opens the details at index 2.
        assertEquals(2, ((ManyWeatherDataBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("BEAN_DATA")).getSelectedPosition());

        // Back to the curve, whose days are children of the zw_view inside the curve list's first
        // cell, so child 3 is the fourth day.
        view.findViewById(R.id.tv_curve_wea).performClick();
        idle();
        RecyclerView curve = view.findViewById(R.id.rv_curve_many_days);
        ((ViewGroup) curve.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zw_view)).getChildAt(3).performClick();
        assertEquals(3, ((ManyWeatherDataBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("BEAN_DATA")).getSelectedPosition());
    }

    @Test
    public void warningLineOpensTheAlarm() {
        saveCity("北京", "北京市", "北京", true);
        open();
        // The warning line opens a WeatherWarningDialog with the alarm's title and text from the
        // answer.
        page(0).getView().findViewById(R.id.warning_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WeatherWarningDialog);
        assertEquals("大风蓝色预警", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("北京市气象台"));
        // The dialog's btn_lifeindex button closes it.
        dialog.findViewById(R.id.btn_lifeindex).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lifeIndexCellOpensItsDialog() {
        saveCity("北京", "北京市", "北京", true);
        open();
        RecyclerView index = page(0).getView().findViewById(R.id.rv_life_index);
        // The third life-index cell opens the clothing index. It shows its level and a line that
        // starts with the show name and street and ends with today's high and low.
        index.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LifeIndexDialog);
        assertEquals("穿衣指数", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("寒冷", ((TextView) dialog.findViewById(R.id.tv_level)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_city)).getText().toString().startsWith("北京市 东长安街 "));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_city)).getText().toString().endsWith(" 3/-6℃"));
    }

    @Test
    public void lifeServiceCalendarAndAirOpenTheirScreens() {
        saveCity("北京", "北京市", "北京", true);
        open();
        View view = page(0).getView();
        ((RecyclerView) view.findViewById(R.id.rv_life_service)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second life-service cell opens the article browser with its URL from the answer.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://life.example/traffic", browser.getStringExtra("url"));

        view.findViewById(R.id.ll_calendar).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The air-quality block passes the city name, the street, and the latitude and longitude
        // as two parts joined by a colon.
        view.findViewById(R.id.aqi_layout).performClick();
        Intent air = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirDetailsActivity.class.getName(), air.getComponent().getClassName());
        assertEquals("北京", air.getStringExtra("city_name"));
        assertEquals("东长安街", air.getStringExtra("Street"));
        assertEquals(2, air.getStringExtra("longitude_latitude").split(":").length);
    }

    @Test
    public void playSpeaksTheForecastAndStopsWhenDone() {
        // The device's engine: Chinese available, initialised.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // Creating SystemTTS makes the TextToSpeech that then becomes the shadow's last instance.
        SystemTTS.getInstance(app);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Init success is delivered by hand through the listener the engine was given.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The engine's normal rate (the rate is kept in percent).
        assertEquals(TextToSpeech.Engine.DEFAULT_RATE, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate"));
        saveCity("北京", "北京市", "北京", true);
        open();
        // The play button speaks a forecast built from today's day and night weather and the air
        // quality, and sets the playing flag.
        page(0).getView().findViewById(R.id.fl_play).performClick();
        assertTrue(SystemTTS.isIsPlayWeather());
        String spoken = shadowOf(tts).getLastSpokenText();
        assertTrue(spoken, spoken.contains(" 北京 ,今天白天, ") && spoken.contains("今天夜间") && spoken.contains("空气质量"));
        // The flag drops back once speaking is done.
        waitFor(() -> !SystemTTS.isIsPlayWeather());
    }

    @Test
    public void tapsBeforeAnyDataAndAnUnknownCityDoNothing() {
        saveCity("北京", "北京市", "北京", true);
        // A second city the weather server gives no data for.
        saveCity("拉萨", "拉萨", "西藏", false);
        open();
        ((ViewPager2) activity.findViewById(R.id.fragment_container)).setCurrentItem(1, false);
        waitFor(() -> page(1).getView() != null && !page(1).refreshLayout.isRefreshing());
        // Loading 拉萨 ends with the network error toast and no data on the page.
        assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Earlier starts are cleared, so a null below can only mean the taps started nothing.
        shadowOf(activity).clearNextStartedActivities();
        page(1).getView().findViewById(R.id.tv_look_wea).performClick();
        page(1).getView().findViewById(R.id.fl_play).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Without data, the play button speaks nothing either.
        assertFalse(SystemTTS.isIsPlayWeather());
    }

    @Test
    public void pagesAreRebuiltWhenTheCityCountChanges() {
        saveCity("北京", "北京市", "北京", true);
        saveCity("上海", "上海", "上海", false);
        open();
        ViewPager2 pager = activity.findViewById(R.id.fragment_container);
        CityManage guangzhou = saveCity("广州", "广州", "广东", false);
        // The event tells the pager host to rebuild its pages from the store.
        EventBus.getDefault().post(new WeatherManagerEvent());
        idle();
        assertEquals(3, pager.getAdapter().getItemCount());
        // The new city's page, the last one, becomes the current page.
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> loaded(2));
        assertEquals("广州", page(2).weatherDataBean.getCity());

        WeatherDBOperate.getInstance().deleteCityManage(guangzhou);
        EventBus.getDefault().post(new WeatherManagerEvent());
        idle();
        assertEquals(2, pager.getAdapter().getItemCount());
        // After the delete the pager returns to page 0, and the host's static currentPosition
        // follows.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, WeatherManagerFragment.currentPosition);
        waitFor(() -> loaded(0));
    }

    @Test
    public void relocatedElsewhereLoadsOnTheFirstPage() {
        saveCity("北京", "北京市", "北京", true);
        saveCity("上海", "上海", "上海", false);
        open();
        ViewPager2 pager = activity.findViewById(R.id.fragment_container);
        pager.setCurrentItem(1, false);
        waitFor(() -> loaded(1));
        // As the add-city screen's relocation saves it.
        CityManage city = located();
        // Changes the located row as a relocation would, while page 1 is showing, so the jump back
        // can be seen.
        city.setShowCityName("浦东新区");
        city.setCityName("浦东");
        city.setProvinces("上海");
        city.setStreet("世纪大道");
        city.setLocationLatLng("31.22:121.54");
        WeatherDBOperate.getInstance().updateCityManage(city);
        // The event moves the pager to page 0 at once and reloads it for the new place.
        EventBus.getDefault().post(new UpdateLocationCity(city));
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> "浦东".equals(page(0).weatherDataBean.getCity()));
        assertEquals("浦东新区 世纪大道", title());
    }

    @Test
    public void titleShowsTheStreetOnTheLocatedPageOnly() {
        saveCity("北京", "北京市", "北京", true);
        open();
        WeatherManagerFragment manager = (WeatherManagerFragment) page(0).getParentFragment();
        TextView title = activity.findViewById(R.id.action_title);
        // street is a static field on the host, read by setCityName each time.
        WeatherManagerFragment.street = "";
        // With an empty street, the located title is the show name alone.
        manager.setCityName("北京市", true);
        assertEquals("北京市", title.getText().toString());
        WeatherManagerFragment.street = "建国门内大街东段";
        manager.setCityName("北京市", true);
        assertEquals("北京市 建国门内大街东段", title.getText().toString());
        // A long title is cut at its end.
        assertEquals(TextUtils.TruncateAt.END, title.getEllipsize());
        // A page that is not located shows the bare name, whatever street is stored.
        manager.setCityName("上海", false);
        assertEquals("上海", title.getText().toString());
    }

    @Test
    public void hoursAreNightOutsideTheirOwnDaysSunriseAndSunset() {
        // Gson fills only sunrise and sunset, the fields the night flags depend on.
        ManyWeatherDataBean today = new Gson().fromJson("{\"sunrise\":\"07:10\",\"sunset\":\"17:05\"}", ManyWeatherDataBean.class);
        ManyWeatherDataBean tomorrow = new Gson().fromJson("{\"sunrise\":\"06:10\",\"sunset\":\"19:30\"}", ManyWeatherDataBean.class);
        ArrayList<Weather24HoursBean> hours = new Gson().fromJson("[{\"hours\":\"07时\"},{\"hours\":\"12时\"},{\"hours\":\"18时\"},"
                + "{\"hours\":\"00时\"},{\"hours\":\"07时\"},{\"hours\":\"18时\"},{\"hours\":\"20时\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<Weather24HoursBean>>() {
                }.getType());
        // setData flags each hour in place: hours before 00时 use today's times, and hours from 00时
        // on use tomorrow's.
        new Weather24HoursAdapter(app).setData(today, tomorrow, hours, false, null);
        // Each hour counts from its full hour. 07时 before 07:10 is night, 12时 is day, 18时 after
        // 17:05 is night and 00时 is night. Then 07时 after 06:10 and 18时 before 19:30 are day, and
        // 20时 after 19:30 is night.
        boolean[] night = {true, false, true, true, false, false, true};
        for (int i = 0; i < night.length; i++) {
            assertEquals(hours.get(i).getHours(), night[i], hours.get(i).isNight());
        }
    }

    @Test
    public void windLevelText() {
        // Levels up to 3, written alone or with <, read as 微风. A range such as 4-5级 gets its own
        // word, and null gives an empty string.
        assertEquals("微风", WeatherManager.getWindLevel("3级"));
        assertEquals("微风", WeatherManager.getWindLevel("<3级"));
        assertEquals("和风", WeatherManager.getWindLevel("4-5级"));
        assertEquals("飓风", WeatherManager.getWindLevel("14级"));
        assertEquals("", WeatherManager.getWindLevel(null));
    }

    // --- helpers

    /** Where the device is: its last GPS fix and what the Geocoder says there. */
    private void fixAt(double lat, double lng, String district, String street) {
        // Latitude splits the two places the tests use: above 35 the address names 北京市, otherwise
        // 上海市.
        boolean beijing = lat > 35;
        Address address = new Address(Locale.SIMPLIFIED_CHINESE);
        address.setAdminArea(beijing ? "北京市" : "上海市");
        address.setLocality(beijing ? "北京市" : "上海市");
        address.setSubLocality(district);
        address.setThoroughfare(street);
        // Static, so every Geocoder the app makes after this answers with this address.
        ShadowCityGeocoder.address = address;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Only GPS gets a last known fix; the network provider has none.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A saved city as the city screens save it; the located one with its place and street. */
    static CityManage saveCity(String cityName, String showName, String province, boolean located) {
        CityManage city = new CityManage();
        city.setType(1001);
        city.setCityName(cityName);
        city.setShowCityName(showName);
        city.setProvinces(province);
        city.setLocation(located ? "isLocation" : "noLocation");
        if (located) {
            city.setStreet("东长安街");
            city.setLocationLatLng("39.90:116.41");
        }
        // Saved with the model's own save(), not through WeatherDBOperate.
        city.save();
        return city;
    }

    /** The scenic spot 八达岭长城 (in 北京) as the spot search saves it. */
    private static void saveSpot() {
        CityManage spot = new CityManage();
        spot.setType(1002);
        spot.setCityName("北京");
        spot.setShowCityName("八达岭长城");
        spot.setProvinces("北京");
        spot.setSpot("八达岭长城");
        spot.setCode("S10002");
        spot.setLocation("noLocation");
        // Saved with type 1002, the spot name and its code, under the city 北京 and the province 北京.
        spot.save();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Returns only once page 0 has its data, so each test starts from a loaded first page.
        waitFor(() -> loaded(0));
    }

    private static CityManage located() {
        for (CityManage city : WeatherDBOperate.getInstance().loadCityManages()) {
            // The first row flagged isLocation, or null when no row has the flag.
            if ("isLocation".equals(city.getLocation())) {
                return city;
            }
        }
        return null;
    }

    private static WeatherFragment page(int position) {
        // Reads the host's static page list, whose order follows the pager's.
        return (WeatherFragment) WeatherManagerFragment.mFragmentList.get(position);
    }

    /** Real-time, days and the 24-hour row have arrived on the page. */
    private static boolean loaded(int position) {
        WeatherFragment page = page(position);
        View view = page.getView();
        // The page's view is null until it is created, and the tomorrow low-temperature text is
        // filled only once the days have arrived.
        return view != null && page.weatherDataBean != null && !text(view, R.id.temp_low_tomorrow).isEmpty()
                && ((RecyclerView) view.findViewById(R.id.rv_24_hour_weather)).getAdapter().getItemCount() > 0;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.action_title)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs what is due on the main looper, a layout pass included. */
    private static void idle() {
        // 100 ms of main-looper time with no real waiting, enough for posted work and a layout
        // pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper while the server answers on its own threads. */
    static void waitFor(BooleanSupplier done) {
        // At most 200 rounds of 50 ms on the looper plus 50 ms of real sleep, about ten seconds,
        // so the server's threads get time to answer and their callbacks get run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so running out of rounds fails the test.
        assertTrue(done.getAsBoolean());
    }
}
