/*
 * Gives the single-fragment host a new LevelFragment each time it asks for one.
 */
package com.elvitro.compass.activities;

import androidx.fragment.app.Fragment;

import com.elvitro.compass.fragment.LevelFragment;

/**
 * 水平仪页面，承载 LevelFragment
 */
public class LevelActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new LevelFragment();
    }
}
