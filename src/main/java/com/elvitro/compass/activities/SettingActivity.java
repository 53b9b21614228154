package com.elvitro.compass.activities;

import androidx.fragment.app.Fragment;

import com.elvitro.compass.fragment.SettingFragment;

/**
 * Hosts the settings page.
 */
public class SettingActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Returns a new SettingFragment on each call.
        return new SettingFragment();
    }
}
