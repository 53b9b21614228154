/*
 * Drives the city-choosing screens under Robolectric. Each test builds its activities from the
 * intents the previous screen started, then checks what lands in the LitePal store through
 * WeatherDBOperate. Before each test, setUp resets ClickUtils' last-click time and the two static
 * city caches, starts the local weather server and registers the instance on the default EventBus.
 * tearDown unregisters it and destroys any weather screen a test kept in the weather field. The
 * two subscribers record weather-manager events and the city manager's first-row temperature,
 * which tests read back after clicks. Rows are read by binding fresh view holders, and the idle
 * and waitFor helpers move the looper and the real clock on while server answers arrive.
 */
package com.elvitro.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elvitro.compass.activities.HomeActivity;
import com.elvitro.compass.activities.LocationActivity;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.activities.city.AddCityActivity;
import com.elvitro.compass.activities.city.ChooseCityActivity;
import com.elvitro.compass.activities.city.CityManagerActivity;
import com.elvitro.compass.activities.city.CityManagerAdapter;
import com.elvitro.compass.activities.city.SelectCityListActivity;
import com.elvitro.compass.bean.CityBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.CityManagerUpdateEvent;
import com.elvitro.compass.bean.WeatherManagerEvent;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.util.ClickUtils;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.view.RvSlideLayout;
import com.elvitro.compass.view.city.widget.IndexBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The city screens as the app opens them: the first-run location, the city manager, adding a city
 * or spot, the province drill-down and the indexed list, with the location shadows, a geocoder
 * answer and the weather server's spot search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompassJobsTest.GeocoderInput.class)
public class CityJobsTest {

    /**
     * Robolectric's application for the current test, used for permissions, the location service
     * and SPUtils.
     */
    private Application app;
    /**
     * Every WeatherManagerEvent posted while this instance is registered, in order; tests check
     * its size to see that a screen announced a change exactly once.
     */
    private final List<WeatherManagerEvent> weatherEvents = new ArrayList<>();

    /**
     * Set only by the test that keeps a weather screen running beside the city manager; tearDown
     * destroys it when non-null.
     */
    private ActivityController<MainActivity> weather;
    /**
     * The city manager whose first row the update subscriber reads; it stays null in every test
     * that does not assign it, so the subscriber does nothing there.
     */
    private CityManagerActivity manager;
    /**
     * First-row temperature texts, one per update event handled while the manager was at least
     * created; the last entry is the latest state.
     */
    private final List<String> managerTemperatures = new ArrayList<>();

    /**
     * Default priority and EventBus's default posting thread mode, so an event is in the list as
     * soon as post returns.
     */
    @Subscribe
    public void onWeatherManagerEvent(WeatherManagerEvent event) {
        weatherEvents.add(event);
    }

    /** What the open city manager's first row shows once it has handled an update (it is called first). */
    @Subscribe(priority = -1)
    public void onCityManagerUpdateEvent(CityManagerUpdateEvent event) {
        // isAtLeast(CREATED) is false before creation and after destruction, so events that arrive
        // when the manager has no live views are skipped.
        if (manager != null && manager.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            RecyclerView list = manager.findViewById(R.id.rv_city_list);
            // row() binds a fresh holder for position 0, so the text reflects the adapter's data
            // at this moment, not what the on-screen row last drew.
            managerTemperatures.add(((TextView) row(list, 0).findViewById(R.id.tv_temperature)).getText().toString());
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a tap of an earlier test (the clock starts again with each test) is no double tap here
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE rather than MIN_VALUE itself keeps a subtraction of it from a
        // clock reading from overflowing: 1000 minus MIN_VALUE wraps to a negative number, while
        // 1000 minus MIN_VALUE/2 stays positive.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // Started before any screen is built, so requests made while a screen sets up have a
        // server to reach.
        WeatherServerRule.start();
        // Static fields keep their values between tests; clearing both makes each test's screens
        // read only what that test saves.
        WeatherManagerFragment.mCityManageList = null;
        WeatherDBOperate.getInstance().cityBeans = null;
        // Registered last, after the caches are cleared, so the subscribers see only this test's
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered before the weather screen is torn down, so nothing posted during its
        // teardown reaches this instance's lists.
        EventBus.getDefault().unregister(this);
        if (weather != null) {
            // its pages rebuild on the events of later tests otherwise
            weather.pause().stop().destroy();
        }
    }

    @Test
    public void firstRunLocatesSavesTheLocatedCityAndOpensTheWeather() {
        // a fix in Haidian, the compass's weather card, with no city saved
        CompassJobsTest.devices();
        // launch() agrees to the privacy dialog, so the tap below reaches the weather card.
        HomeActivity home = CompassJobsTest.launch();
        home.findViewById(R.id.ll_weather).performClick();
        // The LocationActivity is built from the very intent the home screen started, as the app
        // would open it.
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the first-run prompt: 授予权限
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // 100 ms of looper time lets the fix, the geocoder shadow's answer and the save run.
        idle();

        // From the shadow's address: sub-locality 海淀区 is kept as the shown name and, without its
        // last character, as the city name; admin area 北京市 is stored as 北京, and the thoroughfare
        // becomes the street.
        List<CityManage> saved = WeatherDBOperate.getInstance().queryLocationCityManager("isLocation");
        assertEquals(1, saved.size());
        assertEquals("海淀", saved.get(0).getCityName());
        assertEquals("海淀区", saved.get(0).getShowCityName());
        assertEquals("北京", saved.get(0).getProvinces());
        assertEquals("中关村大街", saved.get(0).getStreet());
        // Once the city is saved, the screen moves on to the weather screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedFixFallsBackToPickingTheDefaultCity() {
        LocationActivity activity = failedFix();

        assertEquals("定位失败", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        // With no city and no default stored, the screen itself starts AddCityActivity, tagged
        // with the location extra isLocation.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("isLocation", next.getStringExtra("location"));
        // A failed fix saves nothing.
        assertEquals(0, WeatherDBOperate.getInstance().loadCityManages().size());

        // The dialog checked below stays open; row() clicks go to an unattached view, so the
        // dialog does not block the tap.
        AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, next).setup().get();
        assertEquals("定位提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // The first hot city, 北京, is saved as the located city and also stored under
        // default_city_name.
        row(add.findViewById(R.id.rv_city), 0).performClick();
        assertEquals("isLocation", WeatherDBOperate.getInstance().loadCityManages().get(0).getLocation());
        assertEquals("北京", SPUtils.getString(app, "default_city_name", ""));
    }

    /** The first-run location screen after a fix that fails (no provider on). */
    private LocationActivity failedFix() {
        // Permission is granted so that the failure comes from the disabled providers, not from a
        // refusal.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off there is no source for a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // OK on the first-run prompt starts the attempt, and idle lets it fail.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        return activity;
    }

    @Test
    public void aFailedFixWithADefaultCityStoredStillOffersPickingACity() {
        // A stored default changes the failure path: the select button must be visible, and
        // tapping it is what opens AddCityActivity.
        SPUtils.putString(app, "default_city_name", "北京");
        LocationActivity activity = failedFix();

        assertEquals("定位失败", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        View select = activity.findViewById(R.id.tv_selected);
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        assertEquals(AddCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addCityLocateRowUpdatesTheLocatedCity() {
        CompassJobsTest.devices();
        // An existing located 上海 of type 1001, which the new fix must replace rather than sit
        // beside.
        save("上海", "上海", 1001, "isLocation", null);
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        // The locate row asks for a new fix; devices() supplied one in Haidian.
        activity.findViewById(R.id.ll_location).performClick();
        idle();

        List<CityManage> located = WeatherDBOperate.getInstance().queryLocationCityManager("isLocation");
        // Still one located entry: its name now comes from the fix, while its type 1001 is kept.
        assertEquals(1, located.size());
        assertEquals("海淀", located.get(0).getCityName());
        assertEquals(1001, located.get(0).getType());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityManagerListsEditsDeletesByButtonAndSwipeAndRebuildsThePagesOnBack() {
        // One located city and two others, saved in this order; save() gives every one street
        // 中关村大街 and temperatures 5/-3.
        save("海淀区", "海淀", 1001, "isLocation", null);
        save("上海", "上海", 1001, "noLocation", null);
        save("杭州", "杭州", 1001, "noLocation", null);
        CityManagerActivity activity = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        idle();
        // The header shows the located city as its shown name, a space and its street, and its
        // temperature as tempHigh/tempLow followed by ℃.
        assertEquals("海淀区 中关村大街", text(activity, R.id.tv_city));
        assertEquals("5/-3℃", text(activity, R.id.tv_temperature));
        RecyclerView list = activity.findViewById(R.id.rv_city_list);
        // The list holds only the two cities that are not located.
        assertEquals(2, list.getAdapter().getItemCount());

        // fl_right turns on edit mode, which shows each row's delete icon.
        activity.findViewById(R.id.fl_right).performClick();
        idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_delete).getVisibility());
        first.findViewById(R.id.iv_delete).performClick();
        idle();
        // Row 0 was 上海, the first non-located city saved.
        assertEquals(0, LitePal.where("cityName = ?", "上海").count(CityManage.class));

        activity.findViewById(R.id.fl_right).performClick();
        idle();
        // The remaining row, 杭州, is deleted through the slide layout's own button after a left
        // swipe opens it.
        RvSlideLayout row = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.slidlayout);
        swipeLeft(row);
        assertTrue(row.isOpen());
        row.findViewById(R.id.btn_dele).performClick();
        idle();
        // Only the located city remains in the store, and the list of other cities is empty.
        assertEquals(1, WeatherDBOperate.getInstance().loadCityManages().size());
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.fl_add_city).performClick();
        assertEquals(AddCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back posts exactly one WeatherManagerEvent for the weather pages and finishes the
        // manager.
        activity.onBackPressed();
        assertEquals(1, weatherEvents.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cityManagerKeepsTheNameOfEachCityDeletedFromTheFirstRow() {
        // Deleting row 0 twice removes 上海 and then 杭州, which has moved up to row 0.
        save("上海", "上海", 1001, "noLocation", null);
        save("杭州", "杭州", 1001, "noLocation", null);
        CityManagerActivity activity = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_city_list);
        activity.findViewById(R.id.fl_right).performClick();
        idle();
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_delete).performClick();
        idle();
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_delete).performClick();
        idle();

        // what the weather pages are told on back
        SparseArray<String> deleted = ((CityManagerAdapter) list.getAdapter()).cityNameList;
        // The adapter keeps deleted names in a SparseArray; valueAt reads them in key order, and
        // the keys must put 上海 before 杭州 for the list below to match.
        assertEquals(2, deleted.size());
        assertEquals(Arrays.asList("上海", "杭州"), Arrays.asList(deleted.valueAt(0), deleted.valueAt(1)));
    }

    @Test
    public void rightButtonIsSetOnATitleBarThatHadNone() {
        // the add-city title bar has a back icon only
        SelectCityListActivity activity = Robolectric.buildActivity(SelectCityListActivity.class).setup().get();
        // With 0 as the second argument there is no icon: the text shows and iv_right is gone.
        activity.setRightBackground("完成", 0);
        assertEquals("完成", text(activity, R.id.tv_right_text));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void cityManagerEmptiesTheListWhenTheReloadedStoreHasNoOtherCity() {
        save("上海", "上海", 1001, "noLocation", null);
        CityManagerActivity activity = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_city_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The city is removed straight from the store, without going through the manager's own
        // buttons.
        WeatherDBOperate.getInstance().deleteCityManage(WeatherDBOperate.getInstance().loadCityManages().get(0));
        // The post runs on the test thread, and the count is read with no idle, so the manager
        // must reload during the post.
        EventBus.getDefault().post(new CityManagerUpdateEvent());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void cityManagerOpenedFromTheWeatherPageShowsTheWeatherAPageSavesMeanwhile() {
        // 上海 is saved through LitePal with no temperatures, so its tempHigh stays null until its
        // weather page fetches and saves them.
        CityManage shanghai = new CityManage();
        shanghai.setShowCityName("上海");
        shanghai.setCityName("上海");
        shanghai.setProvinces("上海");
        shanghai.setType(1001);
        shanghai.setLocation("noLocation");
        shanghai.save();
        // 北京 is the located city, with 5/-3 from save().
        save("北京市", "北京", 1001, "isLocation", null);
        // Kept in the weather field so that tearDown destroys it; otherwise its pages would react
        // to later tests' events.
        weather = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = weather.get();
        // action_home opens the city manager, which is built from that started intent.
        main.findViewById(R.id.action_home).performClick();
        ActivityController<CityManagerActivity> controller = Robolectric.buildActivity(CityManagerActivity.class, shadowOf(main).getNextStartedActivity());
        // Assigned before setup so the update subscriber can read the manager as soon as it
        // reaches CREATED.
        manager = controller.get();
        controller.setup();

        // the 上海 page loads while the manager is open
        ((ViewPager2) main.findViewById(R.id.fragment_container)).setCurrentItem(1, false);
        // Switching to page 1 with no smooth scroll starts the 上海 load while the manager stays
        // open; this waits, at most about 10 s, for the page to save the server's temperatures.
        waitFor(() -> LitePal.where("cityName = ?", "上海").find(CityManage.class).get(0).getTempHigh() != null);
        CityManage saved = LitePal.where("cityName = ?", "上海").find(CityManage.class).get(0);
        // The last first-row text recorded must pair the high of 11 with the low now in the store,
        // which shows the manager redrew from the saved weather.
        assertEquals("11/" + saved.getTempLow() + "℃", managerTemperatures.get(managerTemperatures.size() - 1));
    }

    @Test
    public void addCityShowsHotCitiesSpotsAndProvincesAndAddsAHotCity() {
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        RecyclerView cities = activity.findViewById(R.id.rv_city);
        // Six hot cities, a spot list that includes 故宫, and six provinces, each read through row()
        // in adapter order.
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳", "杭州", "成都"), names(cities));
        assertTrue(names(activity.findViewById(R.id.rv_spot)).contains("故宫"));
        assertEquals(Arrays.asList("北京", "上海", "广东", "浙江", "四川", "西藏"), names(activity.findViewById(R.id.rv_province)));

        // Row 2 is 广州; a single tap saves it.
        row(cities, 2).performClick();

        // It is saved with its province 广东 and as not located; then one WeatherManagerEvent is
        // posted, the weather screen opens and AddCityActivity finishes.
        CityManage saved = WeatherDBOperate.getInstance().loadCityManages().get(0);
        assertEquals("广州", saved.getCityName());
        assertEquals("广东", saved.getProvinces());
        assertEquals("noLocation", saved.getLocation());
        assertEquals(1, weatherEvents.size());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addCitySearchMatchesChineseAndPinyinFieldsAndTheServersSpots() {
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search_city);
        RecyclerView results = activity.findViewById(R.id.rv_search);

        // Setting the text filters at once, with no idle: the pinyin beijing and the name 北京市 both
        // give 北京 and its two districts.
        search.setText("beijing");
        assertEquals(Arrays.asList("北京", "海淀", "朝阳"), searchNames(activity));
        search.setText("北京市");
        assertEquals(Arrays.asList("北京", "海淀", "朝阳"), searchNames(activity));
        // 海 also brings 浦东, which has no 海 in its own name, so the match reaches other fields of a
        // row.
        search.setText("海");
        assertEquals(Arrays.asList("海淀", "上海", "浦东"), searchNames(activity));

        // Two quick queries: 西 sends a spot search to the server, and 西湖 sends another before the
        // first answer is used.
        search.setText("西");
        search.setText("西湖");
        // Waits for the two rows of 西湖, then lets 300 ms more pass (6 rounds of idle(50)) so that
        // a late answer for 西 has time to land.
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        idle(300);
        // the city row, then the one spot: the answer for "西" came too late to count
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(Arrays.asList("西湖区", "西湖"), searchNames(activity));
        // While results show, the city panel fl_city is hidden.
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_city).getVisibility());

        // Row 1 is the server's spot; saving it gives type 1002, with 西湖 as both spot and shown
        // name.
        row(results, 1).performClick();
        CityManage saved = WeatherDBOperate.getInstance().loadCityManages().get(0);
        assertEquals("西湖", saved.getSpot());
        assertEquals("西湖", saved.getShowCityName());
        assertEquals(1002, saved.getType());
    }

    @Test
    public void addCityRefusesASeventhEntryAndAnAddedCityOrSpotButNotTheCityOfAnAddedSpot() {
        // The duplicate checks read WeatherManagerFragment.mCityManageList, so it is filled from
        // the store after saving 北京 as a city and 外滩 as a spot of 上海.
        save("北京", "北京", 1001, "noLocation", null);
        save("外滩", "上海", 1002, "noLocation", "外滩");
        WeatherManagerFragment.mCityManageList = WeatherDBOperate.getInstance().loadCityManages();
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        RecyclerView cities = activity.findViewById(R.id.rv_city);

        // Row 0 is 北京, already added as a city, so it gives a toast and no save.
        row(cities, 0).performClick();
        assertEquals("您已经添加当前城市", ShadowToast.getTextOfLatestToast());
        EditText search = activity.findViewById(R.id.et_search_city);
        // 外滩 comes back from the server as a single spot row.
        search.setText("外滩");
        RecyclerView results = activity.findViewById(R.id.rv_search);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        assertEquals("您已经添加当前景区", ShadowToast.getTextOfLatestToast());
        // Both refusals left the store at its two entries.
        assertEquals(2, WeatherDBOperate.getInstance().loadCityManages().size());

        // 上海 has only a spot saved, so the city itself can still be added
        row(cities, 1).performClick();
        // Exactly one 上海 row of type 1001 now exists beside the type-1002 spot.
        assertEquals(1, LitePal.where("cityName = ? and type = ?", "上海", "1001").count(CityManage.class));

        // Six empty entries in the static list reach the limit while the store holds three, so the
        // limit is counted on that list, not on the store.
        List<CityManage> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            six.add(new CityManage());
        }
        WeatherManagerFragment.mCityManageList = six;
        // A new screen picks up the replaced list.
        activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        // Row 2, 广州, is refused with a toast and nothing is saved.
        row(activity.findViewById(R.id.rv_city), 2).performClick();
        assertEquals("最多添加6个城市或景区", ShadowToast.getTextOfLatestToast());
        assertEquals(3, WeatherDBOperate.getInstance().loadCityManages().size());
    }

    @Test
    public void provinceDrillDownGroupsByIdAndAddsACityOrASpot() {
        AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        // Row 2 of the provinces is 广东.
        row(add.findViewById(R.id.rv_province), 2).performClick();
        Intent toProvince = shadowOf(add).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), toProvince.getComponent().getClassName());

        ChooseCityActivity province = Robolectric.buildActivity(ChooseCityActivity.class, toProvince).setup().get();
        assertEquals("广东", text(province, R.id.tv_city));
        // first level: the cities of the 5-digit group whose level is 00 or 01
        assertEquals(Arrays.asList("广州", "深圳"), names(province.findViewById(R.id.rv_city)));
        RecyclerView spots = province.findViewById(R.id.rv_spot);
        // The spot list gets its adapter only when the server's answer arrives.
        waitFor(() -> spots.getAdapter() != null);
        assertEquals(View.VISIBLE, province.findViewById(R.id.tv_spot).getVisibility());
        assertEquals(Collections.singletonList("白云山"), names(spots));

        // A tap on a city that has sub-rows opens another ChooseCityActivity one level down
        // instead of saving.
        row(province.findViewById(R.id.rv_city), 0).performClick();
        Intent toCity = shadowOf(province).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), toCity.getComponent().getClassName());
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class, toCity).setup().get();
        // deeper: the rows sharing the group and the 2-digit sub-group
        assertEquals(Arrays.asList("广州", "番禺"), names(city.findViewById(R.id.rv_city)));
        // 番禺 has no deeper level, so a tap saves it and opens the weather screen.
        row(city.findViewById(R.id.rv_city), 1).performClick();
        assertEquals("番禺", WeatherDBOperate.getInstance().loadCityManages().get(0).getCityName());
        assertEquals(MainActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());

        // The list now holds 番禺, so the duplicate checks see it when the province screen is
        // rebuilt from the same intent.
        WeatherManagerFragment.mCityManageList = WeatherDBOperate.getInstance().loadCityManages();
        province = Robolectric.buildActivity(ChooseCityActivity.class, toProvince).setup().get();
        RecyclerView provinceSpots = province.findViewById(R.id.rv_spot);
        waitFor(() -> provinceSpots.getAdapter() != null);
        // The spot is saved as type 1002 under the city 广州.
        row(provinceSpots, 0).performClick();
        CityManage spot = LitePal.where("type = ?", "1002").find(CityManage.class).get(0);
        assertEquals("白云山", spot.getSpot());
        assertEquals("广州", spot.getCityName());
    }

    @Test
    public void indexedListSortsByPinyinUnderLetterTitlesAndAddsFromHeaderBodyAndSearch() {
        SelectCityListActivity activity = Robolectric.buildActivity(SelectCityListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        // two header grids, then every city of city.json by pinyin
        assertEquals(2 + 13, adapter.getItemCount());
        // Positions 2 to 14 hold the cities in pinyin order: 北京, 朝阳, 成都, 广州 at 6, and so on up to
        // 西湖区.
        assertEquals("北京", bodyName(list, 2));
        assertEquals("朝阳", bodyName(list, 3));
        assertEquals("成都", bodyName(list, 4));
        assertEquals("广州", bodyName(list, 6));
        assertEquals("西湖区", bodyName(list, 14));
        // the side index: B scrolls 北京 to the top and shows the letter
        IndexBar bar = activity.findViewById(R.id.indexBar);
        TextView hint = activity.findViewById(R.id.tvSideBarHint);
        // One timestamp serves both the down and the up event; a y of 2.5/12 of the bar's height
        // is the middle of the third of twelve equal cells, which is B.
        long t = SystemClock.uptimeMillis();
        // the letters: 定 热 B C F G H L N P S X
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 12, 0));
        idle();
        assertEquals("B", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // B's first city, at position 2, is now scrolled to the top.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // a title above the first row of each letter only
        assertTrue(list.getLayoutManager().getTopDecorationHeight(list.getLayoutManager().findViewByPosition(2)) > 0);
        assertTrue(list.getLayoutManager().getTopDecorationHeight(list.getLayoutManager().findViewByPosition(3)) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getLayoutManager().findViewByPosition(4)));
        // Lifting the finger hides the hint again.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(View.GONE, hint.getVisibility());

        // the hot-city grid: 深圳
        RecyclerView hot = row(list, 1).findViewById(R.id.rvCity);
        // List row 1 is the hot-city header; its inner grid rvCity is read with row() as well, and
        // its row 1 is 深圳.
        assertEquals("深圳", ((TextView) row(hot, 1).findViewById(R.id.tvName)).getText().toString());
        row(hot, 1).performClick();
        assertEquals("深圳", WeatherDBOperate.getInstance().loadCityManages().get(0).getCityName());

        // A fresh screen for the search path; the store already holds 深圳.
        activity = Robolectric.buildActivity(SelectCityListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_city)).setText("hangzhou");
        RecyclerView results = activity.findViewById(R.id.rv_search);
        // hangzhou gives two rows, the second being 西湖区.
        assertEquals(2, results.getAdapter().getItemCount());
        row(results, 1).performClick();
        // Index 1, after the 深圳 saved above.
        assertEquals("西湖区", WeatherDBOperate.getInstance().loadCityManages().get(1).getCityName());
    }

    /**
     * Saves through WeatherDBOperate as the screens do, with the province equal to the city name,
     * a fixed street, 5/-3 temperatures and a weather image, so the city manager has text to show;
     * spot may be null for a plain city.
     */
    private void save(String showName, String cityName, int type, String location, String spot) {
        CityManage manage = new CityManage();
        manage.setShowCityName(showName);
        manage.setCityName(cityName);
        manage.setProvinces(cityName);
        manage.setType(type);
        manage.setLocation(location);
        manage.setSpot(spot);
        manage.setStreet("中关村大街");
        manage.setTempHigh("5");
        manage.setTempLow("-3");
        manage.setWeatherImage("qing");
        WeatherDBOperate.getInstance().saveCityManage(manage);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A bound row of the list at this adapter position, as the list would show it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        // The holder is created and bound against the list but never attached to it, so the list's
        // layout is untouched and any position can be read, on screen or not; clicks on it reach
        // the listeners that binding sets.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The tvName text at every position, in adapter order; every row must have that view or the
     * cast fails.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(rv, i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /**
     * Keeps the tvCity text up to its first space, so a row showing a name, a space and more text
     * gives just the name.
     */
    private static String bodyName(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tvCity)).getText().toString().split(" ")[0];
    }

    /**
     * Reads the search list of the given screen the same way, one name per result row.
     */
    private static List<String> searchNames(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_search);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(rv, i).findViewById(R.id.tvCity)).getText().toString().split(" ")[0]);
        }
        return names;
    }

    /**
     * A 160 px leftward drag at half the view's height: down at x 200, moves to 160 and 40, and up
     * at 40, 10 ms apart.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 40, y, 0));
    }

    /**
     * Moves only the main looper's clock on by 100 ms and runs what falls due; no real time
     * passes, so replies from the server's threads may not be in yet.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the server's answers arrive for this long. */
    private static void idle(long millis) {
        // Rounds of 50 ms, each giving looper time and then real sleep, so posted tasks and the
        // server's threads both move on; 300 gives 6 rounds, and a value that is not a multiple of
        // 50 rounds up, 120 giving 3.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Up to 200 rounds of idle(50), about 10 s of real time; it fails if the condition is still
     * false at the end.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
