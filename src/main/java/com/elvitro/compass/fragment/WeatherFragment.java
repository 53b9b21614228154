/*
 * Runs one page of the weather pager hosted by WeatherManagerFragment. The page shows current
 * conditions, a 24-hour row, a many-days list or curve, life indexes, a calendar strip and alarms
 * for one saved or located city. When the view is made, the page registers on EventBus, binds its
 * views and adapters, and starts a location fix or a saved-city load. refreshData picks a
 * scenic-spot or a plain city request and sets the static location type that later steps read. The
 * real-time, many-days and calendar requests then run side by side, and each callback fills its
 * own part of the screen; either may arrive first. Results are saved through WeatherDBOperate and
 * published to WeatherManagerFragment's static fields, which every page shares.
 */
package com.elvitro.compass.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.AirDetailsActivity;
import com.elvitro.compass.activities.ArticleBrowserActivity;
import com.elvitro.compass.activities.WeatherDetManagerActivity;
import com.elvitro.compass.activities.calendar.CalendarActivity;
import com.elvitro.compass.adapter.LifeIndexAdapter;
import com.elvitro.compass.adapter.LifeServiceAdapter;
import com.elvitro.compass.adapter.ManyDaysCurveWeaAdapter;
import com.elvitro.compass.adapter.ManyDaysWeatherAdapter;
import com.elvitro.compass.adapter.Weather24HoursAdapter;
import com.elvitro.compass.bean.CalendarBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.CityManagerUpdateEvent;
import com.elvitro.compass.bean.CurveWeaStyleEvent;
import com.elvitro.compass.bean.JiangYuBean;
import com.elvitro.compass.bean.LifeServiceBean;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.Weather24HoursBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.bean.WeatherLifeIndex;
import com.elvitro.compass.common.MyPreferencesManager;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.elvitro.compass.manager.PermissionManager;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.DateUtil;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.ImageLoad;
import com.elvitro.compass.util.LocationUtli;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.MyUtil;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.util.StringUtil;
import com.elvitro.compass.util.ToastUtil;
import com.elvitro.compass.util.play.SystemTTS;
import com.elvitro.compass.util.play.TTS;
import com.elvitro.compass.view.FullyLinearLayoutManager;
import com.elvitro.compass.view.LifeIndexDialog;
import com.elvitro.compass.view.LoacationLoadDialog;
import com.elvitro.compass.view.NestedScrollRecyclerView;
import com.elvitro.compass.view.NoScrollRecyclerView;
import com.elvitro.compass.view.ScrollBottomScrollView;
import com.elvitro.compass.view.SunriseSunsetView;
import com.elvitro.compass.view.TemperatureTextView;
import com.elvitro.compass.view.WeatherWarningDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的天气（首页）
 */
public class WeatherFragment extends Fragment implements View.OnClickListener {

    /**
     * tvLookWea opens the day-0 detail screen. tvCurveWea and tvListWea switch the many-days
     * section between the curve and list adapters, through a CurveWeaStyleEvent.
     */
    private TextView tvLookWea;
    private TextView tvCurveWea;
    private TextView tvListWea;

    private TextView mHumidityTv;
    private TextView mWindTv;
    private TextView mVisibilityTv;
    private TextView mPressureTv;
    private TextView mTempLowTvToday;
    private TextView mTempLowTvTomorrow;
    private TextView mWeatherTypeTvToday;
    private TextView mWeatherTypeTvTomorrow;
    private TextView mAqiTv;
    private TextView warningDeteil;
    /**
     * These start empty, so the equals checks in setCityManager and location() get a string from
     * these initial values. mCityName and mProvinces are sent as query parameters, and
     * mShowCityName is shown in the title. For pages that are not located, mShowCityName is also
     * the database lookup key.
     */
    public String mCityName = "";
    public String mShowCityName = "";
    public String mProvinces = "";
    public String street = "";
    private ImageView mWeatherTypeIvToday;
    private ImageView mWeatherTypeIvTomorrow;
    private ImageView warningIcon;
    private ImageView aqiIcon;
    /**
     * Set once in getInstance. It decides whether location() asks for a device fix, and whether
     * the saved row is labelled "isLocation" or "noLocation".
     */
    private boolean isLocation;
    /**
     * Set by the startGPSSetting callback in onResume. It tells the next resume that the user is
     * returning from the location settings.
     */
    private boolean isOpenGps;
    /**
     * Key of the background and animation last loaded. setWeatherImage compares against it, so the
     * same key is not reloaded.
     */
    private String weatherImage = "";
    private TemperatureTextView mTemperatureTv;
    private LottieAnimationView lottieView;

    private LinearLayout llBg;
    private ImageView ivBg;
    private LinearLayout warningLayout;
    private ScrollBottomScrollView scrollView;

    /**
     * May be null for a located page that has no saved row yet. updateCityManage replaces it with
     * a new object when no matching database row exists.
     */
    public CityManage cityManage;
    private List<LifeServiceBean> mLifeServiceBeans;
    private ManyDaysWeatherAdapter manyDaysWeatherAdapter;
    private Weather24HoursAdapter weather24HoursAdapter;
    LifeIndexAdapter lifeIndexAdapter;

    ManyDaysCurveWeaAdapter daysWeatherAdapter;

    private NestedScrollRecyclerView rvLifeService;
    private NoScrollRecyclerView rv24HourWeather;
    private RecyclerView rvManyDays;
    private RecyclerView rvLifeIndex;
    private NoScrollRecyclerView rvCurveManyDays;
    private SunriseSunsetView sunView;


    private JiangYuBean jiangYuBean;
    public String mCityCode = "";
    public WeatherDataBean weatherDataBean;
    private LifeServiceAdapter mLifeServiceAdapter;
    private WeatherManagerFragment managerFragment;
    /**
     * Stored as strings, and every "lat:lng" text in this class puts latitude first and longitude
     * after the colon. assignmentData parses both with Double.valueOf, so they must stay numeric.
     */
    public String longitude = "0";
    public String latitude = "0";
    private TextView tvCurrentDate, tvMaleDate, tvFarmersDate, tvYi, tvJi;
    private ImageView ivPlay;
    private FrameLayout flPlay;
    public SwipeRefreshLayout refreshLayout;
    LoacationLoadDialog loadDialog;
    private TextView mUpdateTimeTv;
    private FrameLayout flAdBanner;
    private FrameLayout flAd;
    /**
     * Day list of the last many-days answer. Index 0 is read as today and index 1 as tomorrow by
     * setTodayTomorrowWeather and the 24-hour adapter.
     */
    private ArrayList<ManyWeatherDataBean> mWeatherDataBeans;
    private String[] mWeatherCodes;
    private String[] mCountries;
    MyPreferencesManager.JSONPreference mJSONPreference;
    /**
     * Null until the first many-days answer with at least one day arrives. lookWeaDet and the play
     * button do nothing while it is null.
     */
    private ManyWeatherDataBean mManyWeatherDataBeans;
    /**
     * Holds the scenic-spot answer. It is set only after getSpotWeather succeeds, and refreshData
     * clears it for other types, so isUpdateSpot is false for ordinary cities.
     */
    private ManyWeatherDataBean mSpotWeatherDataBeans;
    private boolean isPlayWeather;
    private AnimationDrawable animationDrawable;
    private LinearLayout llCalendar;
    WeatherWarningDialog weatherWarningDialog;
    /**
     * A one-element list that wraps the whole many-days answer, because the curve adapter takes
     * its days from that single element.
     */
    private ArrayList<ManyWeatherDataBean> manyDataBeans;
    private View aqiLayout;

    /**
     * Builds a page without a Bundle. A null cityManage leaves the field null, which location()
     * treats as a located page with nothing saved yet. currentPosition is the page index and is
     * compared with the parent's current item.
     */
    public static WeatherFragment getInstance(CityManage cityManage, boolean isLocation, int currentPosition) {
        WeatherFragment fragment = new WeatherFragment();
        if (cityManage != null) {
            fragment.cityManage = cityManage;
        }
        fragment.currentPosition = currentPosition;
        fragment.isLocation = isLocation;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        //注册事件，使用eventbus进行4大组件，fragment或与fragment之间通信
        EventBus.getDefault().register(this);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // and adapters made there. initEvent then calls location(), which uses refreshLayout.
        // initData adds the scroll listener and loads the ad after both.
        initView(view);
        initEvent();
        initData();
        return view;
    }


    public void initView(View view) {
        // Created here because the many-days callback clears it and adds to it on every answer.
        manyDataBeans=new ArrayList<>();
        // The page must be hosted inside WeatherManagerFragment. setCityName and onResume
        // dereference this parent without a null check.
        managerFragment = (WeatherManagerFragment) getParentFragment();
        rvLifeService = view.findViewById(R.id.rv_life_service);
        sunView = view.findViewById(R.id.sun_view);
        rv24HourWeather = view.findViewById(R.id.rv_24_hour_weather);
        scrollView = view.findViewById(R.id.scroll_view);
        rvManyDays = view.findViewById(R.id.rv_many_days);
        rvLifeIndex = view.findViewById(R.id.rv_life_index);
        lottieView = view.findViewById(R.id.lottie_view);
        rvCurveManyDays = view.findViewById(R.id.rv_curve_many_days);
        tvLookWea = view.findViewById(R.id.tv_look_wea);
        tvCurveWea = view.findViewById(R.id.tv_curve_wea);
        tvListWea = view.findViewById(R.id.tv_list_wea);
        tvMaleDate = view.findViewById(R.id.tv_male_date);
        tvFarmersDate = view.findViewById(R.id.tv_farmers_date);
        tvYi = view.findViewById(R.id.tv_yi);
        tvJi = view.findViewById(R.id.tv_ji);
        llCalendar = view.findViewById(R.id.ll_calendar);

        llBg = view.findViewById(R.id.ll_bg);

        mLifeServiceAdapter = new LifeServiceAdapter();
        // Life services show as a three-column grid.
        rvLifeService.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvLifeService.setAdapter(mLifeServiceAdapter);
        // The list is kept in a field so the item click handler can read each entry's URL by
        // position.
        mLifeServiceBeans = new LifeServiceBean().getList();
        mLifeServiceAdapter.setNewData(mLifeServiceBeans);


        weather24HoursAdapter = new Weather24HoursAdapter(getActivity());
        // The 24-hour forecast scrolls horizontally in one row.
        rv24HourWeather.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv24HourWeather.setAdapter(weather24HoursAdapter);

        manyDaysWeatherAdapter = new ManyDaysWeatherAdapter();
        rvManyDays.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvManyDays.setAdapter(manyDaysWeatherAdapter);

        daysWeatherAdapter = new ManyDaysCurveWeaAdapter();
        rvCurveManyDays.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvCurveManyDays.setAdapter(daysWeatherAdapter);

        lifeIndexAdapter = new LifeIndexAdapter();
        rvLifeIndex.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvLifeIndex.setAdapter(lifeIndexAdapter);

        tvCurrentDate = view.findViewById(R.id.tv_current_date);

        ivPlay = view.findViewById(R.id.iv_play);
        flPlay = view.findViewById(R.id.fl_play);
        // On API 23 and lower the play button stays hidden. getManyDaysWeather applies the same
        // check again, because it otherwise makes the button visible.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) { //23
            flPlay.setVisibility(View.GONE);
        }

        Calendar instance = Calendar.getInstance();
        DateUtil util = new DateUtil(instance);
        // Keeps only the text after the first "年", so the year is dropped. getSysDate must contain
        // that character, or index 1 throws.
        String solarDate = DateUtil.getSysDate().split("年")[1];
        String lunarDate = util.toString();
        tvCurrentDate.setText(solarDate + " " + DateUtil.getWeek() + " 农历" + lunarDate);

        tvMaleDate.setText(solarDate);
        tvFarmersDate.setText(lunarDate);

        view.findViewById(R.id.wind_layout).setOnClickListener(this);

        flAdBanner = view.findViewById(R.id.fl_ad_banner);
        flAd = view.findViewById(R.id.fl_ad);
        mUpdateTimeTv = view.findViewById(R.id.update_time);
        mTemperatureTv = view.findViewById(R.id.temperature1);
        mAqiTv = view.findViewById(R.id.aqi_deteil);
        aqiIcon = view.findViewById(R.id.aqi_icon);
        aqiLayout = view.findViewById(R.id.aqi_layout);

        warningLayout = view.findViewById(R.id.warning_layout);
        warningDeteil = view.findViewById(R.id.warning_deteil);
        tvNoRainyPrompt = view.findViewById(R.id.tv_no_rainy_prompt);
        warningIcon = view.findViewById(R.id.warning_icon);
        mHumidityTv = view.findViewById(R.id.humidity);
        mWindTv = view.findViewById(R.id.wind);
        mVisibilityTv = view.findViewById(R.id.sunrise);
        mPressureTv = view.findViewById(R.id.sunset);
        mWeatherTypeIvToday = view.findViewById(R.id.weather_type_iv_today);
        mWeatherTypeIvTomorrow = view.findViewById(R.id.weather_type_iv_tomorrow);
        mTempLowTvToday = view.findViewById(R.id.temp_low_today);
        mTempLowTvTomorrow = view.findViewById(R.id.temp_low_tomorrow);
        mWeatherTypeTvToday = view.findViewById(R.id.weather_type_tv_today);
        mWeatherTypeTvTomorrow = view.findViewById(R.id.weather_type_tv_tomorrow);
        ivBg = view.findViewById(R.id.iv_bg);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The refresh spinner appears at the top and settles 80dp down.
        refreshLayout.setProgressViewOffset(false, 0, DisplayUtils.dip2px(getActivity(), 80));
        // The cast needs refreshLayout's parent to be a LinearLayout. topHeight must be set by the
        // parent before the view is made; otherwise it is 0 and no margin is added.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams.topMargin = topHeight;
        refreshLayout.setLayoutParams(layoutParams);
        tvCurrentDate.setFocusable(true);
        tvCurrentDate.requestFocus();

        // Restores the saved many-days style, which defaults to the curve view when nothing is
        // stored.
        setCurveWeaStyle(SPUtils.getBoolean(getActivity(), "CURVE_WEA_STYLE", true));
    }

    /**
     * Persists the choice first, so a newly created page reads the same style in initView. Both
     * tabs keep white text, and only the background highlight moves to the selected tab.
     */
    public void setCurveWeaStyle(boolean isCurveStyle) {
        SPUtils.putBoolean(getActivity(), "CURVE_WEA_STYLE", isCurveStyle);
        if (isCurveStyle) {
            tvCurveWea.setTextColor(getResources().getColor(R.color.white));
            tvListWea.setTextColor(getResources().getColor(R.color.white));
            tvCurveWea.setBackgroundResource(R.drawable.list_switch);
            tvListWea.setBackgroundResource(0);
            rvManyDays.setVisibility(View.GONE);
            rvCurveManyDays.setVisibility(View.VISIBLE);
        } else {
            tvCurveWea.setTextColor(getResources().getColor(R.color.white));
            tvListWea.setTextColor(getResources().getColor(R.color.white));
            tvCurveWea.setBackgroundResource(0);
            tvListWea.setBackgroundResource(R.drawable.list_switch);
            rvManyDays.setVisibility(View.VISIBLE);
            rvCurveManyDays.setVisibility(View.GONE);
        }
        // Both lists get a zero scroll now and a one-pixel scroll 100 ms later, each along its own
        // axis: vertical for the list, horizontal for the curve.
        rvManyDays.smoothScrollBy(0, 0);
        rvCurveManyDays.smoothScrollBy(0, 0);
        rvManyDays.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvManyDays.smoothScrollBy(0, 1);
                rvCurveManyDays.smoothScrollBy(1, 0);
            }
        }, 100);
    }

    public void initEvent() {
        // Opens the detail screen on day 0; lookWeaDet returns without effect until many-days data
        // exists.
        tvLookWea.setOnClickListener(v -> lookWeaDet(0));

        warningLayout.setOnClickListener(this);
        aqiLayout.setOnClickListener(this);
        llCalendar.setOnClickListener(this);
        flPlay.setOnClickListener(this);

        mLifeServiceAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Every service opens in the internal browser except position 2, which is passed
            // isUseInternalApp false.
            boolean isUseInternalApp = position != 2;
            ArticleBrowserActivity.openBrowserActicity(getContext(), mLifeServiceBeans.get(position).getUrl(), null, isUseInternalApp);

        });
        // Pull-to-refresh reruns location(), so a located page asks for a new fix on every pull.
        refreshLayout.setOnRefreshListener(() -> {
            location();
        });
        refreshLayout.setColorSchemeResources(R.color.color_theme);
        //系统定位
        location();

        // Opens the detail dialog for the tapped index. Those items exist only after a many-days
        // answer has filled the adapter.
        lifeIndexAdapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
                skipToDetailInterface(lifeIndexAdapter.getData().get(position)));


        // Both the list and the curve open the detail screen at the tapped day, which becomes the
        // selected position.
        manyDaysWeatherAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> lookWeaDet(position));
        daysWeatherAdapter.setOnWeatherItemClickListener((view, position, model) -> lookWeaDet(position));
        // The style change is posted rather than applied here, so every registered page switches
        // together through getCurveWeaStyleEvent.
        tvCurveWea.setOnClickListener(v -> {
            EventBus.getDefault().post(new CurveWeaStyleEvent(true));
        });
        tvListWea.setOnClickListener(v -> {
            EventBus.getDefault().post(new CurveWeaStyleEvent(false));
        });
    }


    /**
     * Does nothing until the many-days data has arrived.
     */
    private void lookWeaDet(int position) {
        // position indexes the list adapter's data, so it must be within the current day list.
        if (mManyWeatherDataBeans == null || manyDaysWeatherAdapter.getData().get(position).getWea() == null) {
            return;
        }
        // Copies the real-time hours into day 0 before sending, so the detail screen gets them.
        // This changes the same object that WeatherManagerFragment.mManyWeatherDataBeans holds.
        if (weatherDataBean != null && !DataUtils.isListEmpty(weatherDataBean.getHours())) {
            mManyWeatherDataBeans.getData().get(0).setHours(weatherDataBean.getHours());
        }
        mManyWeatherDataBeans.setCity(mShowCityName);
        mManyWeatherDataBeans.setStreet(street);
        // The tapped day travels inside the bean, not as a separate extra.
        mManyWeatherDataBeans.setSelectedPosition(position);
        Intent intent = new Intent(getActivity(), WeatherDetManagerActivity.class);
        intent.putExtra("BEAN_DATA", mManyWeatherDataBeans);
        startActivity(intent);
    }

    /**
     * Asks AdManager for a feed that fills both frames, flAd and flAdBanner.
     */
    private void loadExpressAd() {
        AdManager manager = new AdManager();
        manager.loadFeed(getActivity(), null, 0, new FrameLayout[]{flAd, flAdBanner});
    }

    public void initData() {
        scrollTop();
        // The preference object and both string arrays are loaded once per view.
        mJSONPreference = MyPreferencesManager.getMyJSONPreferences(getActivity());
        mWeatherCodes = getResources().getStringArray(R.array.city_china_weather_code);
        mCountries = getResources().getStringArray(R.array.city_china);

        loadExpressAd();

        // Reaching the bottom starts the sunrise-sunset animation. Each scroll change recolours
        // the header and stores the colour, which the parent reads through getTitleColor.
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {

            @Override
            public void srollToBottom() {
                sunView.startAnimation();

            }

            @Override
            public void onScrollChanged(int color, int textColor) {
                llBg.setBackgroundColor(color);
                titleColor = color;
            }
        });

    }

    /**
     * Set by the parent before onCreateView; initView uses it as refreshLayout's top margin.
     */
    public int topHeight;
    public int getTitleColor(){
        return titleColor;
    }
    /**
     * Alpha 0, so the header starts fully transparent until the first scroll change.
     */
    private int titleColor = Color.argb(0, 33, 150, 243);

    /**
     * 重新定位
     */
    private void location() {
        // A located page with a saved row shows that row's data at once and refreshes it while the
        // fix runs. Without a saved row it shows the location dialog until the fix, an error or a
        // close arrives.
        if (isLocation) {

            if (cityManage != null) {
                refreshLayout.setRefreshing(true);
                initReuqestParam();
                refreshData();
            } else {
                showLoadDialog();
            }
            LocationUtli locationUtli = new LocationUtli();
            locationUtli.initLocation(getActivity(), new LocationUtli.LocationListener() {
                @Override
                public void onReceiveLocation(String city, String street, String llTude, String area) {

                    WeatherManagerFragment.street = street;
                    WeatherFragment.this.street = street;
                    // llTude has the form "lat:lng". For example, "39.92:116.46" gives latitude
                    // 39.92 and longitude 116.46.
                    WeatherFragment.this.longitude = llTude.split(":")[1];
                    WeatherFragment.this.latitude = llTude.split(":")[0];

                    // Marks the city as located (type 1001) and clears any scenic spot before
                    // saving. With no city yet, updateCityManage saves one once weather arrives.
                    if (cityManage != null) {
                        cityManage.setType(1001);
                        cityManage.setSpot("");
                        cityManage.setCode(city);
                        cityManage.save();
                    }
                    // The stored default province and names are compared with the page's current
                    // ones below.
                    String provinces = SPUtils.getString(getActivity(), "default_provinces", "");
                    // The shared location name is set before the early return, so the parent gets
                    // it even when no request follows.
                    WeatherManagerFragment.mLocationCityName = mShowCityName;
                    String mCityCodeDefault = SPUtils.getString(getActivity(), "default_city_code", "");
                    String mShowNameDefault = SPUtils.getString(getActivity(), "default_city", "");

                    // When the stored default name and province already match the page, no new
                    // request is made; the refresh started from the saved row stands.
                    if (mShowCityName.equals(mShowNameDefault) && provinces.equals(mProvinces)) {
                        return;
                    }
                    Log.e("cityCode", city + "--" + provinces);
                    // mCityName comes from the fix, while mCityCode, mShowCityName and mProvinces
                    // come from the stored defaults.
                    mCityName = city;
                    mCityCode = mCityCodeDefault;
                    mProvinces = provinces;
                    mShowCityName = mShowNameDefault;
                    refreshData();
                }

                @Override
                public void onClose() {
                    dismissLoadDialog();
                }

               @Override
                public void onReceiveError() {
                    // The page was closed or rebuilt before the answer came (a failed fix
                    // arrives here too): nothing to show it on.
                    if (getActivity() == null) return;
                    // Falls back to the stored defaults, each with its own built-in value, and
                    // then requests weather for them.
                    mCityCode = SPUtils.getString(getActivity(), "default_city_code", "北京");
                    mCityName = SPUtils.getString(getActivity(), "default_city_name", "北京");
                    mShowCityName = SPUtils.getString(getActivity(), "default_city", "北京市");
                    mProvinces = SPUtils.getString(getActivity(), "default_provinces", "北京");
                    try {
                        // A malformed stored pair is ignored, and the previous coordinates are
                        // kept.
                        String latitudeLongitude = SPUtils.getString(getActivity(), "longitude_latitude", "39.92:116.46");
                        longitude = latitudeLongitude.split(":")[1];
                        latitude = latitudeLongitude.split(":")[0];
                    } catch (Exception e) {
                    }
                    refreshData();
                }
            });
        } else {
            // A page that is not located shows its saved background and title before the request
            // returns.
            refreshLayout.setRefreshing(true);
            if (cityManage != null) {
                initReuqestParam();
                setWeatherImage(cityManage.getWeatherImage());
                setCityName(mShowCityName);
                refreshData();
            }


        }
    }

    /**
     * Copies the saved row into the page's fields and into WeatherManagerFragment's statics, so
     * cityManage must be non-null. The type and spot are published here, so later requests use
     * this row's values.
     */
    private void initReuqestParam() {
        WeatherManagerFragment.type = cityManage.getType();
        WeatherManagerFragment.spot = cityManage.getSpot();
        LogUtil.e("isLocation", "" + new Gson().toJson(cityManage));
        setWeatherImage(cityManage.getWeatherImage());
        mCityName = cityManage.getCityName();
        mShowCityName = cityManage.getShowCityName();
        mCityCode = cityManage.getCityCode();
        mProvinces = cityManage.getProvinces();
        WeatherManagerFragment.street = cityManage.getStreet();
        street = cityManage.getStreet();
        // An empty pair is skipped, and a malformed one leaves the previous coordinates in place.
        try {

            if (!TextUtils.isEmpty(cityManage.getLocationLatLng())) {
                longitude = cityManage.getLocationLatLng().split(":")[1];
                latitude = cityManage.getLocationLatLng().split(":")[0];
            }
        } catch (Exception e) {

        }

        // Only the located page publishes its name as the shared location name.
        if (isLocation) {
            WeatherManagerFragment.mLocationCityName = mShowCityName;
        }
    }

    /**
     * Reloads only when the city or province differs. For example, with mCityName "A", mProvinces
     * "P" and an incoming row for "A"/"P", isRefresh is false and only the spinner stops. A null
     * row keeps the current city and refreshes it. With no view yet (refreshLayout null), only the
     * fields change.
     */
    public void setCityManager(CityManage cityManager) {
        boolean isRefresh = true;
        if (cityManager != null) {
            if (mCityName.equals(cityManager.getCityName()) && mProvinces.equals(cityManager.getProvinces())) {
                isRefresh = false;
            }
            cityManage = cityManager;
            initReuqestParam();
        }
        if (isRefresh && refreshLayout != null) {
            refreshData();
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void setWeatherImage(String weatherImage) {
        // A null image is ignored, and so is a page whose view is not made yet (setCityManager
        // from the pager; the page applies its image when its view is made). The background and
        // animation reload only when the key changes or nothing was loaded yet, so repeated
        // refreshes do not restart the animation.
        if (weatherImage != null && ivBg != null && (!weatherImage.equals(this.weatherImage) || TextUtils.isEmpty(this.weatherImage))) {
            this.weatherImage = weatherImage;
            ImageLoad.loadWeather(getActivity(),
                    MyUtil.getWeatherTypeBackground(this.weatherImage)
                    , ivBg);
            ImageLoad.loadWeatherAnim(lottieView,
                    MyUtil.getWeatherTypeAnim(this.weatherImage), this.weatherImage);
        }
    }

    /**
     * 重新定位加载框
     */
    private void showLoadDialog() {
        // Makes a new dialog on each call and keeps only the latest one for dismissLoadDialog.
        loadDialog = new LoacationLoadDialog(getActivity());
        loadDialog.show();
    }

    /**
     * 关闭定位加载框
     */
    private void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    private TextView tvNoRainyPrompt;
    private int currentPosition;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_play:

                // A second tap while speaking stops the speech and returns; the TTS stopSpeak
                // callback then resets the icon.
                if(SystemTTS.isIsPlayWeather()){
                    SystemTTS tts = SystemTTS.getInstance(getActivity());
                    tts.stopSpeak();
                    return;
                }
                if (mManyWeatherDataBeans == null) return;
                // weather_play must be an animation-list drawable, because getBackground is cast
                // to AnimationDrawable and started.
                ivPlay.setBackgroundResource(R.drawable.weather_play);
                animationDrawable = (AnimationDrawable) ivPlay.getBackground();
                SystemTTS tts = SystemTTS.getInstance(getActivity());
                animationDrawable.start();
                SystemTTS.setIsPlayWeather(true);
                // Every end path (stop, done, error) runs stopPlay, which restores the static flag
                // and the icon; start needs nothing.
                tts.setTts(new TTS() {
                    @Override
                    public void stopSpeak() {
                       stopPlay();
                    }

                    @Override
                    public void onDone() {
                       stopPlay();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError() {
                       stopPlay();
                    }
                });
                // This needs many-days data with at least one day and a [day, night] wind list.
                ManyWeatherDataBean manyWeatherDataBean = mManyWeatherDataBeans.getData().get(0);
                List<String> win = manyWeatherDataBean.getWin();
                LogUtil.e("Air",manyWeatherDataBean.getAir());
                // Uses the spot name when spot data is loaded, otherwise the city name. tem1 is
                // read as the high and tem2 as the low, win[0] as the day wind and win[1] as the
                // night wind.
                String playText = "天气预通为您播报最新天气预报, " + (mSpotWeatherDataBeans != null ? cityManage.getSpot() : mCityName) + " ,今天白天, " + manyWeatherDataBean.getWea_day() + ",最高温度, " + manyWeatherDataBean.getTem1() + "摄氏度 ,"
                        + win.get(0) + ",今天夜间, " + manyWeatherDataBean.getWea_night() + ",最低温度, "
                        + manyWeatherDataBean.getTem2() + "摄氏度, " + win.get(1) + " ,空气质量, " + manyWeatherDataBean.getAir_level();
                tts.playText(getActivity(),playText);
                break;

            case R.id.warning_layout:
                // Only the first alarm is shown. The dialog is created once and reused for later
                // taps.
                if (weatherDataBean == null || weatherDataBean.getAlarm() == null || weatherDataBean.getAlarm().size() <= 0) {
                    return;
                }
                if (weatherWarningDialog == null) {
                    weatherWarningDialog = new WeatherWarningDialog(getActivity());
                }
                weatherWarningDialog.setData(weatherDataBean.getAlarm().get(0).getAlarm_type() + weatherDataBean.getAlarm().get(0).getAlarm_level() + "预警",
                        weatherDataBean.getAlarm().get(0).getAlarm_content());
                weatherWarningDialog.show();
                break;
            case R.id.ll_calendar:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.aqi_layout:
                // Sends the coordinates in the same "lat:lng" order used everywhere in this class.
                startActivity(new Intent(getActivity(), AirDetailsActivity.class).putExtra("city_name", mCityName)
                        .putExtra("Street", street).putExtra("longitude_latitude", latitude + ":" + longitude));
                break;

        }
    }

    /**
     * Needs animationDrawable, which is set only by the play branch of onClick before the TTS
     * callbacks can fire.
     */
    private void stopPlay() {
        SystemTTS.setIsPlayWeather(false);
        animationDrawable.stop();
        ivPlay.setBackgroundResource(R.drawable.icon_yinliang4);
    }

    private boolean isSpot() {
        // Coordinates replace the city name only on page 0 and when the static type is not 1002.
        // For example, page 0 of type 1001 sends lng/lat, while page 1 sends city and province.
        return latitude != null && longitude != null && currentPosition == 0 && 1002 != CityManage.getLocationType();
    }

    private boolean isUpdateSpot() {
        // True only after a spot answer has arrived and while the static type is 1002, so the
        // merges below run only for scenic-spot pages.
        return mSpotWeatherDataBeans != null && 1002 == CityManage.getLocationType();
    }

    private void getSpotWeather() {
        Map<String, Object> params = new HashMap<>();
        // cityid is taken from the row's code field.
        params.put("cityid", cityManage.getCode());
        Log.e("getSpotWeather", "" + cityManage.getCode());
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder().setMapParameter(params).setUrl(HttpApiManager.TQ_SCENIC_SPOT_API).build(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Log.e("getSpotWeather", "getRealTimeWeather:" + result);
                        mSpotWeatherDataBeans = new Gson().fromJson((String) result, ManyWeatherDataBean.class);
                        Log.e("getSpotWeather", "getRealTimeWeather:" + result);
                        // The real-time request is chained after the spot answer. This way
                        // mSpotWeatherDataBeans is already set when the real-time and many-days
                        // callbacks try to merge it.
                        getRealTimeWeather();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showSystemToast(getActivity(), errorMsg);
                        refreshLayout.setRefreshing(false);
                        dismissLoadDialog();
                    }
                });
    }

    /**
     * Sets the static location type before branching. isSpot and isUpdateSpot read it, so it must
     * be current before any request is built. A located page with no city yet loads as a city.
     */
    private void refreshData() {
        if (cityManage == null) {
            CityManage.setLocationType(1001);
            getRealTimeWeather();
            return;
        }
        LogUtil.e("sssssssssssssssssss", "" + cityManage.getType());
        CityManage.setLocationType(cityManage.getType());
        if (1002 == cityManage.getType()) {
            getSpotWeather();
        } else {
            // A page that was a scenic spot before keeps no spot data.
            mSpotWeatherDataBeans = null;
            getRealTimeWeather();

        }
    }

    private void getRealTimeWeather() {
        // With no city name there is nothing to request, so the spinner stops and no request is
        // made.
        if (TextUtils.isEmpty(mCityName)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // Stops the spinner after 10 seconds whatever happens, in case no callback clears it.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);

            }
        }, 10000);
        // The many-days and calendar requests start before the real-time one, and all three run at
        // once, so their callbacks can arrive in any order.
        getManyDaysWeather();
        getCalendar();

        Map<String, Object> params = new HashMap<>();
        // The version value is sent as given; the many-days request sends a different one to the
        // same URL.
        params.put("version", "v63");
        if (isSpot()) {
            params.put("lng", longitude);
            params.put("lat", latitude);
        } else {
            params.put("city", mCityName);
            if (!TextUtils.isEmpty(mProvinces)) {
                params.put("province", mProvinces);
            }
        }
        Log.e("MapRealTimeWeather", "RealTimeWeather:" + new Gson().toJson(params));
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder().setMapParameter(params).setUrl(HttpApiManager.TQ_REAL_TIME_API).build(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // A null parse leaves the screen unchanged. The spinner is then cleared by
                        // the many-days callback or by the 10-second timer.
                        weatherDataBean = new Gson().fromJson((String) result, WeatherDataBean.class);
                        Log.e("Map", "getRealTimeWeather:" + result);

                        if (weatherDataBean != null) {

                            Log.e("mAirBeanM", "" + weatherDataBean.getCity());
                            initWeatherData();
                            refreshLayout.setRefreshing(false);
                            dismissLoadDialog();
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showSystemToast(getActivity(), errorMsg);
                        refreshLayout.setRefreshing(false);
                        dismissLoadDialog();
                    }
                });
    }

    private void getManyDaysWeather() {
        if (TextUtils.isEmpty(mCityName)) return;

        Map<String, Object> params = new HashMap<>();
        params.put("version", "v91");
        // Asks for the hourly, life-index and air-quality extras in the same answer.
        params.put("ext", "hours,life,aqi");
        if (isSpot()) {
            params.put("lng", longitude);
            params.put("lat", latitude);
        } else {
            params.put("city", mCityName);
            if (!TextUtils.isEmpty(mProvinces)) {
                params.put("province", mProvinces);
            }
        }
        Log.e("Map", "getManyDaysWeather:" + new Gson().toJson(params));
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder().setMapParameter(params).setUrl(HttpApiManager.TQ_REAL_TIME_API).build(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object result) {
                        ManyWeatherDataBean manyWeatherDataBeans = new Gson().fromJson((String) result, ManyWeatherDataBean.class);
                        if (manyWeatherDataBeans != null) {


                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) { //23
                                flPlay.setVisibility(View.GONE);
                            } else {
                                flPlay.setVisibility(View.VISIBLE);
                            }
                            // 景区天气数据覆盖到多日天气数据上
                            if (isUpdateSpot() && !DataUtils.isListEmpty(manyWeatherDataBeans.getData()) && !DataUtils.isListEmpty(mSpotWeatherDataBeans.getData()) && mSpotWeatherDataBeans.getData().size() <= manyWeatherDataBeans.getData().size()) {
                                for (int i = 0; i < mSpotWeatherDataBeans.getData().size(); i++) {
                                    ManyWeatherDataBean manyWeatherDataBean = mSpotWeatherDataBeans.getData().get(i);
                                    ManyWeatherDataBean manyWeatherSpotDataBean = manyWeatherDataBeans.getData().get(i);
                                    LogUtil.e("datum", new Gson().toJson(manyWeatherDataBean));
                                    manyWeatherSpotDataBean.setWea(manyWeatherDataBean.getWea());
                                    manyWeatherSpotDataBean.setWea_img(manyWeatherDataBean.getWea_img());
                                    manyWeatherSpotDataBean.setTem1(manyWeatherDataBean.getTem_day());
                                    manyWeatherSpotDataBean.setTem2(manyWeatherDataBean.getTem_night());
                                    manyWeatherSpotDataBean.setWea_night(manyWeatherDataBean.getWea_night());
                                    manyWeatherSpotDataBean.setWea_day(manyWeatherDataBean.getWea_day());
                                    manyWeatherSpotDataBean.setWea_day_img(manyWeatherDataBean.getWea_day_img());
                                    manyWeatherSpotDataBean.setWea_night_img(manyWeatherDataBean.getWea_night_img());
                                    manyWeatherSpotDataBean.setWin_speed(manyWeatherDataBean.getWin_speed());
                                    manyWeatherSpotDataBean.setSunrise(manyWeatherDataBean.getSunrise());
                                    manyWeatherSpotDataBean.setSunset(manyWeatherDataBean.getSunset());
                                    List<String> list = new ArrayList();
                                    list.add(manyWeatherDataBean.getWin_day());
                                    list.add(manyWeatherDataBean.getWin_night());
                                    manyWeatherSpotDataBean.setWin(list);

                                    // Hours are overwritten up to the shorter list. For example,
                                    // 24 spot hours against 36 city hours overwrite indexes 0 to
                                    // 23 and leave 24 to 35 as they were.
                                    if (!DataUtils.isListEmpty(manyWeatherDataBean.getHours())) {
                                        int length = manyWeatherDataBean.getHours().size() < manyWeatherSpotDataBean.getHours().size() ? manyWeatherDataBean.getHours().size() : manyWeatherSpotDataBean.getHours().size();
                                        for (int j = 0; j < length; j++) {
                                            Weather24HoursBean weather24HoursBean = manyWeatherDataBean.getHours().get(j);
                                            Weather24HoursBean weather24HoursSpotBean = manyWeatherSpotDataBean.getHours().get(j);
                                            weather24HoursSpotBean.setHours(weather24HoursBean.getHours());
                                            weather24HoursSpotBean.setWea(weather24HoursBean.getWea());
                                            weather24HoursSpotBean.setWea_img(weather24HoursBean.getWea_img());
                                            weather24HoursSpotBean.setTem(weather24HoursBean.getTem());
                                            weather24HoursSpotBean.setWin(weather24HoursBean.getWin());
                                            weather24HoursSpotBean.setWin_speed(weather24HoursBean.getWin_speed());
                                        }
                                    }

                                }
                            }
                            if (!DataUtils.isListEmpty(manyWeatherDataBeans.getData())) {
                                // The parent and this page hold the same object, so later changes
                                // to it, such as those in lookWeaDet, are seen by both.
                                WeatherManagerFragment.mManyWeatherDataBeans = manyWeatherDataBeans;
                                mManyWeatherDataBeans = manyWeatherDataBeans;
                                mWeatherDataBeans = mManyWeatherDataBeans.getData();
                                manyDaysWeatherAdapter.setNewData(mWeatherDataBeans);
                                // Life indexes always come from day 0.
                                lifeIndexAdapter.setNewData(mWeatherDataBeans.get(0).getIndex());
                                manyDataBeans.clear();
                                manyDataBeans.add(mManyWeatherDataBeans);
                                daysWeatherAdapter.setNewData(manyDataBeans);
                                rvLifeIndex.smoothScrollBy(0, 0);
                                rvManyDays.smoothScrollBy(0, 0);
                                rvCurveManyDays.smoothScrollBy(0, 0);
                                rvManyDays.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rvLifeIndex.smoothScrollBy(0, 1);
                                        rvManyDays.smoothScrollBy(0, 1);
                                        rvCurveManyDays.smoothScrollBy(1, 0);
                                    }
                                }, 100);
                                // Reads days 0 and 1, so the answer needs at least two days.
                                setTodayTomorrowWeather(mWeatherDataBeans.get(0), mWeatherDataBeans.get(1));
                                // The real-time answer may have come first and left the 24-hour row empty.
                                if (weatherDataBean != null) {
                                    weather24HoursAdapter.setData(mWeatherDataBeans.get(0), mWeatherDataBeans.get(1), weatherDataBean.getHours(), true, rv24HourWeather);
                                }
                            }
                        }
                        // Runs on every success, including a null parse or an empty day list.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showSystemToast(getActivity(), errorMsg);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }
    private void getCalendar() {
        Map<String, Object> params = new HashMap<>();
        // Asks for today's date in the FORMAT_YMD form.
        params.put("date", DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder().setMapParameter(params).setUrl(HttpApiManager.TQ_CALENDAR_API).build(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object result) {
                        CalendarBean calendarBean = new Gson().fromJson((String) result, CalendarBean.class);
                        if (calendarBean != null) {
                            // The "" prefix shows null values as the text "null" rather than
                            // passing null to setText.
                            tvYi.setText("" + calendarBean.getYi());
                            tvJi.setText("" + calendarBean.getJi());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    private void initWeatherData() {

        // aqiIcon is null only before initView, so nothing is drawn for a page without a view.
        if (weatherDataBean != null && aqiIcon != null) {
            // For scenic spots, day 0 of the spot answer supplies sunrise and sunset and
            // overwrites the hourly entries up to the shorter list. Hour 0 also replaces the
            // current icon, weather text and temperature.
            if (isUpdateSpot() && !DataUtils.isListEmpty(weatherDataBean.getHours()) && !DataUtils.isListEmpty(mSpotWeatherDataBeans.getData())) {
                ManyWeatherDataBean manyWeatherDataBean = mSpotWeatherDataBeans.getData().get(0);
                weatherDataBean.setSunrise(manyWeatherDataBean.getSunrise());
                weatherDataBean.setSunset(manyWeatherDataBean.getSunset());
                LogUtil.e("playText",manyWeatherDataBean.getWea_day()+"---"+manyWeatherDataBean.getWea_night());
                LogUtil.e("datumHours","我进来了"+(manyWeatherDataBean.getHours() == null ? 0 : manyWeatherDataBean.getHours().size())+"-----"+weatherDataBean.getHours().size());
                if (!DataUtils.isListEmpty(manyWeatherDataBean.getHours())) {
                    LogUtil.e("datumHours","我进来了");
                    int length = manyWeatherDataBean.getHours().size() < weatherDataBean.getHours().size() ? manyWeatherDataBean.getHours().size() : weatherDataBean.getHours().size();
                    for (int j = 0; j < length; j++) {
                        Weather24HoursBean weather24HoursBean = manyWeatherDataBean.getHours().get(j);
                        Weather24HoursBean weather24HoursSpotBean = weatherDataBean.getHours().get(j);
                        if (j == 0) {
                            weatherDataBean.setWea_img(weather24HoursBean.getWea_img());
                            weatherDataBean.setWea(weather24HoursBean.getWea());
                            weatherDataBean.setTem(weather24HoursBean.getTem());
                            LogUtil.e("datumHours","我进来了"+weather24HoursBean.getWea());
                        }
                        weather24HoursSpotBean.setHours(weather24HoursBean.getHours());
                        weather24HoursSpotBean.setWea(weather24HoursBean.getWea());
                        weather24HoursSpotBean.setWea_img(weather24HoursBean.getWea_img());
                        weather24HoursSpotBean.setTem(weather24HoursBean.getTem());
                        weather24HoursSpotBean.setWin(weather24HoursBean.getWin());
                        weather24HoursSpotBean.setWin_speed(weather24HoursBean.getWin_speed());
                    }
                }
            }
            // The air value is turned into a string, so a null value is passed as "null".
            aqiIcon.setImageResource(WeatherManager.getQualityImageId(weatherDataBean.getAir() + ""));
            // The text is set only for a non-empty value, which must parse as a float.
            if (!TextUtils.isEmpty(weatherDataBean.getAir()))
                mAqiTv.setText(WeatherManager.getQirLevel(Float.valueOf(weatherDataBean.getAir()))+" "+weatherDataBean.getAir());
            aqiLayout.setVisibility(View.VISIBLE);
            String weaStr = weatherDataBean.getWea();
            // The temperature and symbol keep the view's size; the weather text after them is set
            // to 60px. For example, with "25", a one-character symbol and "晴", weaStart is 3 and
            // weaEnd is 4.
            SpannableString msp = new SpannableString(weatherDataBean.getTem() + WeatherDataBean.getTemSymbol() + weaStr);
            int weaStart = (weatherDataBean.getTem() + WeatherDataBean.getTemSymbol()).length();
            int weaEnd = (weatherDataBean.getTem() + WeatherDataBean.getTemSymbol() + weaStr).length();
            msp.setSpan(new AbsoluteSizeSpan(60), weaStart, weaEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTemperatureTv.setText(msp);
            mUpdateTimeTv.setText("发布时间：" + weatherDataBean.getUpdate_time());
            setCityName(mShowCityName);
            setWind(weatherDataBean);
            mHumidityTv.setText("湿度 " + weatherDataBean.getHumidity());
            mVisibilityTv.setText("可见度 " + weatherDataBean.getVisibility());
            mPressureTv.setText("气压 " + weatherDataBean.getPressure() + "hPa");


            //气象预警 alarm_type ,alarm_level 蓝色
            if (weatherDataBean.getAlarm() != null && weatherDataBean.getAlarm().size() > 0) {
                WeatherManager.setWarningBackground(warningIcon, weatherDataBean.getAlarm().get(0).getAlarm_level());
                warningDeteil.setText(weatherDataBean.getAlarm().get(0).getAlarm_type() + weatherDataBean.getAlarm().get(0).getAlarm_level() + "预警");

            } else {
                WeatherManager.setWarningBackground(warningIcon, "蓝色");
                warningDeteil.setText("暂无预警信息");
            }
            String currentTime = DateUtil.getSysDate("HH:mm");
            // Draws the sun position from sunrise, sunset and the current HH:mm time.
            sunView.setTimes(weatherDataBean.getSunrise(), weatherDataBean.getSunset(), currentTime);

            // 附加其他数据
            if (!DataUtils.isListEmpty(mWeatherDataBeans)) {
                // Fills the 24-hour row only if the many-days answer has already arrived; the
                // many-days callback covers the other order.
                weather24HoursAdapter.setData(mWeatherDataBeans.get(0), mWeatherDataBeans.get(1), weatherDataBean.getHours(), true, rv24HourWeather);
            }
            Log.e("weather24HoursAdapter", weatherImage + "---" + weatherDataBean.getWea_img());
            // Runs after the spot override above, so a scenic page's background follows the spot's
            // current icon.
            setWeatherImage(weatherDataBean.getWea_img());
            rv24HourWeather.smoothScrollBy(0, 0);
            rv24HourWeather.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rv24HourWeather.smoothScrollBy(1, 0);
                }
            }, 100);
        }
        updateCityManage();
        // Posted on every call, even when nothing was drawn, after the weather is saved.
        EventBus.getDefault().post(new CityManagerUpdateEvent());

    }

    private void initJiang() {
        if (jiangYuBean != null) {
            tvNoRainyPrompt.setVisibility(View.VISIBLE);
            tvNoRainyPrompt.setText(jiangYuBean.getResult().getHourly().getDescription() + "");
        } else {
            tvNoRainyPrompt.setVisibility(View.GONE);
        }
    }


    /*赋值给天气管理类*/
    public void assignmentData() {
        // Publishes this page's state to the parent's statics. Double.valueOf throws if either
        // coordinate is not numeric.
        WeatherManagerFragment.mShowCityName = mShowCityName;
        WeatherManagerFragment.mCityName = mCityName;
        WeatherManagerFragment.mCityCode = mCityCode;
        WeatherManagerFragment.latitude = Double.valueOf(latitude);
        WeatherManagerFragment.longitude = Double.valueOf(longitude);
        WeatherManagerFragment.weatherDataBean = weatherDataBean;
        WeatherManagerFragment.jiangYuBean = jiangYuBean;
        WeatherManagerFragment.mProvinces = mProvinces;
    }

    private LifeIndexDialog lifeIndexDialog;

    //生活指数详情弹窗
    private void skipToDetailInterface(WeatherLifeIndex weatherLifeIndex) {
        if (lifeIndexDialog == null) {
            lifeIndexDialog = new LifeIndexDialog(getActivity());
        }
        // The summary line reads city, optional street, weather and high/low. The many-days answer
        // is already loaded, because index items exist only after it arrives.
        String cityStr = TextUtils.isEmpty(street) ? mShowCityName : (mShowCityName + " " + street);
        String weaStr = weatherDataBean == null ? "" : weatherDataBean.getWea();
        lifeIndexDialog.setData(weatherLifeIndex.getTitle(), weatherLifeIndex.getLevel(), weatherLifeIndex.getDesc()
                , cityStr + " " + weaStr + " " + mManyWeatherDataBeans.getData().get(0).getTem1() + "/" + mWeatherDataBeans.get(0).getTem2() + WeatherDataBean.getTemSymbol());
        lifeIndexDialog.show();

    }

    private void updateCityManage() {
        // A located page looks for any "isLocation" row, and other pages look up their row by
        // shown name.
        boolean isCityDB = isLocation ? (WeatherDBOperate.getInstance().queryLocationCount("isLocation") > 0) : WeatherDBOperate.getInstance().queryCityManage(mShowCityName) > 0;
        // With no database row, or no row in memory, a new object is filled and saved instead of
        // updated.
        if (!isCityDB || cityManage == null) {
            cityManage = new CityManage();
        }
        // Nothing is written until real-time weather and a city name are both present.
        if (weatherDataBean != null && !TextUtils.isEmpty(mCityName)) {
            cityManage.setTempHigh(weatherDataBean.getTem1());
            cityManage.setTempLow(weatherDataBean.getTem2());
            cityManage.setWeatherType(weatherDataBean.getWea());
            cityManage.setWeatherImage(weatherDataBean.getWea_img());
            cityManage.setCityCode(mCityCode);
            cityManage.setCityName(mCityName);
            cityManage.setShowCityName(mShowCityName);
            cityManage.setLocation(!isLocation ? "noLocation" : "isLocation");
            cityManage.setStreet(street);
            cityManage.setProvinces(mProvinces);
            if (isLocation) {
                // Only located pages store coordinates, and they are stored as "lat:lng" for
                // initReuqestParam to split later.
                cityManage.setLocationLatLng(latitude + ":" + longitude);
            }
            if (isCityDB) {
                WeatherDBOperate.getInstance().updateCityManage(cityManage);
            } else {
                WeatherDBOperate.getInstance().saveCityManage(cityManage);
            }
            // Reloads the shared city list so page lookups by index see the saved row; it keeps
            // WeatherManagerFragment's page order, "isLocation" rows first (a stable sort).
            List<CityManage> cityManages = WeatherDBOperate.getInstance().loadCityManages();
            cityManages.sort((a, b) -> Boolean.compare(!"isLocation".equals(a.getLocation()), !"isLocation".equals(b.getLocation())));
            WeatherManagerFragment.mCityManageList = cityManages;
        }

    }

    private void setTodayTomorrowWeather(ManyWeatherDataBean weatherToday, ManyWeatherDataBean weatherTomorrow
    ) {
        mWeatherTypeTvToday.setText(weatherToday.getWea());
        mWeatherTypeTvTomorrow.setText(weatherTomorrow.getWea());
        // Both icons use the same day-or-night variant, chosen by the current time through
        // WeatherManager.isNight.
        mWeatherTypeIvToday.setImageResource(MyUtil.getWeatherImage(weatherToday.getWea_img(), WeatherManager.isNight()));
        mWeatherTypeIvTomorrow.setImageResource(MyUtil.getWeatherImage(weatherTomorrow.getWea_img(), WeatherManager.isNight()));
        // tem1 is shown as the high and tem2 as the low, followed by the shared temperature
        // symbol.
        mTempLowTvToday.setText("气温：" + weatherToday.getTem1() + "/" + weatherToday.getTem2() + WeatherDataBean.getTemSymbol());
        mTempLowTvTomorrow.setText("气温：" + weatherTomorrow.getTem1() + "/" + weatherTomorrow.getTem2() + WeatherDataBean.getTemSymbol());
    }


    private void setWind(WeatherDataBean weatherInfo) {
        // Both direction and speed must be present. Otherwise a fixed wind icon and the "no"
        // string resource are shown.
        if (weatherInfo.getWin() != null && weatherInfo.getWin_speed() != null) {
            String windDirection = StringUtil.decodeString(weatherInfo.getWin());
            setImage(mWindTv, WeatherManager.getWindImageId(windDirection));
            mWindTv.setText(windDirection + " " + StringUtil.decodeString(weatherInfo.getWin_speed()));
        } else {
            setImage(mWindTv, R.drawable.ic_wind_3);
            mWindTv.setText(R.string.no);
        }
    }

    /**
     * 设置城市名
     */
    private void setCityName(String cityName) {
        // Only the page the parent is showing updates the title, so pages loading in the
        // background do not overwrite it.
        if (cityName != null && currentPosition == managerFragment.getCurrentItem()) {
            managerFragment.setCityName(cityName, isLocation);
        }

    }

    private void setImage(TextView tv, int resId) {
        // A detached page has no context, so it returns before reading resources.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
            // set to its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * On becoming visible, the page re-reads its city from the shared list at the parent's current
     * index and publishes its state. Before its view is made (no parent yet), or with no saved
     * city, there is nothing to read; the page loads its city when its view is made.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The shared list is indexed by the parent's current item, so it must be in the same order
        // as the pager's pages.
        if (isVisibleToUser && managerFragment != null && !DataUtils.isListEmpty(WeatherManagerFragment.mCityManageList)) {
            CityManage cityManage = WeatherManagerFragment.mCityManageList.get(managerFragment.getCurrentItem());
            setCityManager(cityManage);
            assignmentData();
        }
    }

    /**
     * 切换曲线和列表样式
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCurveWeaStyleEvent(CurveWeaStyleEvent weaStyleEvent) {
        // Runs on the main thread, because it touches views; every registered page receives the
        // same event.
        setCurveWeaStyle(weaStyleEvent.isCurve);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //关闭的时候取消注册 eventbus (onCreateView registers again when the view is made again)
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否为定位
        // isOpenGps: back from the location settings that the GPS prompt opened.
        if (isLocation && (managerFragment.isShowOpenGps || isOpenGps)) {
            // The flag is cleared first, so this block runs once per prompt.
            managerFragment.isShowOpenGps = false;
            // With GPS on after returning from settings, the page asks for a new fix. With GPS
            // off, it opens the settings, and the callback marks the next resume to relocate.
            if (PermissionManager.isCheckGPSIsOpen(getActivity())) {
                if (isOpenGps) {
                    isOpenGps = false;
                    refreshLayout.setRefreshing(true);
                    location();
                }
            } else {
                PermissionManager.startGPSSetting(getActivity(), () -> {
                    isOpenGps = true;
                });
            }

        }
    }

    private void loadAd() {
    }


    public void scrollTop() {
    }

}
