/*
 * Hosts a ViewPager2 of WeatherFragment pages, one per saved city, with the located city first,
 * plus a title bar and a bezier dot indicator. EventBus events drive most of it: a changed city
 * list rebuilds the pages, a location update hands page 0 its new city, and CityBean events set
 * the title. setCityName posts a CityBean that getCityBean on this same fragment receives, so
 * title text passes through the bus. Much of the state is in public static fields, such as the
 * page list, the city list and currentPosition. initView registers on the bus and allocates the
 * lists before the first initWeather call.
 */
package com.elvitro.compass.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.elvitro.compass.R;
import com.elvitro.compass.activities.SettingActivity;
import com.elvitro.compass.activities.city.CityManagerActivity;
import com.elvitro.compass.adapter.ViewPage2FragmentAdapter;
import com.elvitro.compass.bean.CityBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.Event.UpdateLocationCity;
import com.elvitro.compass.bean.JiangYuBean;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.bean.WeatherManagerEvent;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.MyUtil;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.view.BezierRoundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe：天气详情管理类
 */

public class WeatherManagerFragment extends Fragment {

    /**
     * Created on the first setViewPaper call and reused on later rebuilds; onDestroyView clears it
     * so the next view's pager gets its own adapter.
     */
    private ViewPage2FragmentAdapter myFragmentPager;
    /**
     * Shared statically and refilled in place by initWeather, with one page per city, or a single
     * page when no city is saved.
     */
    public static ArrayList<Fragment> mFragmentList;

    private ViewPager2 mViewPager;

    public static WeatherDataBean weatherDataBean;
    public static JiangYuBean jiangYuBean;
    public static ManyWeatherDataBean mManyWeatherDataBeans;
    public static int type;


    private ImageView settingBtn, cityBtn;

    private AppCompatTextView mActionAddressTv;
    public static String spot;
    public static String street = "";
    private View viewLayout;
    public static double longitude;
    public static double latitude;
    private AppCompatTextView mCityNameTv;
    private ImageView ivLocation;
    private RelativeLayout rlTitle;
    private int topHeight;
    private BezierRoundView brView;
    public static int currentPosition;
    public static String mCityCode = "";
    public static String mCityName = "";
    public static String mProvinces = "";
    public static String mLocationCityName = "";
    public static String mShowCityName = "";
    public static List<CityManage> mCityManageList;
    /**
     * One id per page, taken from the page's hashCode and handed to the adapter; it is rebuilt
     * together with the page list.
     */
    private List<Integer> itemIdList = new ArrayList<>();
    private WeatherManagerEvent managerEvent;
    private boolean isStart = true;//true显示第一页，false显示最后一页
    public boolean isShowOpenGps = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewLayout = inflater.inflate(R.layout.fragment_weather_manager, container, false);
        initView(viewLayout);
        initEvent();
        return viewLayout;
    }


    /**
     * Moves to the first page and gives that page the new city. The cast holds because initWeather
     * only ever adds WeatherFragment pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateLocationCity(UpdateLocationCity locationCity) {
        Log.e("WeatherManagerEvent", "locationCity-" + locationCity.getCityManager().getCityName());
        mViewPager.setCurrentItem(0, true);
        WeatherFragment weatherFragment = (WeatherFragment) mFragmentList.get(0);
        weatherFragment.setCityManager(locationCity.getCityManager());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWeatherManagerEvent(WeatherManagerEvent managerEvent) {
        // Stored here, but initWeather sets the field back to null during any rebuild this handler
        // triggers.
        this.managerEvent = managerEvent;
        // This local list, not the static field, is compared against the page count.
        ArrayList<CityManage> mCityManageList = (ArrayList<CityManage>) WeatherDBOperate.getInstance().loadCityManages();
        Log.e("mCityManageList", mCityManageList.size() + "");
        if (DataUtils.isListEmpty(mCityManageList)) return;
        if (mCityManageList.size() <= 0) return;
        // Pages are rebuilt only when the count differs, or when there is exactly one city. For
        // example, 2 pages against 3 saved cities sets isStart false and lands on the last city; 3
        // pages against 2 cities lands on the first. With an equal count above one, nothing is
        // rebuilt.
        if (mCityManageList.size() != mFragmentList.size()) {
            if (mFragmentList.size() < mCityManageList.size()) {
                isStart = false;
            } else {
                isStart = true;
            }
            initWeather();
        } else if (mCityManageList.size() == 1) {
            isStart = true;
            initWeather();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityBean(CityBean cityBean) {
        if (cityBean == null) return;
        // The location icon is shown only when the bean is marked as the located city.
        if (!cityBean.isLocation()) {
            ivLocation.setVisibility(View.GONE);
        } else {
            ivLocation.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cityBean.getCityZh())) {
            // Only the located city gets the street appended: city "X" with street "Y" becomes "X
            // Y". A street longer than six characters also turns on end ellipsizing for the title.
            if (cityBean.isLocation()) {
                if (!TextUtils.isEmpty(street)) {
                    if (street.length() > 6) {
                        mCityNameTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    }
                    mCityNameTv.setText(cityBean.getCityZh() + " " + street);
                } else {
                    mCityNameTv.setText(cityBean.getCityZh());
                }
            } else {
                mCityNameTv.setText(cityBean.getCityZh());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initView, which runs again when the view is made again.
        // The pager adapter belongs to the old pager, so the new view's pager gets a new one.
        EventBus.getDefault().unregister(this);
        myFragmentPager = null;

    }

    protected void initView(View viewLayout) {

        // Registering before initWeather means the CityBean posted from setCityName during the
        // first build is delivered here. With ThreadMode.MAIN and a post from the main thread,
        // that delivery happens at once.
        EventBus.getDefault().register(this);

        mViewPager = viewLayout.findViewById(R.id.fragment_container);
        settingBtn = viewLayout.findViewById(R.id.action_refresh);
        cityBtn = viewLayout.findViewById(R.id.action_home);
        mCityNameTv = viewLayout.findViewById(R.id.action_title);
        ivLocation = viewLayout.findViewById(R.id.iv_location);
        rlTitle = viewLayout.findViewById(R.id.rl_wea_title);
        brView = viewLayout.findViewById(R.id.br_view);
        mActionAddressTv = viewLayout.findViewById(R.id.action_address);

        viewLayout.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        settingBtn.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            getActivity().startActivity(intent);
        });


        cityBtn.setOnClickListener(view -> {
            if (MyUtil.isFastDoubleClick()) return;
            Intent intent = new Intent(getActivity(), CityManagerActivity.class);
            getActivity().startActivity(intent);
        });


        // From API 23 on, the title bar grows by the status bar height, for example 48 px plus 24
        // px gives 72 px. On older versions topHeight stays 0, and every page receives this value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = TitleBarUtil.getStatusBarHeight(getActivity());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTitle.getLayoutParams();
            layoutParams.height += statusBarHeight;
            topHeight = layoutParams.height;
            rlTitle.setLayoutParams(layoutParams);
        }

        // Both lists must exist before initWeather, which clears them first.
        mFragmentList = new ArrayList<>();
        mCityManageList = new ArrayList<>();
        initWeather();


    }

    /**
     * Rebuilds every page from the database. The located city goes first and the rest keep their
     * database order; then the pager is refreshed, the start or end page is chosen from isStart,
     * and the title is posted.
     */
    public void initWeather() {
        mFragmentList.clear();
        mCityManageList.clear();
        itemIdList.clear();
        ArrayList<CityManage> cityManageList = (ArrayList<CityManage>) WeatherDBOperate.getInstance().loadCityManages();
        if (!DataUtils.isListEmpty(cityManageList)) {
            for (int j = 0; j < cityManageList.size(); j++) {
                // Two passes put the located city first, so a list of A, B (located), C becomes B,
                // A, C.
                if ("isLocation".equals(cityManageList.get(j).getLocation())) {
                    mCityManageList.add(cityManageList.get(j));
                }
            }

            for (int j = 0; j < cityManageList.size(); j++) {
                if (!"isLocation".equals(cityManageList.get(j).getLocation())) {
                    mCityManageList.add(cityManageList.get(j));
                }
            }

        }

        if (!DataUtils.isListEmpty(mCityManageList)) {
            for (int i = 0; i < mCityManageList.size(); i++) {
                // Only the first page gets true as its second argument, and each page receives its
                // index.
                WeatherFragment weatherFragment = WeatherFragment.getInstance(mCityManageList.get(i), i == 0, i);
                weatherFragment.topHeight = topHeight;
                itemIdList.add(weatherFragment.hashCode());
                mFragmentList.add(weatherFragment);
            }
        } else {
            // With no saved city, a single page is created with a null city.
            WeatherFragment mLocationFragment = WeatherFragment.getInstance(null, true, 0);
            mLocationFragment.topHeight = topHeight;
            itemIdList.add(mLocationFragment.hashCode());
            mFragmentList.add(mLocationFragment);
        }


        managerEvent = null;

        setViewPaper();

        if (!DataUtils.isListEmpty(mCityManageList)) {
            if (isStart) {
                mShowCityName = mCityManageList.get(0).getShowCityName();
                setCityName(mCityManageList.get(0).getShowCityName(), true);
                mCityName = mCityManageList.get(0).getCityName();
            } else {
                // In this branch there is one page per city, so the last page index is also the
                // last city index.
                mShowCityName = mCityManageList.get(mFragmentList.size() - 1).getShowCityName();
                mCityName = mCityManageList.get(mFragmentList.size() - 1).getCityName();
                setCityName(mCityManageList.get(mFragmentList.size() - 1).getShowCityName(), false);
            }
        } else {
            // With no saved city the title comes from the page itself, after assignmentData has
            // filled its name.
            WeatherFragment weatherFragment = (WeatherFragment) mFragmentList.get(0);
            weatherFragment.assignmentData();
            if (isStart) {
                setCityName(weatherFragment.mShowCityName, true);
            } else {
                setCityName(weatherFragment.mShowCityName, false);

            }

        }

        // currentPosition is kept equal to the page just selected.
        if (isStart) {
            mViewPager.setCurrentItem(0, true);
            currentPosition = 0;
            mViewPager.canScrollHorizontally(5);
        } else {
            mViewPager.setCurrentItem(mFragmentList.size() - 1, true);
            currentPosition = mFragmentList.size() - 1;
        }
        ((WeatherFragment) mFragmentList.get(currentPosition)).scrollTop();

    }


    private void setViewPaper() {
        // The first call creates the adapter and attaches it to the pager; later calls give the
        // existing adapter the new list.
        if (myFragmentPager == null) {
            myFragmentPager = new ViewPage2FragmentAdapter(this, mFragmentList, itemIdList);
            mViewPager.setAdapter(myFragmentPager);
        } else {
            myFragmentPager.setListData(mFragmentList);
        }


        // Runs on every rebuild, so the indicator follows the current page count.
        setIndicator();
        brView.attach2ViewPage(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //设置指示器
    private void setIndicator() {
        // With one page or none, the indicator is hidden.
        if (mFragmentList.size() <= 1) {
            brView.setVisibility(View.INVISIBLE);
            return;
        }
        // Each page adds 13 dp of width. Left is half the screen minus half that width, minus 33
        // dp; if 13 dp comes to 26 px, three pages on a 1080 px screen give 540 − 39 − 66 = 435
        // px.
        brView.setViewWidth(mFragmentList.size() * DisplayUtils.dip2px(getActivity(), 13));

        int left = DisplayUtils.getScreenWidth(getContext()) / 2 - brView.getViewWidth() / 2;

        brView.setViewLeft(left - DisplayUtils.dip2px(getActivity(), 33));

        brView.setRoundCount(mFragmentList.size());
        brView.invalidate();
        brView.setVisibility(View.VISIBLE);
    }


    protected void initEvent() {
        // Setting a listener makes the title bar clickable, so taps on it are consumed there even
        // though the listener does nothing.
        rlTitle.setOnClickListener(v -> {

        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // With saved cities, each selected page is given its city again and the name is
                // posted. Only page 0 is flagged as the located city, which controls the location
                // icon and the street suffix.
                WeatherFragment weatherFragment = (WeatherFragment) mFragmentList.get(position);
                if (!DataUtils.isListEmpty(mCityManageList)) {
                    CityManage cityManager = mCityManageList.get(position);
                    weatherFragment.setCityManager(cityManager);
                    if (position == 0) {
                        setCityName(cityManager.getShowCityName(), true);
                    } else {
                        setCityName(cityManager.getShowCityName(), false);
                    }
                } else {
                    if (position == 0) {
                        setCityName(weatherFragment.mShowCityName, true);
                    } else {
                        setCityName(weatherFragment.mShowCityName, false);
                    }
                }
                // Updated last, after the selected page has its city and the title event has been
                // posted.
                currentPosition = position;

            }
        });

    }

    /**
     * The flag becomes the CityBean's location mark, which getCityBean uses to show the location
     * icon and to decide whether the street is appended.
     */
    public void setCityName(String cityName, boolean visibility) {
        CityBean cityBean = new CityBean();
        cityBean.setCityZh(cityName);
        cityBean.setLocation(visibility);
        EventBus.getDefault().post(cityBean);
    }


    public void setTitleBackground(int color) {
        rlTitle.setBackgroundColor(color);
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    public ArrayList<Fragment> getFragmentList() {
        return mFragmentList;
    }

    public int getCurrentItem() {
        // Reads the pager directly instead of the static currentPosition.
        return mViewPager.getCurrentItem();
    }


}
