/*
 * Screen that hides the title, sets the status-bar color and shows an ArFragment in the
 * fl_fragment container.
 */
package com.elvitro.compass.activities;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.compass.R;
import com.elvitro.compass.fragment.ArFragment;
import com.elvitro.compass.util.TitleBarUtil;

public class ArDetailsActivity extends com.elvitro.compass.base.BaseActivity {

    @Override
    public int getLayoutId() {
        // Reuses the air-details layout, which supplies the fl_fragment container that initView
        // fills.
        return R.layout.activity_air_details;
    }

    @Override
    public void initView() {
        super.initView();

        hideTitle();
        TitleBarUtil.setStatusBar(this, R.color.bag_color, false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ArFragment arFragment = new ArFragment();
        transaction.replace(R.id.fl_fragment,arFragment);
        transaction.commit();
    }
}
