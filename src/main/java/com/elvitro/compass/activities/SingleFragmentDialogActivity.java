/*
 * Hosts a single fragment the same way SingleFragmentActivity does, but is built on
 * BaseActivitySimple; createFragment supplies the fragment placed in fragment_containers.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvitro.compass.R;

public abstract class SingleFragmentDialogActivity extends BaseActivitySimple {
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_containers);
        // The null check skips creation when the container already holds a fragment restored from
        // saved state, so recreation does not add a second one.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_containers, fragment).commit();
        }
    }

}
