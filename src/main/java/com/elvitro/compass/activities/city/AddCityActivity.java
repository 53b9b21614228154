/*
 * Lets the user pick a city or scenic spot to follow, by tapping a hot-city or spot grid tile, by
 * typing a search, or by locating the device; province tiles open ChooseCityActivity instead.
 * initView loads city and spot beans through WeatherDBOperate, marks the ones already stored as
 * CityManage records, and binds three grid adapters plus a search list. initEvent wires the
 * listeners afterwards and relies on mSearchAdapter already existing. Grid and search taps go
 * through addCity, which applies the six-entry limit and the duplicate checks, saves a CityManage,
 * posts EventBus events and returns to MainActivity. The location path instead inserts or updates
 * the single record whose location field is "isLocation".
 */
package com.elvitro.compass.activities.city;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.adapter.city.CityListAdapter;
import com.elvitro.compass.adapter.city.CommonAdapter;
import com.elvitro.compass.adapter.city.OnItemClickListener;
import com.elvitro.compass.adapter.city.ViewHolder;
import com.elvitro.compass.bean.CityBean;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.Event.CityManagerEvent;
import com.elvitro.compass.bean.Event.UpdateLocationCity;
import com.elvitro.compass.bean.WeatherManagerEvent;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.elvitro.compass.manager.EasyPermissionsManger;
import com.elvitro.compass.util.ClickUtils;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.LocationUtli;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.util.ToastUtil;
import com.elvitro.compass.view.LoacationLoadDialog;
import com.elvitro.compass.view.WeatherWarningDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult arrive in onPermissionsGranted and onPermissionsDenied below.
 */
public class AddCityActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.et_search_city)
    EditText etSearchCity;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.fl_city)
    FrameLayout flCity;
    @BindView(R.id.rv_spot)
    RecyclerView rvSpot;
    @BindView(R.id.rv_province)
    RecyclerView rvProvince;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * One representative bean per province, built from mBodyDatas in initView; each province tile
     * passes its bean to ChooseCityActivity.
     */
    private List<CityBean> provinceList;
    /**
     * Hot-city beans whose Chinese name appears in hotCity, kept in mBodyDatas order rather than
     * in hotCity order.
     */
    private List<CityBean> cityList;
    /**
     * All local city beans; search() matches against this list and does nothing at all while it is
     * empty.
     */
    private List<CityBean> mBodyDatas;
    private CityListAdapter mSearchAdapter;
    /**
     * Compared by exact equality with getCityZh; a name with no matching bean produces no tile.
     */
    private String[] hotCity = {"北京", "上海", "西安", "长沙", "成都", "武汉", "广州","深圳","杭州"};
    private List<CityBean> mSpotDatas;
    /**
     * Backing list of mSearchAdapter: cleared and refilled on every keystroke, then appended to
     * when the remote spot result arrives.
     */
    private ArrayList<CityBean> mSearchCityList;

    private boolean isRequest;

    /**
     * The "location" intent extra. When it is non-empty, addCity stores it on the new record and
     * overwrites the default-city preferences; it is also forwarded to ChooseCityActivity.
     */
    private String locationType;
    LocationUtli locationUtli;
    private EasyPermissionsManger permissionsManger;
    LoacationLoadDialog loadDialog;
    /**
     * Read from the intent with a default of true; the warning dialog opens on entry only when
     * this is true and locationType is non-empty.
     */
    private boolean isShowError = true;
    /**
     * Created lazily on first use and then reused by showWaringDialog.
     */
    WeatherWarningDialog weatherWarningDialog;


    /**
     * ButterKnife.bind has to run before initView, which uses the bound views. initView has to run
     * before initEvent, which attaches a listener to mSearchAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    /**
     * Builds the dialog once, with a fixed title and message; later calls only change the button
     * text. Nothing happens while the dialog is already showing, so repeated location errors never
     * open a second dialog.
     */
    private void showWaringDialog(String btnName) {
        if(weatherWarningDialog == null){
            weatherWarningDialog = new WeatherWarningDialog(this);
            weatherWarningDialog.setData("定位提示",getString(R.string.auto_location_error_retry));
        }
        if (!weatherWarningDialog.isShowing()) {
            weatherWarningDialog.setBtnLifeindex(btnName);
            weatherWarningDialog.show();
        }
    }
    /**
     * Registers with EventBus (onDestroy unregisters) and reads the intent extras. It then loads
     * city, spot and stored-record data, derives the hot-city and province lists with their added
     * state, and binds all four RecyclerViews.
     */
    private void initView() {
        TitleBarUtil.setTransparencyStatusBar(this, true);
        // 订阅者注册
        EventBus.getDefault().register(this);

        mSearchCityList = new ArrayList<>();
        locationType = getIntent().getStringExtra("location");
        isShowError = getIntent().getBooleanExtra("isShowError", true);

        if (!TextUtils.isEmpty(locationType) && isShowError) {
            showWaringDialog("立即添加");
        }

        List<CityManage> mCityManageList = WeatherDBOperate.getInstance().loadCityManages();
        LogUtil.e("mCityManageList", new Gson().toJson(mCityManageList));
        mBodyDatas = WeatherDBOperate.getInstance().getCityBeans(this);
        mSpotDatas = WeatherDBOperate.getInstance().getSpotBeans(this);
        // Every stored record of type 1001 gets its city name copied into the city code and its
        // spot cleared, then is saved again; this rewrite runs each time the screen is created.
        for (CityManage cityManage : mCityManageList) {
            if (cityManage.getType() == 1001) {
                cityManage.setCityCode(cityManage.getCityName());
                cityManage.setSpot("");
                cityManage.save();
            }
        }
        // Keyed by province, so a later city of the same province replaces the earlier value while
        // the key keeps its first position. For example, beans A and B in province P and C in Q
        // give the list [B, C].
        LinkedHashMap<String, CityBean> cityMap = new LinkedHashMap<>();
        LinkedHashMap<String, CityBean> hotMap = new LinkedHashMap<>();
        // Every local city bean is marked type 1001, and addCity uses that type to check for
        // duplicates by city name.
        for (CityBean mBodyData : mBodyDatas) {
            mBodyData.setType(1001);
            // Keyed by city name, so a name that occurs in several beans yields a single tile
            // holding the last of them.
            for (String s : hotCity) {
                if (mBodyData.getCityZh().equals(s)) {
                    hotMap.put(mBodyData.getCityZh(), mBodyData);
                }
            }
            cityMap.put(mBodyData.getProvinceZh(), mBodyData);
        }


        cityList = new ArrayList<>(hotMap.values());
        provinceList = new ArrayList<>(cityMap.values());

        // Province beans for the six listed names get step count 1 before they can be passed to
        // ChooseCityActivity; all other provinces keep their loaded value.
        for (CityBean province : provinceList) {

            String provinceZh = province.getProvinceZh();
            switch (provinceZh) {
                case "北京":
                case "上海":
                case "天津":
                case "重庆":
                case "香港":
                case "澳门":
                    province.setStepCount(1);
                    break;
            }
        }

        // The inner loop breaks on the first stored type-1001 record with the same city name,
        // leaving isAdd true. Every record passed before that match sets it false, so the final
        // value is true exactly when a match exists. With no stored records the loaded value is
        // kept.
        for (CityBean cityBean : cityList) {

            for (CityManage mCityManage : mCityManageList) {

                if (mCityManage.getType() == 1001) {
                    if (cityBean.getType() == 1001) {
                        if (cityBean.getCityZh().equals(mCityManage.getCityName())) {
                            cityBean.setAdd(true);
                            break;
                        }
                    }
                }
                cityBean.setAdd(false);
            }
        }

        // Spot beans are reshaped like city beans: type 1002, city and province copied into the Zh
        // fields, lng copied into lon. addCity and the adapters can then read them through the
        // same getters. Their added state is computed as above, but by matching the spot name
        // against type-1002 records.
        for (CityBean cityBean : mSpotDatas) {
            cityBean.setType(1002);
            cityBean.setCityZh(cityBean.getCity());
            cityBean.setProvinceZh(cityBean.getProvince());
            cityBean.setLon(cityBean.getLng());

            for (CityManage mCityManage : mCityManageList) {
                if (mCityManage.getType() == 1002) {
                    if (cityBean.getType() == 1002) {
                        if (cityBean.getSpot().equals(mCityManage.getSpot())) {
                            cityBean.setAdd(true);
                            break;
                        }
                    }
                }

                cityBean.setAdd(false);
            }
        }


        // The adapter keeps this same mSearchCityList instance; search() mutates it and hands it
        // back through setDatas.
        mSearchAdapter = new CityListAdapter(AddCityActivity.this, R.layout.item_selected_city, mSearchCityList);
        mSearchAdapter.setSearch(true);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);


        // Three-column hot-city grid. Added entries use the theme colour and the added background.
        // Every tap goes to addCity, which rejects entries whose isAdd is already true.
        rvCity.setAdapter(new CommonAdapter<CityBean>(this, R.layout.item_selected_city_header_item, cityList) {
            @Override
            public void convert(ViewHolder holder, final CityBean cityBean) {
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                tvName.setText(cityBean.getCityZh());
                if (cityBean.isAdd()) {
                    tvName.setTextColor(AddCityActivity.this.getResources().getColor(R.color.color_theme));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_add_bg);
                } else {
                    tvName.setTextColor(AddCityActivity.this.getResources().getColor(R.color.c333333));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_header_bg);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addCity(cityBean);
                    }
                });
            }
        });
        rvCity.setLayoutManager(new GridLayoutManager(this, 3));


        // Same tile styling as the hot-city grid, but the label shows the spot name instead of the
        // city name.
        rvSpot.setAdapter(new CommonAdapter<CityBean>(this, R.layout.item_selected_city_header_item, mSpotDatas) {
            @Override
            public void convert(ViewHolder holder, final CityBean cityBean) {
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                tvName.setText(cityBean.getSpot());
                if (cityBean.isAdd()) {
                    tvName.setTextColor(AddCityActivity.this.getResources().getColor(R.color.color_theme));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_add_bg);
                } else {
                    tvName.setTextColor(AddCityActivity.this.getResources().getColor(R.color.c333333));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_header_bg);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addCity(cityBean);
                    }
                });

            }
        });
        rvSpot.setLayoutManager(new GridLayoutManager(this, 3));


        // Province tiles set the selected flag on the bean before putting it into the intent. This
        // activity is not finished here, so it stays below ChooseCityActivity.
        rvProvince.setAdapter(new CommonAdapter<CityBean>(this, R.layout.item_selected_city_header_item, provinceList) {
            @Override
            public void convert(ViewHolder holder, final CityBean cityBean) {
                holder.setText(R.id.tvName, cityBean.getProvinceZh());

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AddCityActivity.this, ChooseCityActivity.class);
                        cityBean.setSelectedCity(true);
                        intent.putExtra("BEAN_DATA", cityBean);
                        intent.putExtra("location", locationType);
                        startActivity(intent);
                    }
                });

            }
        });
        rvProvince.setLayoutManager(new GridLayoutManager(this, 3));

    }

    /**
     * A tap on the location row asks for location permission through EasyPermissionsManger. The
     * granted callback registered here is called from onPermissionsGranted and starts location().
     */
    private void initEvent() {

        permissionsManger = new EasyPermissionsManger();
        permissionsManger.setPermissionCallbacks(new EasyPermissionsManger.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                location();
            }
        });


        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                permissionsManger.sendRequestPermissions(AddCityActivity.this, "获取天气预报数据，需要授权定位权限，是否同意授权？", EasyPermissionsManger.locationPerm);

            }
        });

        ivSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchCity.setText("");
            }
        });

        // Each change re-runs search with the whole current text, not just the changed part.
        // afterTextChanged hides the empty view once the field is cleared.
        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                search(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(etSearchCity.getText().toString())) {
                    rlEmpty.setVisibility(View.GONE);
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // A tap adds the entry at that position in mSearchCityList, which can be either a local
        // city or a remote spot.
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Taps are ignored while isClickAllowed returns false, which guards against adding
                // the same item twice.
                if (ClickUtils.isClickAllowed()) {
                    addCity(mSearchCityList.get(position));
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });


    }

    /**
     * A new dialog is created on every call and replaces the reference, so dismissLoadDialog can
     * only dismiss the latest one.
     */
    private void showLoadDialog() {
        loadDialog = new LoacationLoadDialog(this);
        loadDialog.show();
    }

    private void dismissLoadDialog(){
        if(loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog and starts LocationUtli. On a fix it stops updates and fills the
     * location record: name, province and display name come from saved preferences, while lngLat
     * and street come from the callback. The street is also written into the static
     * WeatherManagerFragment.street. It then posts UpdateLocationCity, opens MainActivity and
     * finishes.
     */
    private void location() {
        showLoadDialog();
        locationUtli = new LocationUtli();
        locationUtli.initLocation(this, new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String city, String street, String lngLat, String district) {
                locationUtli.getLocationClient().stopLocation();
                dismissLoadDialog();
                WeatherManagerFragment.street = street;
                String provinces = SPUtils.getString(AddCityActivity.this, "default_provinces", "");
                String cityName = SPUtils.getString(AddCityActivity.this, "default_city_name", "");
                String showCityName = SPUtils.getString(AddCityActivity.this, "default_city", "");
                boolean hasLocationRecord = true;
                List<CityManage> cityManages = WeatherDBOperate.getInstance().queryLocationCityManager("isLocation");
                CityManage cityManage;
                // With no stored "isLocation" record a new one is inserted; otherwise the first
                // result is reused and updated, so repeated locating does not add more rows.
                if (DataUtils.isListEmpty(cityManages)) {
                    cityManage = new CityManage();
                    hasLocationRecord = false;
                } else {
                    cityManage = cityManages.get(0);
                }
                cityManage.setShowCityName(showCityName);
                cityManage.setLocationLatLng(lngLat);
                cityManage.setCityName(cityName);
                cityManage.setProvinces(provinces);
                cityManage.setStreet(street);
                cityManage.setType(1001);
                cityManage.setLocation("isLocation");

                if (hasLocationRecord) {
                    WeatherDBOperate.getInstance().updateCityManage(cityManage);
                } else {
                    WeatherDBOperate.getInstance().saveCityManage(cityManage);
                }
                EventBus.getDefault().post(new UpdateLocationCity(cityManage));
                startActivity(new Intent(AddCityActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onClose() {
                dismissLoadDialog();
                locationUtli.getLocationClient().stopLocation();
            }

            // On a location error the client is stopped only if it exists, and the warning dialog
            // reopens with a confirm button.
            @Override
            public void onReceiveError() {
                dismissLoadDialog();
                if (locationUtli.getLocationClient() != null) locationUtli.getLocationClient().stopLocation();
                showWaringDialog("确定");
            }
        });
    }

    /**
     * Acts only when the number of granted permissions equals the length of locationPerm, that is,
     * when every requested permission was granted. The isSuccess flag makes the callback fire at
     * most once for the manager built in initEvent.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied" + perms.size());
        if (perms != null && perms.size() == EasyPermissionsManger.locationPerm.length) {
            if (!permissionsManger.isSuccess()) {
                permissionsManger.setSuccess(true);
                permissionsManger.getPermissionCallbacks().onPermissionsGranted();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
    }

    /**
     * Hands the result to EasyPermissions, which calls the two callbacks above. startPremAction
     * then receives the prompt that offers to open the settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        EasyPermissionsManger.startPremAction(this, requestCode, permissions, grantResults, "获取天气预报数据，需要在设置中打开定位权限，是否前往授权？");
    }

    /**
     * An empty keyword restores the grids and hides the search list, the empty view and the delete
     * button. Otherwise the local beans are matched first and the remote spot request follows.
     */
    private void search(String keywold) {
        if (DataUtils.isListEmpty(mBodyDatas)) {
            return;
        }
        if (TextUtils.isEmpty(keywold)) {
            isRequest = false;
            flCity.setVisibility(View.VISIBLE);
            rvSearch.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
            mSearchCityList.clear();
            ivSearchDelete.setVisibility(View.INVISIBLE);
        } else {
            ivSearchDelete.setVisibility(View.VISIBLE);
            flCity.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
            mSearchCityList.clear();
            // Matches in both directions over the Chinese and English city, leader and province
            // fields. For example, the keyword "杭州市" contains the cityZh "杭州", and the keyword "杭"
            // is contained in "杭州", so both match that bean.
            for (CityBean cityBean : mBodyDatas) {
                boolean keywoldGet = keywold.contains(cityBean.getCityZh());
                keywoldGet = keywoldGet || keywold.contains(cityBean.getLeaderZh());
                keywoldGet = keywoldGet || keywold.contains(cityBean.getProvinceZh());

                //多语言支持
                keywoldGet = keywoldGet || keywold.contains(cityBean.getCityEn());
                keywoldGet = keywoldGet || keywold.contains(cityBean.getLeaderEn());
                keywoldGet = keywoldGet || keywold.contains(cityBean.getProvinceEn());

                boolean cityListContains = cityBean.getCityZh().contains(keywold);
                cityListContains = cityListContains || cityBean.getLeaderZh().contains(keywold);
                cityListContains = cityListContains || cityBean.getProvinceZh().contains(keywold);

                //多语言支持
                cityListContains = cityListContains || cityBean.getCityEn().contains(keywold);
                cityListContains = cityListContains || cityBean.getLeaderEn().contains(keywold);
                cityListContains = cityListContains || cityBean.getProvinceEn().contains(keywold);

                if (keywoldGet || cityListContains) {
                    mSearchCityList.add(cityBean);
                }
            }
            mSearchAdapter.setDatas(mSearchCityList);
            if (DataUtils.isListEmpty(mSearchCityList)) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }

            // The remote spot lookup sends the keyword as the "spot" parameter and is issued on
            // every non-empty keystroke.
            Map<String, Object> params = new HashMap<>();
            params.put("action", "city");
            params.put("spot", keywold);
            HttpAsyncTaskRequest.onWeatherGet(this,
                    new HttpConfig.Builder().setMapParameter(params).setUrl(HttpApiManager.TQ_SCENIC_SPOT_API).build(),
                    new HttpRequestListener() {
                        @Override
                        public void onSuccess(Object result) {
                            // Drops a response whose keyword no longer equals the field text, so
                            // results for an older keyword never get appended to a newer list.
                            if (!keywold.equals(etSearchCity.getText().toString())) return;
                            CityBean cityBean = new Gson().fromJson((String) result, CityBean.class);
                            // Only a non-empty list changes the view. Remote spots are appended
                            // after the local matches and reshaped as in initView. Their added
                            // state is not computed here, so stored spots are caught by the
                            // database check in addCity.
                            if (cityBean != null && cityBean.getList() != null && cityBean.getList().size() > 0) {
                                for (CityBean cityBeanLoad : cityBean.getList()) {
                                    LogUtil.e("cityBean", cityBeanLoad.getSpot());
                                    cityBeanLoad.setType(1002);
                                    cityBeanLoad.setCityZh(cityBeanLoad.getCity());
                                    cityBeanLoad.setProvinceZh(cityBeanLoad.getProvince());
                                    cityBeanLoad.setLon(cityBeanLoad.getLng());
                                    mSearchCityList.add(cityBeanLoad);
                                }
                                mSearchAdapter.setDatas(mSearchCityList);
                                if (DataUtils.isListEmpty(mSearchCityList)) {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    rlEmpty.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Errors are ignored, and the local matches stay on screen.
                        @Override
                        public void onError(String e) {

                        }
                    });
        }
    }

    /**
     * Checks run in this order: the isAdd flag, then the six-entry limit, then a database
     * duplicate check. The last two apply only when WeatherManagerFragment.mCityManageList is
     * non-empty. With six stored entries even a new city is refused.
     */
    private void addCity(final CityBean cityBean) {
        if (cityBean.isAdd()) {
            ToastUtil.showSystemToast(this, "您已经添加当前城市");
            return;
        }

        if (!DataUtils.isListEmpty(WeatherManagerFragment.mCityManageList)) {
            if (WeatherManagerFragment.mCityManageList.size() >= 6) {
                ToastUtil.showSystemToast(this, "最多添加6个城市或景区");
                return;
            }
            if (cityBean.getType() == 1001) {
                // Counts stored records with the same city name whose type is not 1002, so a
                // stored spot in that city does not block adding the city itself.
                int managerCity = LitePal.where("cityName = ? and type != ?", cityBean.getCityZh(), "1002").count(CityManage.class);
                if (managerCity > 0) {
                    ToastUtil.showSystemToast(this, "您已经添加当前城市");
                    return;
                }
            } else {
                int managerSpot = WeatherDBOperate.getInstance().searchSpotManage(cityBean.getSpot());
                if (managerSpot > 0) {
                    ToastUtil.showSystemToast(this, "您已经添加当前景区");
                    return;
                }
            }
        }

        // The display name is the spot for type 1002 and the city name otherwise. The coordinates
        // are joined as lat:lon, so lat 30.2 and lon 120.1 give "30.2:120.1".
        CityManage cityManage = new CityManage();
        cityManage.setShowCityName(1002 == cityBean.getType() ? cityBean.getSpot() : cityBean.getCityZh());
        cityManage.setLocationLatLng(cityBean.getLat() + ":" + cityBean.getLon());
        cityManage.setCityName(cityBean.getCityZh());
        cityManage.setProvinces(cityBean.getProvinceZh());
        cityManage.setType(cityBean.getType());
        cityManage.setLng(cityBean.getLon());
        cityManage.setSpot(cityBean.getSpot());
        cityManage.setLat(cityBean.getLat());
        cityManage.setCode(cityBean.getCode());
        // With a location type, the record carries that type and its values become the default
        // preferences; default_city_code also receives the city name. Without one, the record is
        // marked "noLocation".
        if (!TextUtils.isEmpty(locationType)) {
            cityManage.setLocation(locationType);
            SPUtils.putString(AddCityActivity.this, "default_city_name", cityManage.getCityName());
            SPUtils.putString(AddCityActivity.this, "default_city", cityManage.getShowCityName());
            SPUtils.putString(AddCityActivity.this, "default_city_code", cityManage.getCityName());
            SPUtils.putString(AddCityActivity.this, "default_provinces", cityManage.getProvinces());
            SPUtils.putString(AddCityActivity.this, "longitude_latitude", cityManage.getLocationLatLng());
        } else {
            cityManage.setLocation("noLocation");
        }
        WeatherDBOperate.getInstance().saveCityManage(cityManage);
        // CityManagerEvent also reaches getCityManagerEvent in this activity. The keyboard is
        // closed before MainActivity opens and this screen finishes.
        EventBus.getDefault().post(new CityManagerEvent());
        EventBus.getDefault().post(new WeatherManagerEvent());
        DisplayUtils.closeKeybord(AddCityActivity.this, etSearchCity);
        startActivity(new Intent(AddCityActivity.this, MainActivity.class));
        finish();
    }


    /**
     * The back key takes the same path as the cancel button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Closes the soft keyboard before finishing, so it does not stay open over the next screen.
     */
    private void onBack() {
        DisplayUtils.closeKeybord(AddCityActivity.this, etSearchCity);
        finish();
    }

    /**
     * Any posted CityManagerEvent finishes this screen on the main thread, including the one
     * posted by addCity itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerEvent(CityManagerEvent infoBean) {
        finish();
    }

    /**
     * Pairs with the EventBus registration in initView; without it, events would keep reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Resets the static CityBean.step to 0 every time this screen resumes, for example when
     * returning from ChooseCityActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CityBean.step = 0;
    }
}
