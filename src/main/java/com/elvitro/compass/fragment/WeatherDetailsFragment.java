/*
 * Shows one day's forecast from a ManyWeatherDataBean that newInstance stores in the arguments
 * under "daily". onCreateView binds the views and builds both adapters in initView, then initData
 * reads the bean back and passes it to initWeather. initWeather fills the text views, hands the
 * hourly list and the life-index list to their adapters, works out the lunar date, requests that
 * day's calendar text over HTTP and loads a feed ad. The stored dailyBean is read again later by
 * the calendar click and by the life-index dialog, so both reflect the last bean given to
 * initWeather.
 */
package com.elvitro.compass.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.calendar.CalendarActivity;
import com.elvitro.compass.adapter.LifeIndexAdapter;
import com.elvitro.compass.adapter.Weather24HoursAdapter;
import com.elvitro.compass.bean.CalendarBean;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.bean.WeatherLifeIndex;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.DateUtil;
import com.elvitro.compass.util.MyUtil;
import com.elvitro.compass.view.LifeIndexDialog;
import com.elvitro.compass.view.NoScrollRecyclerView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe：天气单日详情页
 */

public class WeatherDetailsFragment extends BaseFragment {
    private ImageView ivWeather;
    private TextView tvWeather, tvTemperature;
    private TextView tvHumidity, tvAir, tvUv, tvRain, tvWindLevel, tvWindName, tvSun;
    private LinearLayout llWeatherHpa;
    private Weather24HoursAdapter weather24HoursAdapter;
    private NoScrollRecyclerView rv24HourWeather;
    private FrameLayout flAd, flAdBanner;
    private ManyWeatherDataBean dailyBean;
    private TextView tvWeaDaysTitle;
    private LifeIndexAdapter lifeIndexAdapter;
    private RecyclerView rvLifeIndex;
    private LifeIndexDialog lifeIndexDialog;
    private ManyWeatherDataBean tomWeatherBean;
    private TextView tvYi, tvJi, tvMaleDate, tvFarmersDate;
    private LinearLayout llCalendar;

    /**
     * Read only inside initWeather, where it goes to the hourly adapter, so it must be set before
     * the view is created or before a later initWeather call; setting it afterwards does not
     * refresh the list.
     */
    public void setTomWeatherBean(ManyWeatherDataBean tomWeatherBean) {
        this.tomWeatherBean = tomWeatherBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initWeather returns early while ivWeather is null and uses both
        // adapters, so initView must run before initData; initEvent attaches to lifeIndexAdapter,
        // which initView creates.
        View viewLayout = inflater.inflate(R.layout.fragment_weather_details, container, false);
        initView(viewLayout);
        initData();
        initEvent();
        return viewLayout;
    }


    @Override
    protected void initView(View viewLayout) {
        super.initView(viewLayout);
        tvWeather = viewLayout.findViewById(R.id.tv_weather);
        tvTemperature = viewLayout.findViewById(R.id.tv_temperature);
        tvHumidity = viewLayout.findViewById(R.id.tv_humidity);
        tvAir = viewLayout.findViewById(R.id.tv_air);
        tvUv = viewLayout.findViewById(R.id.tv_uv);
        tvRain = viewLayout.findViewById(R.id.tv_hpa);
        tvWindLevel = viewLayout.findViewById(R.id.tv_wind_level);
        tvWindName = viewLayout.findViewById(R.id.tv_wind_name);
        tvSun = viewLayout.findViewById(R.id.tv_sun);

        ivWeather = viewLayout.findViewById(R.id.iv_weather);
        llWeatherHpa = viewLayout.findViewById(R.id.ll_weather_hpa);
        flAd = viewLayout.findViewById(R.id.fl_ad1);


        tvWeaDaysTitle = viewLayout.findViewById(R.id.tv_wea_days_title);
        rv24HourWeather = viewLayout.findViewById(R.id.rv_24_hour_weather);
        rvLifeIndex = viewLayout.findViewById(R.id.rv_life_index);
        flAdBanner = viewLayout.findViewById(R.id.fl_ad2);
        tvYi = viewLayout.findViewById(R.id.tv_yi);
        tvJi = viewLayout.findViewById(R.id.tv_ji);
        tvMaleDate = viewLayout.findViewById(R.id.tv_male_date);
        tvFarmersDate = viewLayout.findViewById(R.id.tv_farmers_date);
        llCalendar = viewLayout.findViewById(R.id.ll_calendar);


        weather24HoursAdapter = new Weather24HoursAdapter(getActivity());
        // Hourly entries scroll sideways in a single row.
        rv24HourWeather.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv24HourWeather.setAdapter(weather24HoursAdapter);

        lifeIndexAdapter = new LifeIndexAdapter();
        // Life-index items are laid out three to a row.
        rvLifeIndex.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvLifeIndex.setAdapter(lifeIndexAdapter);

        // dailyBean is read when the click happens, so the calendar opens on the date of the bean
        // most recently passed to initWeather.
        llCalendar.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            intent.putExtra("date", dailyBean.getDate());
            startActivity(intent);
        });


    }


    @Override
    protected void initData() {
        super.initData();
        // The bean comes back from the arguments that newInstance filled.
        ManyWeatherDataBean dailysBean = (ManyWeatherDataBean) getArguments().getSerializable("daily");
        initWeather(dailysBean);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The position indexes the adapter's current data, which initWeather replaces with the
        // day's index list.
        lifeIndexAdapter.setOnItemClickListener((adapter, view, i) -> {
            WeatherLifeIndex weatherLifeIndex = lifeIndexAdapter.getData().get(i);
            skipToDetailInterface(weatherLifeIndex);
        });

    }

    /**
     * The dialog is created on first use and reused afterwards. Its subtitle is the city plus the
     * current text of the weather and temperature views, so it shows what initWeather last wrote
     * there.
     */
    private void skipToDetailInterface(WeatherLifeIndex weatherLifeIndex) {
        if (lifeIndexDialog == null) {
            lifeIndexDialog = new LifeIndexDialog(getActivity());
        }
        lifeIndexDialog.setData(weatherLifeIndex.getTitle(), weatherLifeIndex.getLevel(), weatherLifeIndex.getDesc(), dailyBean.getCity() + " " + tvWeather.getText().toString() + " " + tvTemperature.getText().toString());
        lifeIndexDialog.show();
    }


    /**
     * Stores the bean before the view check, so a call made before the views exist keeps the data
     * for the later click and dialog handlers. Any exception, such as a date without three parts
     * or a non-numeric air value, leaves the rest of the views unfilled without an error.
     */
    public void initWeather(ManyWeatherDataBean dailyBean) {
        try {
            this.dailyBean = dailyBean;
            if (ivWeather == null) return;
            // The day or night variant of the icon follows the flag from WeatherManager, not any
            // field of the bean.
            ivWeather.setImageResource(MyUtil.getWeatherImage(dailyBean.getWea_img(), WeatherManager.isNight()));
            tvWeather.setText(dailyBean.getWea());
            // For example, tem1 "3" and tem2 "12" give "3 ~ 12" followed by the temperature
            // symbol.
            tvTemperature.setText(dailyBean.getTem1() + " ~ " + dailyBean.getTem2() + WeatherDataBean.getTemSymbol());
            tvSun.setText(dailyBean.getSunrise() + "/" + dailyBean.getSunset());

            // A null or empty value leaves the view's text unchanged; "40" is shown as "40%".
            if (!TextUtils.isEmpty(dailyBean.getRain())) {
                tvRain.setText(dailyBean.getRain() + "%");
            }


            if (!TextUtils.isEmpty(dailyBean.getHumidity())) {
                tvHumidity.setText(dailyBean.getHumidity());
            }

            if (!TextUtils.isEmpty(dailyBean.getUvDescription())) {
                tvUv.setText("" + dailyBean.getUvDescription());
            }


            // An empty air value falls back to the string "8" before parsing. A value such as "55"
            // is shown as its level, a slash, then "55"; non-numeric text throws and ends the
            // method in the catch.
            String air = TextUtils.isEmpty(dailyBean.getAir()) ? "8" : dailyBean.getAir();
            String level = WeatherManager.getQirLevel(Float.valueOf(air));
            tvAir.setText(level + "/" + air);

            // Wind level and name come from the first hourly entry only; a day without hours
            // leaves them as they are.
            if (!DataUtils.isListEmpty(dailyBean.getHours())) {
                tvWindLevel.setText(dailyBean.getHours().get(0).getWin());
                tvWindName.setText(WeatherManager.getWindLevel(dailyBean.getHours().get(0).getWin_speed()));
            }

            // The fourth argument is true only for the first day, selected position 0.
            weather24HoursAdapter.setData(dailyBean, tomWeatherBean, dailyBean.getHours(), dailyBean.getSelectedPosition() == 0, rv24HourWeather);
            lifeIndexAdapter.setNewData(dailyBean.getIndex());


            // The section title is chosen from three fixed strings: one for position 0, one for
            // position 1, and one for every other position.
            if (dailyBean.getSelectedPosition() == 0) {
                tvWeaDaysTitle.setText("未来24小时预报");
            } else if (dailyBean.getSelectedPosition() == 1) {
                tvWeaDaysTitle.setText("明天24小时预报");
            } else {
                tvWeaDaysTitle.setText("当天24小时预报");
            }


            //公历&农历
            String[] split = dailyBean.getDate().split("-");
            // The date is split on "-" into year, month and day parts; a date with parts year, 7
            // and 9 is shown as "7月9日".
            Calendar calendar = Calendar.getInstance();
            // The month is lowered by one because Calendar months count from zero, so 7 becomes 6.
            // Hour and minute keep the current time.
            calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
            // DateUtil works from the Calendar just set, and its text is appended after the lunar
            // prefix.
            String lunarCalendar = new DateUtil(calendar).toString();
            tvMaleDate.setText(split[1] + "月" + split[2] + "日");
            tvFarmersDate.setText(" 农历" + lunarCalendar);

            //日历
            getCalendar(dailyBean.getDate());
            // A fresh feed ad is requested into flAd each time initWeather gets this far.
            loadExpressAd();
        } catch (Exception e) {

        }

    }

    private void loadExpressAd() {
        AdManager adManager = new AdManager();
        FrameLayout[] adFrameLayouts = new FrameLayout[1];
        adFrameLayouts[0] = flAd;
        // The single-slot array gives the ad loader only flAd to fill.
        adManager.loadFeed(getActivity(), null, 0, adFrameLayouts);
    }


    /**
     * The bean must be Serializable to go into the Bundle; initData reads it back under the same
     * "daily" key once the view is created.
     */
    public static WeatherDetailsFragment newInstance(ManyWeatherDataBean dailyBean) {

        WeatherDetailsFragment weatherDetailsFragment = new WeatherDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("daily", dailyBean);
        weatherDetailsFragment.setArguments(args);
        return weatherDetailsFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void getCalendar(String date) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("date", date);
        // The date is sent as the only request parameter to the calendar API.
        HttpConfig httpConfig = new HttpConfig.Builder().setMapParameter(requestMap).setUrl(HttpApiManager.TQ_CALENDAR_API).build();
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), httpConfig, new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // The result is taken as a JSON string and parsed by Gson into a CalendarBean.
                // When Gson returns null, the yi and ji texts are left as they were.
                String data = (String) result;
                Gson gson = new Gson();
                CalendarBean calendarBean = gson.fromJson(data, CalendarBean.class);
                if (calendarBean != null) {
                    // Appending an empty string turns each value into its text form before it is
                    // set.
                    tvYi.setText(calendarBean.getYi() + "");
                    tvJi.setText(calendarBean.getJi() + "");

                }
            }

            // Errors are ignored, so a failed request leaves the yi and ji views unchanged.
            @Override
            public void onError(String msg) {
            }
        });
    }

}
