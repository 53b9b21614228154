/*
 * Base fragment that gives subclasses empty initView, initData and initEvent hooks to override,
 * three string fields for data, street and city name, and shortcuts that start an activity by
 * class, with or without a Bundle of extras.
 */
package com.elvitro.compass.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected String mBackdata;
    protected String mStreet;
    protected String mCityName;

    protected void initView(View mView) {

    }

    protected void initData() {

    }

    protected void initEvent() {

    }

    protected void startActivity(Class<?> AtivityName) {
        Intent intent = new Intent(getActivity(), AtivityName);
        startActivity(intent);
    }

    /**
     * This overload and the next take the same arguments in opposite order and do the same thing;
     * putExtras copies the bundle's entries into the intent.
     */
    protected void startActivity(Bundle bundle, Class<?> AtivityName) {
        Intent intent = new Intent(getActivity(), AtivityName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startActivity(Class<?> AtivityName, Bundle bundle) {
        Intent intent = new Intent(getActivity(), AtivityName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
