/*
 * Checks the helpers the app's screens share, each test on its own under Robolectric. It covers
 * how ApiRequestFactory builds and MD5-signs request parameters, and which server codes
 * HttpApiManager treats as success or as a login failure. It also covers counting, searching,
 * updating and deleting rows through WeatherDBOperate, DateUtil's lunar, weekday and difference
 * results, and the width ArticlePhotoAdapter gives a photo cell. The store test asserts absolute
 * counts, so it assumes the city table holds no other rows when it begins.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.adapter.ArticlePhotoAdapter;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.http.ApiRequestFactory;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.util.DateUtil;
import com.lzy.okgo.model.HttpParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared layer the jobs rest on: request signing and server codes, the saved-city store, the
 * date rules and the photo grid's cell width.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {

    /**
     * Application context from Robolectric, set afresh before each test and passed to the context
     * form of the parameter builder and to the photo adapter.
     */
    private Context context;

    @Before
    public void setUp() {
        // MyApplication has initialised LitePal for this test's database.
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The signed string joins every parameter as key=value in ascending key order with & and then
     * appends the key. backdata is sent as a parameter but left out of that string, as the
     * expected digest shows.
     */
    @Test
    public void requestParamsAreSignedOverSortedKeysWithBackdataOutsideTheSign() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "v63");
        map.put("city", "北京");
        HttpConfig config = new HttpConfig.Builder().setUrl("http://127.0.0.1/api").setMapParameter(map).setBackdata("cb").build();
        // Taken before the call, so the time stamp the builder adds, in whole seconds, must fall
        // within five seconds after it.
        long before = System.currentTimeMillis() / 1000;

        HttpParams params = ApiRequestFactory.getRequestMapParams(config);

        // OkGo's HttpParams keeps a list of values for each key; each key here has one.
        String time = params.urlParamsMap.get("time").get(0);
        long seconds = Long.parseLong(time);
        assertTrue(seconds >= before && seconds <= before + 5);
        // The builder adds appid and appsecret to every parameter map.
        assertEquals(md5("appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET&city=北京&time=" + time + "&version=v63&key=YOUR_SIGN_KEY"),
                params.urlParamsMap.get("sign").get(0));
        assertEquals("cb", params.urlParamsMap.get("backdata").get(0));
        // The Chinese city name reaches the parameters as the same text, not percent-encoded.
        assertEquals("北京", params.urlParamsMap.get("city").get(0));

        // The context form signs only when asked to, and adds no time.
        Map<String, Object> again = new HashMap<>();
        again.put("version", "v63");
        again.put("city", "北京");
        config = new HttpConfig.Builder().setUrl("http://127.0.0.1/api").setMapParameter(again).build();
        // Without setSign(true) the returned map has no sign entry at all.
        assertFalse(ApiRequestFactory.getRequestMapParams(context, config).containsKey("sign"));
        config.setSign(true);
        Map<String, Object> signedMap = ApiRequestFactory.getRequestMapParams(context, config);
        // The keys are in the same order, but the string has no time entry, since this form adds
        // none.
        assertEquals(md5("appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET&city=北京&version=v63&key=YOUR_SIGN_KEY"), signedMap.get("sign"));
    }

    /**
     * BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x pads it
     * back to 32 hex digits when the digest starts with zero bytes.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void serverCodes() {
        // Both 0 and 510 count as success, and 510 is also what isCallBack reports. 403 fails and
        // is the code here that isNoLogin reports.
        assertTrue(HttpApiManager.isRequestSuccess("0"));
        assertTrue(HttpApiManager.isRequestSuccess("510"));
        assertTrue(HttpApiManager.isCallBack("510"));
        assertFalse(HttpApiManager.isRequestSuccess("1"));
        assertFalse(HttpApiManager.isRequestSuccess("403"));
        assertTrue(HttpApiManager.isNoLogin("403"));
        assertFalse(HttpApiManager.isNoLogin("0"));
    }

    @Test
    public void savedCityStore() {
        WeatherDBOperate db = WeatherDBOperate.getInstance();
        CityManage located = city("北京", "北京", "isLocation");
        assertTrue(db.saveCityManage(located));
        assertTrue(db.saveCityManage(city("海淀", "海淀", "noLocation")));
        CityManage spot = city("故宫", "北京", "noLocation");
        // Type 1002 with a spot name gives the row the spot search finds; the other two rows keep
        // the type 1001 that city() sets.
        spot.setType(1002);
        spot.setSpot("故宫");
        db.saveCityManage(spot);

        // With no argument queryCityManage counts every row; with one it counts the rows of that
        // show name.
        assertEquals(3, db.queryCityManage());
        assertEquals(1, db.queryCityManage("海淀"));
        // Two, because the located city and the spot both carry the city name 北京 while 海淀 does
        // not. All three share the province, so a match on province would give three.
        assertEquals(2, db.searchCityManage("北京"));
        // The spot search matches the spot field, which only the third row has.
        assertEquals(1, db.searchSpotManage("故宫"));
        assertEquals(1, db.queryLocationCount("isLocation"));
        ArrayList<CityManage> location = db.queryLocationCityManager("isLocation");
        assertEquals("北京", location.get(0).getShowCityName());

        // Update by id writes the changed fields to that row only.
        located.setTempHigh("30");
        located.setWeatherImage("yu");
        db.updateCityManage(located);
        // Update by column writes to the row with that show name.
        CityManage change = new CityManage();
        change.setTempLow("-2");
        db.updateCityManage(change, "海淀");

        List<CityManage> all = db.loadCityManages();
        assertEquals(3, all.size());
        for (CityManage manage : all) {
            if ("北京".equals(manage.getShowCityName())) {
                assertEquals("30", manage.getTempHigh());
                assertEquals("yu", manage.getWeatherImage());
                // The update by id kept the type written at save time.
                assertEquals(1001, manage.getType());
            } else if ("海淀".equals(manage.getShowCityName())) {
                assertEquals("-2", manage.getTempLow());
                assertEquals(null, manage.getTempHigh());
                assertEquals("海淀", manage.getCityName());
            } else {
                // The spot row took no part in either update.
                assertEquals(1002, manage.getType());
                assertEquals(null, manage.getTempLow());
            }
        }

        // Deleting the located row leaves the other two and drops it from both the location count
        // and the show-name count.
        db.deleteCityManage(located);
        assertEquals(2, db.queryCityManage());
        assertEquals(0, db.queryLocationCount("isLocation"));
        assertEquals(0, db.queryCityManage("北京"));
    }

    /**
     * Builds an unsaved row in province 北京 with type 1001; the location argument is the flag the
     * location queries match on.
     */
    private static CityManage city(String showName, String cityName, String location) {
        CityManage manage = new CityManage();
        manage.setShowCityName(showName);
        manage.setCityName(cityName);
        manage.setProvinces("北京");
        manage.setLocation(location);
        manage.setType(1001);
        return manage;
    }

    @Test
    public void dateRules() {
        // Each DateUtil reads its Calendar's date, and toString gives the lunar month and day in
        // Chinese. These two dates fall on the first day of the first month and the fifteenth of
        // the eighth.
        Calendar springFestival = Calendar.getInstance();
        springFestival.set(2024, Calendar.FEBRUARY, 10);
        assertEquals("正月初一", new DateUtil(springFestival).toString());
        Calendar midAutumn = Calendar.getInstance();
        midAutumn.set(2024, Calendar.SEPTEMBER, 17);
        assertEquals("八月十五", new DateUtil(midAutumn).toString());

        // dateToWeek takes yyyy-MM-dd text; 1 May 2024 was a Wednesday.
        assertEquals("星期三", DateUtil.dateToWeek("2024-05-01"));
        // Both current-date forms are zero-padded, so the patterns pin each field's width.
        assertTrue(DateUtil.getSysDate().matches("\\d{4}年\\d{2}月\\d{2}日"));
        assertTrue(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // Index 3 is whole hours since the reference time (the ad gate opens after more than 4).
        int[] difference = DateUtil.getMinutesDifference("2024-09-26 17:30:00", "2024-09-25 12:00:00");
        // From 12:00 on the 25th to 17:30 on the 26th is 29 hours 30 minutes. That gives 29 whole
        // hours at index 3, one whole day at index 2 and 1770 minutes at index 4.
        assertEquals(29, difference[3]);
        assertEquals(1, difference[2]);
        assertEquals(29 * 60 + 30, difference[4]);
        // 4 hours 59 minutes 59 seconds still counts as 4 hours, so parts of an hour are dropped,
        // not rounded.
        assertEquals(4, DateUtil.getMinutesDifference("2024-09-25 16:59:59", "2024-09-25 12:00:00")[3]);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void photoGridCellsFitThreeAcrossAtAFractionalDensity() {
        // The hdpi qualifier puts the density at 1.5, so every dp size the adapter uses becomes
        // one and a half times as many pixels.
        ArticlePhotoAdapter adapter = new ArticlePhotoAdapter(context, R.layout.item_article_photo);
        // One empty-string item, enough for a single cell to be created and bound.
        adapter.setNewData(new ArrayList<>(List.of("")));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The width is read after binding. The expected width is 423 / 3 = 141 px by integer
        // division.
        adapter.onBindViewHolder(holder, 0);
        // 320dp at 1.5 is 480px, less 38dp (57px) of margins
        assertEquals((480 - 57) / 3, holder.itemView.getLayoutParams().width);
    }
}
