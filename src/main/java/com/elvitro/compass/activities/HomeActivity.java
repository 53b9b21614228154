/*
 * Sets the layout, then either builds the two pages at once when the PRIVACY_AGREE flag is already
 * stored, or shows the privacy dialog and waits. Confirming stores the flag before building the
 * pages, so later launches skip the dialog. Cancelling finishes the activity and stores nothing.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.elvitro.compass.R;
import com.elvitro.compass.adapter.ViewPageFragmentAdapter;
import com.elvitro.compass.fragment.CompassFragment;
import com.elvitro.compass.fragment.ToolFragment;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.view.NoScrollViewPager;
import com.elvitro.compass.view.PrivacyDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 首页：指南针与工具两页，底部按钮切换；首次启动先征得隐私同意。
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (SPUtils.getBoolean(this, "PRIVACY_AGREE", false)) {
            initPages();
            // Returning here keeps the dialog from being created once consent has been saved.
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        privacyDialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
            @Override
            public void onConfirmClick() {
                SPUtils.putBoolean(HomeActivity.this, "PRIVACY_AGREE", true);
                initPages();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
        privacyDialog.show();
    }

    private void initPages() {
        // List order fixes the page indexes the radio listener uses below: compass is 0, tools is
        // 1.
        List<Fragment> fragments = Arrays.asList(new CompassFragment(), new ToolFragment());
        NoScrollViewPager viewPager = findViewById(R.id.vp_home);
        viewPager.setAdapter(new ViewPageFragmentAdapter(getSupportFragmentManager(), fragments, null));
        RadioGroup radioGroup = findViewById(R.id.rg_home);
        // Any checked id other than rb_compass selects page 1; the switch is made without a scroll
        // animation.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> viewPager.setCurrentItem(checkedId == R.id.rb_compass ? 0 : 1, false));
    }
}
