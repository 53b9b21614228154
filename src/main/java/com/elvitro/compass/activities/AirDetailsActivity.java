/*
 * Screen that takes the city name, street and longitude/latitude strings from its launching intent
 * and passes them on, under the same keys, to an AirFragment placed in the fl_fragment container.
 * The title bar is hidden.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.compass.R;
import com.elvitro.compass.fragment.AirFragment;

/**
 * <pre>
 *     desc   : 空气质量
 * </pre>
 */
public class AirDetailsActivity extends com.elvitro.compass.base.BaseActivity {

    private String mCityName;
    private String mLlTude;
    private String mStreet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_details;
    }

    @Override
    public void initView() {
        super.initView();

        hideTitle();
        // Assumes the launching intent carries extras; getExtras() returns null when none were
        // put, and the next line would then throw.
        Bundle extras = getIntent().getExtras();
        mCityName = extras.getString("city_name");
        mStreet = extras.getString("Street");
        mLlTude = extras.getString("longitude_latitude");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AirFragment airFragment = new AirFragment();

        Bundle bundle = new Bundle();

        bundle.putString("city_name", mCityName);
        bundle.putString("longitude_latitude", mLlTude);
        bundle.putString("Street", mStreet);

        airFragment.setArguments(bundle);

        transaction.replace(R.id.fl_fragment, airFragment);
        transaction.commit();
    }

}
