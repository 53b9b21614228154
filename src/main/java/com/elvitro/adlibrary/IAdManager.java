/*
 * Contract implemented by CsjAdManager, GdtAdManager and KSManager: each must implement
 * loadInteractionExpressAd, loadSplash and loadReward, while init, both loadFeed overloads,
 * loadBanner and request default to empty bodies.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.elvitro.compass.http.HttpCallListener;

public interface IAdManager {

    default void init(Context context) {

    }

    void loadInteractionExpressAd(Context context);


    void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener);


    default void loadFeed(Activity context, String pid, int left, FrameLayout[] flAd) {

    }

    /**
     * None of the three managers overrides this overload, so calling it does nothing for them.
     */
    default void loadFeed(Activity context, String pid, int left, FrameLayout[] flAd, String source_2) {

    }


    default void loadBanner(Context context, FrameLayout mExpressContainer) {

    }


    default void request(Context context, HttpCallListener callListener) {

    }


    void loadReward(Context context, com.elvitro.adlibrary.RewardAdInteractionListener listener);
}
