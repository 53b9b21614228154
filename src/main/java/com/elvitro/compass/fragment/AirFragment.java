/*
 * Shows air quality for one city. `refreshData` starts two requests: a real-time weather call,
 * whose AQI part fills the pollutant grid, the advice grid, the gauge and the AQI colours, and
 * whose hourly list fills the 24-hour row; and a multi-day call that fills the 5-day row. Both
 * results are also stored in static fields of `WeatherManagerFragment`, and this class reads them
 * back from there. The city comes from the fragment arguments, or, when the fragment becomes
 * visible, from the city at `WeatherManagerFragment.currentPosition`. A swipe refreshes the data;
 * a first load starts on creation.
 */
package com.elvitro.compass.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.ArticleBrowserActivity;
import com.elvitro.compass.adapter.Air24HoursAdapter;
import com.elvitro.compass.adapter.Air5DayAdapter;
import com.elvitro.compass.adapter.AirAdapter;
import com.elvitro.compass.adapter.HealthAdapter;
import com.elvitro.compass.bean.AirBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.Weather24HoursBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.util.ToastUtil;
import com.elvitro.compass.view.AirView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AirFragment extends Fragment {

    private ArrayList<AirBean> mAirBeans;
    private ArrayList<AirBean> mHealthBeans;
    private RecyclerView rv_air;
    private RecyclerView rv_health;
    private RecyclerView rv_5_day;
    private RecyclerView rv_24_hourly;
    private AirView air_view;
    /**
     * Last AQI bean passed to `initAir`; while it is null, `setUserVisibleHint` shows a
     * placeholder update time and a zero gauge.
     */
    AirBean mAirBean;
    private AirAdapter airAdapter;
    private HealthAdapter healthAdapter;
    private TextView tv_air;
    private TextView tv_title;
    private FrameLayout fl_air_background;
    private ImageView iv_air;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout rl_title;
    private FrameLayout flAd;
    private View layoutView;
    private LinearLayout ll_rank;

    //经纬度
    public String longitude = "0";
    /**
     * Both default to "0", which is non-null, so `isSpot` can choose a coordinate request before
     * real coordinates are set.
     */
    public String latitude = "0";
    //城市与省份
    public String mShowCityName;
    /**
     * These two are static, so every instance of this fragment shares one city and province;
     * `setUserVisibleHint` compares them with the pager's current city to decide whether to
     * reload.
     */
    public static String mProvinces = "";
    public static String mCityName = "";

    private ArrayList<Weather24HoursBean> aqi24HourlyBeans;
    private ArrayList<ManyWeatherDataBean> aqi5DayBeans;
    private Air24HoursAdapter air24HoursAdapter;
    private Air5DayAdapter air5DayAdapter;
    /**
     * Overall AQI as a decimal string taken from the shared weather bean; it is parsed with
     * `Integer.valueOf` wherever it is used.
     */
    private String mAirText;
    private View v_state_bar;
    private FrameLayout flAdBanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_air, container, false);

        initView();

        // Opened by AirDetailsActivity, the city comes as arguments; no pager calls
        // setUserVisibleHint then.
        if (getArguments() != null) {
            // The "longitude_latitude" argument is latitude first, then longitude: "31.2:121.4"
            // gives latitude "31.2" and longitude "121.4". The province is cleared, so requests by
            // name send the city alone.
            mCityName = mShowCityName = getArguments().getString("city_name");
            mProvinces = "";
            String[] latLng = getArguments().getString("longitude_latitude").split(":");
            latitude = latLng[0];
            longitude = latLng[1];
        }

        // Must run after the argument block, because `initEvent` starts the first `refreshData`
        // and needs the city already set.
        initEvent();

        return layoutView;
    }

    private void initView() {
        rl_title = layoutView.findViewById(R.id.rl_title);
        tv_title = layoutView.findViewById(R.id.tv_title);
        fl_air_background = layoutView.findViewById(R.id.fl_air_background);

        iv_air = layoutView.findViewById(R.id.iv_air);
        air_view = layoutView.findViewById(R.id.air_view);
        tv_air = layoutView.findViewById(R.id.tv_air);
        rv_air = layoutView.findViewById(R.id.rv_air);
        rv_health = layoutView.findViewById(R.id.rv_health);
        rv_24_hourly = layoutView.findViewById(R.id.rv_24_hourly);
        rv_5_day = layoutView.findViewById(R.id.rv_5_day);
        refreshLayout = layoutView.findViewById(R.id.swipeRefreshLayout);
        flAd = layoutView.findViewById(R.id.fl_ad);
        ll_rank = layoutView.findViewById(R.id.ll_rank);
        v_state_bar = layoutView.findViewById(R.id.v_state_bar);
        flAdBanner = layoutView.findViewById(R.id.fl_ad_banner);

        // From API 23 on, the title bar is made taller by the status bar height, so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = TitleBarUtil.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
            layoutParams.height = layoutParams.height + statusBarHeight;
            rl_title.setLayoutParams(layoutParams);
        }

        mAirBeans = new ArrayList<>();
        // Three columns for the pollutant tiles and two for the advice tiles. Nested scrolling is
        // turned off so the grids scroll with the outer page.
        rv_air.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        airAdapter = new AirAdapter();
        rv_air.setAdapter(airAdapter);
        rv_air.setNestedScrollingEnabled(false);

        rv_health.setNestedScrollingEnabled(false);
        mHealthBeans = new ArrayList<>();
        rv_health.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        healthAdapter = new HealthAdapter();
        rv_health.setAdapter(healthAdapter);

        //24小时
        aqi24HourlyBeans = new ArrayList<>();
        rv_24_hourly.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        air24HoursAdapter = new Air24HoursAdapter(getActivity());
        rv_24_hourly.setAdapter(air24HoursAdapter);

        //多天空气
        aqi5DayBeans = new ArrayList<>();
        rv_5_day.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        air5DayAdapter = new Air5DayAdapter(getActivity());
        rv_5_day.setAdapter(air5DayAdapter);

    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        ll_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the national air ranking page in the in-app browser.
                ArticleBrowserActivity.openBrowserActicity(getActivity(), "https://waptianqi.2345.com/h5/rank/index.html?source=air", "全国空气排行榜", true);
            }
        });

        refreshLayout.setColorSchemeResources(R.color.color_theme);
        // Shows the spinner by hand, because only a user swipe makes `SwipeRefreshLayout` show it
        // on its own.
        refreshLayout.setRefreshing(true);
        refreshData();

        loadExpressAd();
    }

    private void loadExpressAd() {
        // One feed-ad load fills both the inline ad container and the banner container.
        new AdManager().loadFeed(getActivity(), null, 30, new FrameLayout[]{flAd, flAdBanner});
    }

    /**
     * Called from the real-time success callback after `WeatherManagerFragment.weatherDataBean`
     * has been set; it reads the air text and tips from that shared bean.
     */
    private void initAir(final AirBean airBean) {
        if (airBean == null) return;
        mAirBean = airBean;
        Log.e("mAirBeanA", new Gson().toJson(airBean));

        if (mShowCityName != null) {
            tv_title.setText("" + mShowCityName);
        }

        //空气
        mAirBeans.clear();
        // The index maps `airArray` titles to pollutants in a fixed order: 0 to PM2.5, 1 to PM10,
        // 2 to O3, 3 to NO2, 4 to SO2, 5 to CO. A title at index 6 or above gets a tile with no
        // content or state.
        for (int i = 0; i < AirBean.airArray.length; i++) {
            AirBean air = new AirBean();
            air.setTitle(AirBean.airArray[i]);
            switch (i) {
                case 0:
                    air.setContent(airBean.getPm25());
                    air.setState(airBean.getPm25_desc());
                    break;
                case 1:
                    air.setContent(airBean.getPm10());
                    air.setState(airBean.getPm10_desc());
                    break;
                case 2:
                    air.setContent(airBean.getO3());
                    air.setState(airBean.getO3_desc());
                    break;
                case 3:
                    air.setContent(airBean.getNo2());
                    air.setState(airBean.getNo2_desc());
                    break;
                case 4:
                    air.setContent(airBean.getSo2());
                    air.setState(airBean.getSo2_desc());
                    break;
                case 5:
                    air.setContent(airBean.getCo());
                    air.setState(airBean.getCo_desc());
                    break;
            }
            mAirBeans.add(air);
        }
        airAdapter.setNewData(mAirBeans);

        //生活建议
        mHealthBeans.clear();
        // `healthIconArray` is read with the same index, so it must hold at least as many entries
        // as `healthArray`.
        for (int i = 0; i < AirBean.healthArray.length; i++) {
            AirBean health = new AirBean();
            health.setTitle(AirBean.healthArray[i]);
            health.setIcon(AirBean.healthIconArray[i]);
            switch (i) {
                case 0:
                    health.setContent(airBean.getKouzhao());
                    break;
                case 1:
                    health.setContent(airBean.getWaichu());
                    break;
                case 2:
                    health.setContent(airBean.getYundong());
                    break;
                case 3:
                    health.setContent(airBean.getKaichuang());
                    break;
                case 4:
                    health.setContent(airBean.getJinghuaqi());
                    break;
            }
            mHealthBeans.add(health);
        }
        healthAdapter.setNewData(mHealthBeans);

        //空气质量
        air_view.setUpdate_time(airBean.getUpdate_time());
        mAirText = WeatherManagerFragment.weatherDataBean.getAir();
        if (!TextUtils.isEmpty(WeatherManagerFragment.weatherDataBean.getAir_tips())) {
            tv_air.setText(WeatherManagerFragment.weatherDataBean.getAir_tips());
        }
        // Gauge value, icon, title colour, status-bar colour and background are all derived from
        // the one AQI string. When it is empty, the previous colours stay.
        if (!TextUtils.isEmpty(mAirText)) {
            air24HoursAdapter.setAir(Integer.valueOf(mAirText));
            air_view.setCreditValue(Integer.valueOf(mAirText));
            iv_air.setImageResource(WeatherManager.getAirIcon(mAirText));
            rl_title.setBackgroundColor(WeatherManager.getAirColor(mAirText));
            v_state_bar.setBackgroundColor(WeatherManager.getAirColor(mAirText));
            fl_air_background.setBackgroundResource(WeatherManager.getAirBackground(mAirText));
        }

        // A zero scroll now and a one-pixel scroll 100 ms later, together with `requestLayout` and
        // `postInvalidate` on the tip text, force a new layout and draw pass after the adapters
        // get new data.
        rv_air.smoothScrollBy(0, 0);
        rv_health.smoothScrollBy(0, 0);
        rv_24_hourly.smoothScrollBy(0, 0);
        rv_air.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_air.requestLayout();
                tv_air.postInvalidate();
                rv_air.smoothScrollBy(0, 1);
                rv_health.smoothScrollBy(0, 1);
                rv_24_hourly.smoothScrollBy(1, 0);
            }
        }, 100);
        // Moves focus to the title bar.
        rl_title.setFocusable(true);
        rl_title.requestFocus();
    }


    private void getRealTimeWeather() {
        // Without a city name nothing is requested. The spinner is then hidden only by the 1.5 s
        // timer in `refreshData`.
        if (TextUtils.isEmpty(mCityName)) {
            return;
        }

        Log.e("mAirBeanA", WeatherManagerFragment.mCityName + "---");

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("version", "v63");
        // With `isSpot` true the request sends coordinates; otherwise it sends the city name, plus
        // the province only when one is known.
        if (isSpot()) {
            mMap.put("lng", longitude);
            mMap.put("lat", latitude);
        } else {
            mMap.put("city", mCityName);
            if (!TextUtils.isEmpty(mProvinces)) {
                mMap.put("province", mProvinces);
            }
        }

        Log.e("Map", "getRealTimeWeather:" + new Gson().toJson(mMap));

        HttpAsyncTaskRequest.onGet(getActivity(), new HttpConfig.Builder().setMapParameter(mMap).setaClass(WeatherDataBean.class).setUrl(HttpApiManager.TQ_REAL_TIME_API).build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object data) {
                // The callback type is `Object`, so it is checked before the cast. A non-matching
                // result leaves the shared bean and the screen unchanged but still stops the
                // spinner.
                WeatherDataBean result = data instanceof WeatherDataBean ? (WeatherDataBean) data : null;
                if (result != null) {
                    WeatherManagerFragment.weatherDataBean = result;

                    // `initAir` must run before `initAirList`, because `initAirList` uses the
                    // `mAirText` that `initAir` sets.
                    initAir(result.getAqi());
                    initAirList();
                }

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(final String errorMsg) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private boolean isSpot() {
        // Coordinates are used only for the first pager city (position 0) and only when the stored
        // location type is not 1002.
        return latitude != null && longitude != null && WeatherManagerFragment.currentPosition == 0 && 1002 != CityManage.getLocationType();
    }

    private void getManyDaysWeather() {
        if (TextUtils.isEmpty(mCityName)) {
            return;
        }

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("version", "v91");
        mMap.put("ext", "hours,life,aqi");
        if (isSpot()) {
            mMap.put("lng", longitude);
            mMap.put("lat", latitude);
        } else {
            mMap.put("city", mCityName);
            if (!TextUtils.isEmpty(mProvinces)) {
                mMap.put("province", mProvinces);
            }
        }

        Log.e("Map", "getManyDaysWeather:" + new Gson().toJson(mMap));

        // Same endpoint as the real-time call, but `onWeatherGet` delivers the raw JSON string,
        // which is parsed here with Gson instead of by the HTTP layer.
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder().setMapParameter(mMap).setUrl(HttpApiManager.TQ_REAL_TIME_API).build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object data) {
                String jsonM = (String) data;
                Log.e("jsonM", jsonM);
                ManyWeatherDataBean manyWeatherDataBean = new Gson().fromJson(jsonM, ManyWeatherDataBean.class);

                // An empty or missing day list keeps the previous shared forecast and the current
                // 5-day row. Errors show a toast and leave the spinner to the timer.
                if (manyWeatherDataBean != null && !DataUtils.isListEmpty(manyWeatherDataBean.getData())) {
                    WeatherManagerFragment.mManyWeatherDataBeans = manyWeatherDataBean;
                    initAqi5DayData();
                }
            }

            @Override
            public void onError(final String errorMsg) {
                ToastUtil.showSystemToast(getActivity(), errorMsg);
            }
        });
    }

    private void initAqi5DayData() {
        aqi5DayBeans.clear();
        // Copies the list from the shared bean into this fragment's own list before giving it to
        // the adapter.
        aqi5DayBeans.addAll(WeatherManagerFragment.mManyWeatherDataBeans.getData());
        air5DayAdapter.setNewData(aqi5DayBeans);

        rv_5_day.smoothScrollBy(0, 0);
        rv_5_day.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_5_day.smoothScrollBy(1, 0);
            }
        }, 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null `rv_5_day` means `initView` has not run yet, so a visibility hint that arrives
        // before the view exists is ignored.
        if (isVisibleToUser && rv_5_day != null) {
            try {
                if (mAirBean == null) {
                    air_view.setUpdate_time("暂无更新");
                    air_view.setCreditValue(0);
                }

                // Any exception here, such as a position outside `mCityManageList`, is caught and
                // the hint is ignored.
                CityManage cityManage = WeatherManagerFragment.mCityManageList.get(WeatherManagerFragment.currentPosition);
                // Reloads only when the city name or the province differs from the pager's current
                // city. Showing the same city again keeps the loaded data.
                if (!mCityName.equals(cityManage.getCityName()) || !TextUtils.equals(mProvinces, cityManage.getProvinces())) {
                    try {
                        // The stored pair is "lat:lng", as in the arguments. A malformed pair
                        // keeps the old coordinates, but the names are still updated.
                        if (!TextUtils.isEmpty(cityManage.getLocationLatLng())) {
                            longitude = cityManage.getLocationLatLng().split(":")[1];
                            latitude = cityManage.getLocationLatLng().split(":")[0];
                        }
                    } catch (Exception e) {
                    }
                    mCityName = cityManage.getCityName();
                    mProvinces = cityManage.getProvinces();
                    mShowCityName = cityManage.getShowCityName();

                    refreshLayout.setRefreshing(true);
                    refreshData();
                }
            } catch (Exception e) {
            }
        }
    }


    private void refreshData() {
        // Whatever either request returns, the spinner is hidden after 1.5 s. The real-time
        // callback may hide it earlier.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1500);
        // Both requests run asynchronously, so their callbacks can arrive in either order. The
        // 5-day row and the real-time views do not depend on each other.
        getManyDaysWeather();
        getRealTimeWeather();
    }

    private void initAirList() {
        aqi24HourlyBeans.clear();
        // Hourly entries come from the shared weather bean just set by the real-time callback, not
        // from a separate request.
        aqi24HourlyBeans.addAll(WeatherManagerFragment.weatherDataBean.getHours());
        air24HoursAdapter.setNewData(aqi24HourlyBeans);
        if (!TextUtils.isEmpty(mAirText)) {
            air24HoursAdapter.setAir(Integer.valueOf(mAirText));
        }

        rv_24_hourly.smoothScrollBy(0, 0);
        rv_24_hourly.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_24_hourly.smoothScrollBy(1, 0);
            }
        }, 100);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
