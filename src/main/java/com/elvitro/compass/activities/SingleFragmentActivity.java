/*
 * Base for activities that show one fragment. Subclasses supply it through createFragment, and
 * onCreate adds it to fragment_containers in the fm_activity layout.
 */
package com.elvitro.compass.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvitro.compass.R;

public abstract class SingleFragmentActivity extends BaseActivity {
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_containers);
        // After recreation, for example on rotation, the fragment manager restores the old
        // fragment. createFragment therefore runs only when the container is empty, which avoids a
        // duplicate.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_containers, fragment).commit();
        }
    }
}
