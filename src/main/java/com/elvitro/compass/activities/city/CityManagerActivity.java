/*
 * Shows the saved cities. The entry whose location is isLocation fills a header with its name,
 * street, temperature range and weather icon, and the other entries go into a list bound by
 * CityManagerAdapter. initView wires the views and the title's edit toggle, initData loads the
 * entries from the database and loads an ad, and initEvent wires the taps. The screen reloads on
 * CityManagerUpdateEvent and closes on CityManagerEvent. Leaving through callBack reports any
 * deletions made in the adapter.
 */
package com.elvitro.compass.activities.city;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.compass.R;
import com.elvitro.compass.base.BaseActivity;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.CityManagerUpdateEvent;
import com.elvitro.compass.bean.Event.CityManagerEvent;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.bean.WeatherManagerEvent;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.MyUtil;
import com.elvitro.compass.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityManagerActivity extends BaseActivity {
    private RecyclerView rvCityList;
    private CityManagerAdapter cityManagerAdapter;

    private FrameLayout flAddCity;
    private TextView tvTemperature;
    private ImageView ivWeather;
    private TextView tvCity;
    private FrameLayout flAd;
    private ArrayList<CityManage> cityList;
    private LinearLayout llLocation;

    @Override
    public void initView() {
        super.initView();
        setTitleBar(false,
                "",
                null,
                null,
                R.drawable.icon_back_black,
                0,
                null);
        TitleBarUtil.setTransparencyStatusBar(this, true);
        setTitleBackground(R.color.white);
        rvCityList = findViewById(R.id.rv_city_list);
        flAddCity = findViewById(R.id.fl_add_city);
        tvTemperature = findViewById(R.id.tv_temperature);
        ivWeather = findViewById(R.id.iv_weather);
        tvCity = findViewById(R.id.tv_city);
        flAd = findViewById(R.id.fl_ad);
        llLocation = findViewById(R.id.ll_location);

        // The right title button toggles delete mode: in delete mode it shows text in place of the
        // edit icon. Each toggle rebinds every row through setShowDelete.
        setTitleBar(false,
                "城市定位",
                null,
                null,
                R.drawable.icon_back_black,
                R.drawable.icon_edit_city,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter is assigned a few lines below, before any tap can reach this
                        // listener.
                        if (cityManagerAdapter.isShowDelete()) {
                            cityManagerAdapter.setShowDelete(false);
                            setRightBackground("", R.drawable.icon_edit_city);
                        } else {
                            cityManagerAdapter.setShowDelete(true);
                            setRightBackground("完成", 0);
                        }
                    }
                });
        setTextRightColor("#1E80FF");
        cityManagerAdapter = new CityManagerAdapter();
        rvCityList.setLayoutManager(new LinearLayoutManager(this));
        rvCityList.setAdapter(cityManagerAdapter);

        // Placeholder only; initCityData replaces this list on every load.
        cityList = new ArrayList<>();
        // Registration lets the two event handlers below receive events until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerEvent(CityManagerEvent infoBean) {
        finish();
    }

    /**
     * Another screen changed the saved entries, so the whole list and header are rebuilt from the
     * database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerUpdateEvent(CityManagerUpdateEvent infoBean) {
        initCityData();
    }

    @Override
    public void initData() {
        super.initData();
        initCityData();
        loadAd();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        flAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddCityActivity to pick a further city.
                startActivity(AddCityActivity.class);
            }
        });
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        flLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack();
            }
        });
    }

    /**
     * The entry whose location is "isLocation" goes to the header, never the list. If several
     * exist, only the last one is shown and removed, and any others are filtered out by the second
     * loop. An empty result empties the list too.
     */
    private void initCityData() {
        // A new list on each call keeps reloads from adding duplicate rows.
        cityList = new ArrayList<>();
        List<CityManage> manageArrayList = WeatherDBOperate.getInstance().loadCityManages();
        Log.e("manageArrayList", new Gson().toJson(manageArrayList));
        if (!DataUtils.isListEmpty(manageArrayList)) {
            CityManage manage = null;
            int index = 0;
            for (int i = 0; i < manageArrayList.size(); i++) {
                if ("isLocation".equals(manageArrayList.get(i).getLocation())) {
                    manage = manageArrayList.get(i);
                    index = i;
                }
            }
            if (manage != null) {
                initCityLocation(manage);
                // Removes by the index of the last match found in the loop above.
                manageArrayList.remove(index);
            }

            for (int i = 0; i < manageArrayList.size(); i++) {
                if (!"isLocation".equals(manageArrayList.get(i).getLocation())) {
                    cityList.add(manageArrayList.get(i));
                }
            }
        }
        // Replaces the adapter's data, so it also works as a refresh after an update event.
        cityManagerAdapter.setNewData(cityList);
    }

    /**
     * Appends the street only when it is non-null, and only in that case sets mCityName. The range
     * is drawn as high/low followed by the unit symbol, for example 25/18, and only when the low
     * value is non-null. The icon depends on the stored weather image and on whether it is night.
     */
    private void initCityLocation(CityManage cityManage) {
        if (cityManage.getStreet() != null) {
            mCityName = cityManage.getCityName();
            tvCity.setText(cityManage.getShowCityName() + " " + cityManage.getStreet());
        } else {
            tvCity.setText(cityManage.getShowCityName() + " ");
        }
        if (cityManage.getTempLow() != null) {
            tvTemperature.setText(cityManage.getTempHigh() + "/" + cityManage.getTempLow() + WeatherDataBean.getTemSymbol());
        }
        ivWeather.setImageResource(MyUtil.getCityWeatherImage(cityManage.getWeatherImage(), WeatherManager.isNight()));
    }

    private void loadAd() {
        // Loads a feed ad into the single ad container.
        new AdManager().loadFeed(this, null, 0, new FrameLayout[]{flAd});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        callBack();
    }

    /**
     * If anything was deleted, listeners get the deleted names, keyed in the order they were
     * deleted, so they can drop them, before the screen closes.
     */
    private void callBack() {
        // The flag is set by the adapter on the first delete attempt, so a screen with no
        // deletions closes without posting anything.
        if (cityManagerAdapter.isDelete()) {
            WeatherManagerEvent managerEvent = new WeatherManagerEvent();
            managerEvent.setAdd(false);
            managerEvent.setCityNameList(cityManagerAdapter.cityNameList);
            EventBus.getDefault().post(managerEvent);
        }
        finish();
    }
}
