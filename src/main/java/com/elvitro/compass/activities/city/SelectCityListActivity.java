/*
 * Lets the user pick a city from an indexed list, a search box or two header grids, and saves the
 * pick as a managed city. initView builds the header beans, both adapters, the floating section
 * decoration and the side index bar. initData starts locating when needed, then fills the body
 * from the bundled city.json through initCityList, and initEvent wires clicks and the search
 * filter. initView must run before the other two, because they use the lists, adapters and index
 * bar it creates. Every pick goes through addCity, which stores a CityManage row, posts two
 * EventBus events and returns to MainActivity.
 */
package com.elvitro.compass.activities.city;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.adapter.city.CityListAdapter;
import com.elvitro.compass.adapter.city.CommonAdapter;
import com.elvitro.compass.adapter.city.HeaderRecyclerAndFooterWrapperAdapter;
import com.elvitro.compass.adapter.city.OnItemClickListener;
import com.elvitro.compass.adapter.city.ViewHolder;
import com.elvitro.compass.base.BaseActivity;
import com.elvitro.compass.bean.BaseIndexPinyinBean;
import com.elvitro.compass.bean.CityBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.Event.CityManagerEvent;
import com.elvitro.compass.bean.HeaderBean;
import com.elvitro.compass.bean.WeatherManagerEvent;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.LocationUtli;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.util.StringUtil;
import com.elvitro.compass.util.ToastUtil;
import com.elvitro.compass.view.WeatherWarningDialog;
import com.elvitro.compass.view.city.SuspensionDecoration;
import com.elvitro.compass.view.city.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen's layout is activity_select_city; the base class drives initView, initData and
 * initEvent and supplies mContext and flLeftBack.
 */
public class SelectCityListActivity extends BaseActivity {

    /**
     * Both lists are filled by initCityList from city.json; a tap in a header grid is matched
     * against cityBeanList by Chinese name.
     */
    private List<CityBean> cityJsonList;
    private List<CityBean> cityBeanList;

    private RecyclerView mRv;
    private RecyclerView rvSearch;
    private CityListAdapter mAdapter;
    private EditText etSearchCity;
    private FrameLayout flCity;
    private CityListAdapter mSearchAdapter;

    //需要加入HeaderView并且需要和其他区分，所以我们再定义三个字段
    private List<CityBean> mBodyDatas;
    /**
     * Holds two entries after initView: index 0 is the located-city header and index 1 the
     * hot-city header, and other code reaches them by these indexes.
     */
    private List<HeaderBean> mHeaderDatas;
    /**
     * Holds the header beans first, then the sorted body cities, so its order follows what the
     * wrapper adapter shows; the decoration and the index bar both read this list.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;

    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;

    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;

    /**
     * Rebuilt on every change of the search text and handed to mSearchAdapter.
     */
    private ArrayList<CityBean> mSearchCityList;
    /**
     * The "location" intent extra; only whether it is empty is tested. When it is non-empty, the
     * chosen city becomes the saved default and back is refused.
     */
    private String location;


    @Override
    public void initView() {
        super.initView();
        setTitleBar(false, "添加城市", null, null, R.drawable.icon_back_black, 0, null);
        setTitleBackground(R.color.white);

        mRv = findViewById(R.id.rv);
        etSearchCity = findViewById(R.id.et_search_city);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        rvSearch = findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));

        flCity = findViewById(R.id.fl_city);
        location = getIntent().getStringExtra("location");
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        mSearchCityList = new ArrayList<>();
        List<String> mLocationCity = new ArrayList<>();
        // Chooses the text of the located-city header: a name already found by
        // WeatherManagerFragment wins, then the first stored CityManage flagged as a location
        // city, and otherwise a placeholder.
        if (!TextUtils.isEmpty(WeatherManagerFragment.mLocationCityName)) {
            mLocationCity.add(WeatherManagerFragment.mLocationCityName);
        } else {
            ArrayList<CityManage> cityManageList = WeatherDBOperate.getInstance().queryLocationCityManager("isLocation");
            if (DataUtils.isListEmpty(cityManageList)) {
                // With no stored location city, an empty extra shows the "locating" placeholder
                // that initData later replaces. A non-empty extra instead shows a warning dialog
                // and a failure label, so initData starts no locating.
                if (TextUtils.isEmpty(location)) {
                    mLocationCity.add("定位中");
                } else {
                    WeatherWarningDialog weatherWarningDialog = new WeatherWarningDialog(this);
                    weatherWarningDialog.setData("定位提示", getString(R.string.auto_location_error_retry));
                    weatherWarningDialog.setBtnLifeindex("立即添加");
                    weatherWarningDialog.show();
                    mLocationCity.add("定位失败 请手动选择城市");
                }
            } else {
                mLocationCity.add(cityManageList.get(0).getShowCityName());
            }
        }
        mHeaderDatas.add(new HeaderBean(mLocationCity, "定位城市", "定"));

        // Left empty here; initCityList fills in the hot-city names once the body is loaded.
        List<String> matchList = new ArrayList<>();
        mHeaderDatas.add(new HeaderBean(matchList, "热门城市", "热"));

        //得到源数据
        mSourceDatas.addAll(mHeaderDatas);

        // mBodyDatas is still null at this point; initCityList later passes the real list to this
        // adapter through setDatas.
        mAdapter = new CityListAdapter(this, R.layout.item_selected_city, mBodyDatas);
        mSearchAdapter = new CityListAdapter(this, R.layout.item_selected_city, mSearchCityList);
        rvSearch.setAdapter(mSearchAdapter);

        // Wraps the body adapter so the two header beans show above the cities. Each header binds
        // a three-column grid of names, and a tap on a name is resolved to a CityBean by exact
        // Chinese name.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.item_selected_city_header:
                        final HeaderBean headerBean = ((HeaderBean) o);
                        RecyclerView rvCity = holder.getView(R.id.rvCity);
                        CommonAdapter<String> cityListAdapter = new CommonAdapter<String>(mContext, R.layout.item_selected_city_header_item, headerBean.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final String cityName) {
                                holder.setText(R.id.tvName, cityName);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("cityBeanList", new Gson().toJson(cityJsonList));
                                        // Each CityBean whose Chinese name equals the tapped text
                                        // is passed to addCity; a name with no match, such as the
                                        // placeholder, does nothing.
                                        for (CityBean cityBean : cityBeanList) {
                                            if (cityBean.getCityZh().equals(cityName)) {
                                                addCity(cityBean);
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        rvCity.setAdapter(cityListAdapter);
                        rvCity.setLayoutManager(new GridLayoutManager(mContext, 3));
                        break;
                }
            }
        };
        // Header keys 1 and 2 carry the located-city bean and the hot-city bean, in that order.
        mHeaderAdapter.setHeaderView(1, R.layout.item_selected_city_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(2, R.layout.item_selected_city_header, mHeaderDatas.get(1));

        mRv.setAdapter(mHeaderAdapter);

        //使用indexBar
        mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.c333333))
                //如果有header必须要设置
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        mRv.addItemDecoration(mDecoration);

        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        mIndexBar = findViewById(R.id.indexBar);

        // The header beans are also the first entries of mSourceDatas, so the decoration and the
        // index bar are both given the adapter's header count minus mHeaderDatas.size(). This
        // keeps their positions in line with the adapter's.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
    }

    @Override
    public void initData() {
        super.initData();
        //尚未定位时开始定位
        if (mHeaderDatas.get(0).getCityList().get(0).equals("定位中")) {
            // Runs only while the located-city header still holds the placeholder, which is the
            // case where neither the fragment nor the database had a location city and no extra
            // was given.
            LocationUtli locationUtli = new LocationUtli();
            locationUtli.initLocation(this, new LocationUtli.LocationListener() {
                @Override
                public void onReceiveLocation(String city, String street, String llTude, String area) {
                    HeaderBean headerBean = mHeaderDatas.get(0);
                    headerBean.getCityList().clear();
                    // The header shows the default city saved in shared preferences, not the city
                    // argument of this callback; when none is saved, an empty string is shown.
                    headerBean.getCityList().add(SPUtils.getString(SelectCityListActivity.this, "default_city", ""));
                    mHeaderDatas.set(0, headerBean);
                    // A full refresh is used so that the header grid rebinds with the new name.
                    mHeaderAdapter.notifyDataSetChanged();
                }

                @Override
                public void onReceiveError() {

                }
            });
        }
        // Locating has only been started at this point, so the list is filled without waiting for
        // a location result.
        initCityList();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSearchAdapter.setSearch(true);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Search positions index mSearchCityList directly, since the search list has no
                // header rows.
                addCity(mSearchCityList.get(position));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                addCity(mBodyDatas.get(position));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering does nothing until initCityList has loaded a non-empty body list.
                if (!DataUtils.isListEmpty(mBodyDatas)) {
                    String searchKey = charSequence.toString();
                    // An empty key shows the indexed list again and hides the results; any other
                    // key hides the list and shows only the matches.
                    if (TextUtils.isEmpty(searchKey)) {
                        flCity.setVisibility(View.VISIBLE);
                        rvSearch.setVisibility(View.GONE);
                        mSearchCityList.clear();
                    } else {
                        flCity.setVisibility(View.GONE);
                        rvSearch.setVisibility(View.VISIBLE);
                        mSearchCityList.clear();

                        for (CityBean cityBean : mBodyDatas) {
                            // Matches in both directions: the key contains a field, or a field
                            // contains the key. For example, the key "北京市" matches a city named
                            // "北京" through keyHasName.
                            boolean keyHasName = searchKey.contains(cityBean.getCityZh())
                                    || searchKey.contains(cityBean.getLeaderZh())
                                    || searchKey.contains(cityBean.getProvinceZh())
                                    || searchKey.contains(cityBean.getCityEn())
                                    || searchKey.contains(cityBean.getLeaderEn())
                                    || searchKey.contains(cityBean.getProvinceEn());
                            boolean nameHasKey = cityBean.getCityZh().contains(searchKey)
                                    || cityBean.getLeaderZh().contains(searchKey)
                                    || cityBean.getProvinceZh().contains(searchKey)
                                    || cityBean.getCityEn().contains(searchKey)
                                    || cityBean.getLeaderEn().contains(searchKey)
                                    || cityBean.getProvinceEn().contains(searchKey);
                            if (keyHasName || nameHasKey) {
                                mSearchCityList.add(cityBean);
                            }
                        }
                    }
                    // Runs in both branches, so clearing the box also leaves the search adapter
                    // holding an empty list.
                    mSearchAdapter.setDatas(mSearchCityList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The back arrow in the title bar follows the same rule as the system back key.
        flLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

    }

    /**
     * Saves a picked city and leaves the screen. It stops early for the placeholder, when the city
     * limit is reached, or when the city is already stored.
     */
    private void addCity(CityBean cityBean) {
        if ("定位中".equals(cityBean.getCityZh()))
            return;

        // The limit and duplicate checks run only when the fragment's city list is non-empty; with
        // no cities stored, any city is saved. For example, with 6 cities already managed, a
        // seventh pick shows a toast and stores nothing.
        if (!DataUtils.isListEmpty(WeatherManagerFragment.mCityManageList)) {
            if (WeatherManagerFragment.mCityManageList.size() >= 6) {
                ToastUtil.showSystemToast(mContext, "最多添加6个城市");
                return;
            } else if (WeatherDBOperate.getInstance().searchCityManage(cityBean.getCityZh()) > 0) {
                ToastUtil.showSystemToast(mContext, "您已经添加当前城市");
                return;
            }
        }

        CityManage add = new CityManage();
        add.setShowCityName(cityBean.getCityZh());
        // Latitude and longitude are joined with a colon; for example, a lat of 39.9 and a lon of
        // 116.4 give "39.9:116.4".
        add.setLocationLatLng(cityBean.getLat() + ":" + cityBean.getLon());
        add.setCityName(cityBean.getCityZh());
        add.setProvinces(cityBean.getProvinceZh());
        // With a location extra, the city is also written to shared preferences as the default;
        // without one, it is tagged "noLocation".
        if (!TextUtils.isEmpty(location)) {
            add.setLocation(location);
            SPUtils.putString(this, "default_city_name", add.getCityName());
            SPUtils.putString(this, "default_city", add.getShowCityName());
            SPUtils.putString(this, "default_city_code", add.getCityName());
            SPUtils.putString(this, "default_provinces", add.getProvinces());
            SPUtils.putString(this, "longitude_latitude", add.getLocationLatLng());
        } else {
            add.setLocation("noLocation");
        }
        WeatherDBOperate.getInstance().saveCityManage(add);

        // Both events are posted only after saveCityManage returns, telling their listeners that a
        // city was added.
        EventBus.getDefault().post(new CityManagerEvent());
        EventBus.getDefault().post(new WeatherManagerEvent());

        DisplayUtils.closeKeybord(SelectCityListActivity.this, etSearchCity);
        // Opens MainActivity and finishes this screen. This is the only way to leave when the
        // screen was opened with a location extra.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private void initCityList() {
        cityBeanList = new ArrayList<>();
        cityJsonList = new ArrayList<>();
        Gson gson = new Gson();
        String cityJson = StringUtil.getAssetsString(this, "city.json");
        List<CityBean> cityBeans = gson.fromJson(cityJson, new TypeToken<List<CityBean>>() {
        }.getType());
        cityJsonList = gson.fromJson(StringUtil.getAssetsString(this, "city.json"), new TypeToken<List<CityBean>>() {
        }.getType());

        cityBeanList.addAll(cityJsonList);

        mBodyDatas = new ArrayList<>();
        mBodyDatas.addAll(cityBeanList);

        // Sorts mBodyDatas in place with the index bar's helper before the adapter and
        // mSourceDatas take it, so the list, the decoration and the index bar share one order.
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        mHeaderAdapter.notifyDataSetChanged();
        // Appended after the two header beans already in mSourceDatas, which keeps the headers
        // first.
        mSourceDatas.addAll(mBodyDatas);

        //填充热门城市
        HeaderBean headerBean = mHeaderDatas.get(1);
        List<String> hotCityList = new ArrayList<>();
        hotCityList.add("北京");
        hotCityList.add("深圳");
        hotCityList.add("上海");
        hotCityList.add("西安");
        hotCityList.add("广州");
        hotCityList.add("长沙");
        hotCityList.add("东莞");
        hotCityList.add("成都");
        hotCityList.add("武汉");
        // Replaces the bean's list object, so the header grid has to rebind to show the new names.
        headerBean.setCityList(hotCityList);
        // Redraws the two adapter positions starting at position 1.
        mHeaderAdapter.notifyItemRangeChanged(1, 2);

        //重新设置数据源
        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                .invalidate();

        //刷新一下数据
        mDecoration.setmDatas(mSourceDatas);
    }

    /**
     * The back key goes through onBack so that the rule for location mode applies.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // When the screen was opened with a non-empty location extra, leaving without a pick is
        // refused with a toast. For example, a launch with the extra "x" stays open on back until
        // addCity finishes it.
        if (!TextUtils.isEmpty(location)) {
            ToastUtil.showSystemToast(this, "至少选择一个城市");
            return;
        }
        // Hides the keyboard opened for the search box before finishing.
        DisplayUtils.closeKeybord(this, etSearchCity);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }
}
