/*
 * Implements IAdManager without loading anything. init and every load method have empty bodies,
 * except loadInteractionExpressAd, which only logs. No listener and no iGetAdState is ever called
 * from here.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import com.elvitro.compass.util.LogUtil;
import android.widget.FrameLayout;

/**
 * description: 快手
 */
public class KSManager implements IAdManager {

    @Override
    public void init(Context context) {

    }

    @Override
    public void loadInteractionExpressAd(Context context) {
        LogUtil.e("loadInteractionExpressAd", "快手");


    }

    /**
     * adInteractionListener never receives onStart from this manager.
     */
    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, com.elvitro.adlibrary.SplashAdInteractionListener adInteractionListener) {

    }


    @Override
    public void loadFeed(Activity activity, String source, int left, FrameLayout[] flAd) {

    }

    @Override
    public void loadBanner(Context context, FrameLayout mExpressContainer) {

    }

    IGetAdState iGetAdState;


    @Override
    public void loadReward(Context context, com.elvitro.adlibrary.RewardAdInteractionListener listener) {

    }

    public void setGetAdState(IGetAdState getAdState) {
        iGetAdState = getAdState;
    }

}
