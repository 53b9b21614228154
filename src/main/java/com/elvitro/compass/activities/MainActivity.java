/*
 * Hosts the main screen: onCreate records the screen width in the static WIDTH, then puts a new
 * WeatherManagerFragment into fl_fragment, tagged with its simple class name. Window focus changes
 * are passed on to one optional OnWindowFocusChanged listener, and each setOnWindowFocusChanged
 * call replaces it.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.compass.R;
import com.elvitro.compass.adapter.ViewPageFragmentAdapter;
import com.elvitro.compass.fragment.AirFragment;
import com.elvitro.compass.fragment.WeatherManagerFragment;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.TitleBarUtil;
import com.elvitro.compass.view.NoScrollViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Static so other classes can read the screen width without a reference to this activity; it
     * is reset on every onCreate.
     */
    public static int WIDTH;
    public WeatherManagerFragment weatherManagerFragment;
    private ArrayList<Fragment> mFragmentList;
    private ViewPageFragmentAdapter viewPageFragmentAdapter;
    private AirFragment airFragment;
    private NoScrollViewPager noScrollViewPager;
    private RadioGroup radioGroup;
    OnWindowFocusChanged onWindowFocusChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        WIDTH = DisplayUtils.getScreenWidth(this);
        weatherManagerFragment = new WeatherManagerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears whatever fl_fragment already holds, and the tag lets the fragment be
        // found again by findFragmentByTag.
        transaction.replace(R.id.fl_fragment, weatherManagerFragment, weatherManagerFragment.getClass().getSimpleName()).commit();
        LogUtil.e("isOpen", AdConstants.isOpen(this) + "---" + AdConstants.getOpenAd(this));
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        weatherManagerFragment = new WeatherManagerFragment();
        mFragmentList.add(weatherManagerFragment);
        airFragment = new AirFragment();
        mFragmentList.add(airFragment);
    }

    public interface OnWindowFocusChanged {
        void onFocus(boolean focus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The listener is optional; when none is set, focus changes only reach the superclass.
        if (onWindowFocusChanged != null) {
            onWindowFocusChanged.onFocus(hasFocus);
        }
    }

    /**
     * Keeps a single listener, so a second registration replaces the first.
     */
    public void setOnWindowFocusChanged(OnWindowFocusChanged onWindowFocusChanged) {
        this.onWindowFocusChanged = onWindowFocusChanged;
    }

    private void initViews() {
        setTitleWhite(false);
    }

    /**
     * 沉浸式状态栏
     */
    public void setTitleWhite(boolean isWhite) {
        TitleBarUtil.setTransparencyStatusBar(this, isWhite);
    }

    public OnWindowFocusChanged getOnWindowFocusChanged() {
        return onWindowFocusChanged;
    }
}
