/*
 * Lets the user pick a city or scenic spot to add, drilling down through groups of city ids taken
 * from the local city table. initView reads the bean and the optional location from the intent. It
 * groups the cities that share the bean's id prefix through getCityHashMap, marks those already
 * saved, and fills a three-column grid, while getSpot fetches spots over HTTP into a second grid.
 * Each stacked instance raises the static CityBean.step when it opens, and onBack lowers it.
 * Tapping an entry either opens another instance one level down or calls addCity, which saves a
 * CityManage, posts CityManagerEvent so that registered screens close, and opens MainActivity.
 */
package com.elvitro.compass.activities.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.adapter.city.CommonAdapter;
import com.elvitro.compass.adapter.city.ViewHolder;
import com.elvitro.compass.base.BaseActivity;
import com.elvitro.compass.bean.CityBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.Event.CityManagerEvent;
import com.elvitro.compass.bean.WeatherManagerEvent;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.elvitro.compass.util.ClickUtils;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ChooseCityActivity extends BaseActivity {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_spot)
    RecyclerView rvSpot;
    @BindView(R.id.tv_spot)
    TextView tvSpot;
    /**
     * All city rows from the local database, loaded in initView before getCityHashMap is first
     * called, because that method filters this list.
     */
    private List<CityBean> mBodyDatas;
    /**
     * Bean passed in as BEAN_DATA. Its isSelectedCity flag picks first-level behaviour (province
     * title, province-only spot query, level filter) or a deeper group, and its step count limits
     * how far taps drill.
     */
    private CityBean cityBean;
    private List<CityBean> cityList;
    /**
     * Optional extra that is handed on to each nested screen. When it is non-empty, addCity stores
     * it on the saved entry and writes the choice to shared preferences.
     */
    private String location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        TitleBarUtil.setTransparencyStatusBar(this, true);
        setTitleBackground(R.color.white);
        EventBus.getDefault().register(this);
        // Used below with no null check, so callers must supply BEAN_DATA. The location extra may
        // be absent.
        cityBean = (CityBean) getIntent().getSerializableExtra("BEAN_DATA");
        location = getIntent().getStringExtra("location");
        LogUtil.e("step", CityBean.step + "");
        // The counter is static and shared by every instance, so it counts how many of these
        // screens are open on the stack.
        CityBean.step++;
        LogUtil.e("step", CityBean.step + "");
        setTitleBar(false, "添加城市/景点", null, null, R.drawable.icon_back_black, 0, null);
        // The title back button goes through onBack so that the depth counter is lowered as well.
        flLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        mBodyDatas = WeatherDBOperate.getInstance().getCityBeans(this);
        String cityName;
        // At the first level the header shows the province name, and at deeper levels the bean's
        // leader name.
        if (cityBean.isSelectedCity()) {
            cityName = cityBean.getProvinceZh();
        } else {
            cityName = cityBean.getLeaderZh();
        }
        tvCity.setText(cityName);
        // The values come out in the LinkedHashMap's insertion order, which follows mBodyDatas.
        // Cities with the same Chinese name collapse into the last row seen.
        cityList = new ArrayList<>(getCityHashMap(cityBean.getId(), cityBean.isSelectedCity()).values());
        LogUtil.e("cityName", cityName);
        // Runs asynchronously, and the spot grid appears only after a non-empty reply arrives.
        getSpot(cityName);
        for (CityBean cityBean : cityList) {
            // One database count per city: a city counts as added when any saved entry with that
            // name has a type other than 1002, the type that getSpot gives to spots.
            boolean isSearch = LitePal.where("cityName = ? and type != ?", cityBean.getCityZh(), "1002").count(CityManage.class) > 0;
            if (isSearch) {
                cityBean.setAdd(true);
            } else {
                cityBean.setAdd(false);
            }
        }

        // Added cities are drawn in the theme colour with the added background, and the others in
        // dark grey.
        rvCity.setAdapter(new CommonAdapter<CityBean>(this, R.layout.item_selected_city_header_item, cityList) {
            @Override
            public void convert(ViewHolder holder, final CityBean cityBean) {
                TextView tvName = holder.getView(R.id.tvName);
                tvName.setText(cityBean.getCityZh());
                if (cityBean.isAdd()) {
                    tvName.setTextColor(getResources().getColor(R.color.color_theme));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_add_bg);
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.c333333));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_header_bg);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drills down one more level only if the group holds more than one city
                        // and the depth counter is still below the step count of the bean this
                        // screen was opened with (1 for the municipalities). Otherwise
                        // the tap adds the city, with fast repeat taps filtered out.
                        if (getCityHashMap(cityBean.getId(), false).size() > 1 && CityBean.step < ChooseCityActivity.this.cityBean.getStepCount()) {
                            LogUtil.e("getCityHashMap", "我进来了");
                            Intent intent = new Intent(ChooseCityActivity.this, ChooseCityActivity.class);
                            // This changes the tapped bean in this list, so the child screen
                            // filters on the full seven-character prefix instead of the
                            // first-level rule.
                            cityBean.setSelectedCity(false);
                            intent.putExtra("BEAN_DATA", cityBean);
                            intent.putExtra("location", location);
                            ChooseCityActivity.this.startActivity(intent);
                        } else if (ClickUtils.isClickAllowed())
                            addCity(cityBean);
                    }
                });
            }
        });
        rvCity.setLayoutManager(new GridLayoutManager(this, 3));


    }


    /**
     * Both the title back button and system back go through here, undoing the increment made in
     * initView.
     */
    private void onBack() {
        CityBean.step--;
        finish();
    }

    /**
     * Expects ids of at least nine characters: 0-4 name the group, 5-6 the subgroup, and 7-8 a
     * numeric level. For example, with id 123450701 and isFrist true, it keeps every row that
     * starts with 12345 and has a level below 2 (00 or 01); with isFrist false it keeps every row
     * that starts with 1234507. The result is keyed by Chinese name. Shorter ids make substring
     * throw, and non-digit levels make Integer.valueOf throw.
     */
    private LinkedHashMap<String, CityBean> getCityHashMap(String id, boolean isFrist) {
        // id prefix shared by the whole group
        String parent = id.substring(0, 5);
        // second-level segment, only used below the first level
        String child = "";
        if (!isFrist) {
            child = id.substring(5, 7);
        }
        // At this point cityLevel is only logged.
        String cityLevel = id.substring(7, 9);
        LogUtil.e("getCityHashMap", child + "--" + parent + "---" + Integer.valueOf(cityLevel) + "--");
        LinkedHashMap<String, CityBean> mCityHashMap = new LinkedHashMap<>();
        for (CityBean cityBean : mBodyDatas) {
            if (isFrist) {
                if (cityBean.getId().substring(0, 5).equals(parent) && (Integer.valueOf(cityBean.getId().substring(7, 9)) < 2)) {
                    mCityHashMap.put(cityBean.getCityZh(), cityBean);
                }
            } else {
                if (cityBean.getId().substring(0, 5).equals(parent) && cityBean.getId().substring(5, 7).equals(child)) {
                    mCityHashMap.put(cityBean.getCityZh(), cityBean);
                }
            }
        }
        return mCityHashMap;
    }

    /**
     * Sends action=city with the province, and adds the city only below the first level. On
     * success, the reply string is parsed as a CityBean whose list holds spots. Each spot is
     * tagged with type 1002, its city, province and lng values are copied into the fields that
     * addCity reads, and it is flagged as added when searchSpotManage finds it. The spot header
     * and grid stay hidden unless the list is non-empty.
     */
    private void getSpot(String cityName) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "city");
        if (cityBean.isSelectedCity()) {
            map.put("province", cityBean.getProvinceZh());
        } else {
            map.put("city", cityName);
            map.put("province", cityBean.getProvinceZh());
        }
        HttpAsyncTaskRequest.onWeatherGet(this
                , new HttpConfig.Builder().setMapParameter(map).setUrl(HttpApiManager.TQ_SCENIC_SPOT_API).build()
                , new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object object) { //成功
                        Gson gson = new Gson();
                        // The cast assumes the listener delivers the response body as a String.
                        CityBean mCity = gson.fromJson((String) object, CityBean.class);
                        if (mCity != null && mCity.getList() != null && mCity.getList().size() > 0) {
                            for (CityBean cityBean : mCity.getList()) {
                                LogUtil.e("CityBean", cityBean.getSpot() + "");
                                // addCity uses this marker to show the spot name and to skip the
                                // duplicate-city check.
                                cityBean.setType(1002);
                                cityBean.setCityZh(cityBean.getCity());
                                cityBean.setProvinceZh(cityBean.getProvince());
                                cityBean.setLon(cityBean.getLng());
                                boolean isSearch = WeatherDBOperate.getInstance().searchSpotManage(cityBean.getSpot()) > 0;
                                if (isSearch) {
                                    cityBean.setAdd(true);
                                } else {
                                    cityBean.setAdd(false);
                                }
                            }
                            tvSpot.setVisibility(View.VISIBLE);
                            rvSpot.setVisibility(View.VISIBLE);
                            rvSpot.setAdapter(new CommonAdapter<CityBean>(ChooseCityActivity.this, R.layout.item_selected_city_header_item, mCity.getList()) {
                                @Override
                                public void convert(ViewHolder holder, final CityBean cityBean) {
                                    TextView tvName = holder.getView(R.id.tvName);
                                    tvName.setText(cityBean.getSpot());
                                    if (cityBean.isAdd()) {
                                        tvName.setTextColor(getResources().getColor(R.color.color_theme));
                                        tvName.setBackgroundResource(R.drawable.item_selected_city_add_bg);
                                    } else {
                                        tvName.setTextColor(getResources().getColor(R.color.c333333));
                                        tvName.setBackgroundResource(R.drawable.item_selected_city_header_bg);
                                    }

                                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Spot taps go straight to addCity, with no drilling
                                            // and no ClickUtils throttle.
                                            addCity(cityBean);
                                        }
                                    });
                                }
                            });
                            rvSpot.setLayoutManager(new GridLayoutManager(ChooseCityActivity.this, 3));
                        }
                    }

                    @Override
                    public void onError(String msg) {//失败
                    }
                });
    }

    /**
     * All stacked instances are registered, so one post from addCity closes every one of them
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerEvent(CityManagerEvent infoBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * First refuses beans already flagged as added. Then, only when the fragment's shared list is
     * non-empty, it caps the total at six and checks the database for a saved non-spot entry with
     * the same name. For example, with six saved entries, 6 >= 6 and the add is refused. When that
     * list is empty, both checks are skipped.
     */
    private void addCity(CityBean cityBean) {
        if (cityBean.isAdd()) {
            ToastUtil.showSystemToast(this, "您已经添加当前城市");
            return;
        }
        if (!DataUtils.isListEmpty(WeatherManagerFragment.mCityManageList)) {
            if (WeatherManagerFragment.mCityManageList.size() >= 6) {
                ToastUtil.showSystemToast(this, "最多添加6个城市");
                return;
            }
            boolean isSearch = cityBean.getType() != 1002 && LitePal.where("cityName = ? and type != ?", cityBean.getCityZh(), "1002").count(CityManage.class) > 0;
            if (isSearch) {
                ToastUtil.showSystemToast(this, "您已经添加当前城市");
                return;
            }
        }
        CityManage cityManage = new CityManage();
        // Spots are displayed by spot name, and cities by Chinese city name.
        cityManage.setShowCityName(1002 == cityBean.getType() ? cityBean.getSpot() : cityBean.getCityZh());
        // Stored as one string, lat then lon joined by a colon, for example 30.5:114.3.
        cityManage.setLocationLatLng(cityBean.getLat() + ":" + cityBean.getLon());
        cityManage.setCityName(cityBean.getCityZh());
        cityManage.setProvinces(cityBean.getProvinceZh());
        cityManage.setType(cityBean.getType());
        cityManage.setLng(cityBean.getLon());
        cityManage.setLat(cityBean.getLat());
        cityManage.setSpot(cityBean.getSpot());
        cityManage.setCode(cityBean.getCode());
        // A non-empty location makes this entry the default, and its names and coordinates are
        // written to shared preferences.
        if (!TextUtils.isEmpty(location)) {
            cityManage.setLocation(location);
            SPUtils.putString(ChooseCityActivity.this, "default_city_name", cityManage.getCityName());
            SPUtils.putString(ChooseCityActivity.this, "default_city", cityManage.getShowCityName());
            SPUtils.putString(ChooseCityActivity.this, "default_city_code", cityManage.getCityName());
            SPUtils.putString(ChooseCityActivity.this, "default_provinces", cityManage.getProvinces());
            SPUtils.putString(ChooseCityActivity.this, "longitude_latitude", cityManage.getLocationLatLng());
        } else {
            cityManage.setLocation("noLocation");
        }
        WeatherDBOperate.getInstance().saveCityManage(cityManage);
        // CityManagerEvent closes every registered ChooseCityActivity and CityManagerActivity.
        // WeatherManagerEvent is posted with its default fields.
        EventBus.getDefault().post(new CityManagerEvent());
        EventBus.getDefault().post(new WeatherManagerEvent());
        startActivity(new Intent(ChooseCityActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }
}
