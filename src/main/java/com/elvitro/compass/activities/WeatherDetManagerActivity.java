package com.elvitro.compass.activities;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.elvitro.compass.R;
import com.elvitro.compass.adapter.ViewPage2FragmentAdapter;
import com.elvitro.compass.bean.ManyWeatherDataBean;
import com.elvitro.compass.fragment.WeatherDetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Day details: one WeatherDetailsFragment page per forecast day of the extra "BEAN_DATA", opening
 * on the day tapped on the weather page.
 */
public class WeatherDetManagerActivity extends com.elvitro.compass.base.BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_det_manager;
    }

    @Override
    public void initView() {
        super.initView();
        // The extra must be present; without it the next line fails.
        ManyWeatherDataBean manyWeatherDataBean = (ManyWeatherDataBean) getIntent().getSerializableExtra("BEAN_DATA");
        setTitleBar(false, manyWeatherDataBean.getCity(), null, null, R.drawable.icon_back_black, 0, null);
        // The city and the day's place in the forecast are set on the whole forecast; each page
        // reads them from its own day.
        List<Fragment> pages = new ArrayList<>();
        ArrayList<ManyWeatherDataBean> days = manyWeatherDataBean.getData();
        for (int i = 0; i < days.size(); i++) {
            // This writes into the day beans themselves, before each is handed to its page.
            days.get(i).setCity(manyWeatherDataBean.getCity());
            days.get(i).setSelectedPosition(i);
            WeatherDetailsFragment page = WeatherDetailsFragment.newInstance(days.get(i));
            // The last day has no following day, so setTomWeatherBean is not called for it.
            if (i + 1 < days.size()) {
                page.setTomWeatherBean(days.get(i + 1));
            }
            pages.add(page);
        }
        ViewPager2 viewPager = findViewById(R.id.vp_weather_det);
        viewPager.setAdapter(new ViewPage2FragmentAdapter(this, pages, null));
        // false jumps without a scroll animation; the position must lie within the pages built
        // above.
        viewPager.setCurrentItem(manyWeatherDataBean.getSelectedPosition(), false);
    }
}
