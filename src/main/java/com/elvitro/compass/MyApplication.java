/*
 * Sets up the LitePal database library and then the ad manager once, when the application process
 * starts.
 */
package com.elvitro.compass;

import android.app.Application;

import com.elvitro.adlibrary.AdManager;

import org.litepal.LitePal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        AdManager.getInstance().init(this);
    }
}
