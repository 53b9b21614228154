/*
 * Wraps the AdKlein SDK to load and show splash, banner, native express, reward video and
 * interstitial ads. Each load method first asks AdConstants.isOpen, builds an SDK ad object from a
 * placement ID in AdConstants and an anonymous listener, then calls load. Splash, banner, reward
 * and interstitial listeners call show themselves once onAdLoaded fires, while native ads are
 * attached and rendered by hand. The splash sits in a static field, so that field points at one
 * splash at a time across all instances. The other ad objects live in instance fields, so a second
 * load on the same manager replaces the earlier object.
 */
package com.elvitro.compass.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.LogUtil;
import com.iusmob.adklein.ad.AdKleinBannerAd;
import com.iusmob.adklein.ad.AdKleinBannerAdListener;
import com.iusmob.adklein.ad.AdKleinError;
import com.iusmob.adklein.ad.AdKleinInterstitialAd;
import com.iusmob.adklein.ad.AdKleinInterstitialAdListener;
import com.iusmob.adklein.ad.AdKleinNativeExpressAd;
import com.iusmob.adklein.ad.AdKleinNativeExpressAdData;
import com.iusmob.adklein.ad.AdKleinNativeExpressAdListener;
import com.iusmob.adklein.ad.AdKleinRewardVideoAd;
import com.iusmob.adklein.ad.AdKleinRewardVideoAdListener;
import com.iusmob.adklein.ad.AdKleinSplashAd;
import com.iusmob.adklein.ad.AdKleinSplashAdListener;

import java.util.ArrayList;
import java.util.List;

public class MobAdManager {
    /**
     * Slots for the first native loader.
     */
    private FrameLayout[] views;
    /**
     * Ads from the latest load of the first native loader, in SDK order. A closed ad's entry
     * becomes null rather than being removed, which keeps index i pointing at the ad shown in slot
     * i of views.
     */
    private List<AdKleinNativeExpressAdData> list = new ArrayList<>();
    //全局变量
    static AdKleinSplashAd nxSplash;
    //横幅
    AdKleinBannerAd kleinBanner;
    //激励
    AdKleinRewardVideoAd rewardVideo;
    //插屏
    AdKleinInterstitialAd kleinInterstitial;

    /**
     * @param mActivity        //加载广告activity
     * @param countdown        //跳过按钮
     * @param mContainer       //广告展示容器
     * @param interactionListener //开屏广告加载监听
     */
    public static void loadSplash(Context mActivity, TextView countdown, FrameLayout mContainer, SplashAdInteractionListener interactionListener) {
        // AdConstants.isOpen returns true at present, so this early exit is not taken; every
        // loader in this class uses the same gate.
        if (!AdConstants.isOpen(mActivity)) {
            return;
        }
        // The context is cast to Activity, so a non-Activity Context throws ClassCastException
        // here. The splash lives in a static field until it closes or fails, and a second call
        // replaces it before the first one's callbacks finish.
        nxSplash = new AdKleinSplashAd((Activity) mActivity, mContainer, AdConstants.SPLASH_ID, new AdKleinSplashAdListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    interactionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onAdClosed() {
                // Clearing the static field drops the reference to the finished splash. Calling
                // onDownloadStart(false) then onStart tells the caller the splash is over.
                nxSplash = null;
                if (interactionListener != null) {
                    interactionListener.onDownloadStart(false);
                    interactionListener.onStart();
                }
            }

            @Override
            public void onAdTick(int i) {
                Log.d("SplashAdActivity", "倒计时剩余时长" + i);
                if (countdown != null) {
                    // With i = 3 the label reads "3 | 跳过"; the same view serves as the skip
                    // control set below.
                    countdown.setText(i + " | 跳过");
                }
            }

            @Override
            public void onAdSkip() {
                if (interactionListener != null) {
                    interactionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onError(AdKleinError adKleinError) {
                // On error only the log and the static field are touched; onStart is called solely
                // from onAdClosed.
                Log.d("SplashAdActivity", "倒计时剩余时长" + adKleinError.getErrorMsg() + adKleinError.getErrorMsg());
                nxSplash = null;
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onAdLoaded() {
                if (interactionListener != null) {
                    interactionListener.onDownloadStart(false);
                }
                if (countdown != null) {
                    countdown.setVisibility(View.VISIBLE);
                }
                // show goes through the static field, so it acts on whichever splash the field
                // holds when this callback runs.
                nxSplash.show();
            }

        });

        // The countdown view is given to the SDK as its skip control only when one is supplied;
        // onAdLoaded makes it visible.
        if (countdown != null) {
            nxSplash.setSkipView(countdown);
        }
        nxSplash.load();
    }

    public void loadBanner(Activity activity, FrameLayout layout) {
        if (!AdConstants.isOpen(activity)) {
            return;
        }
        // Uses only the first of the three banner IDs, with the screen width in pixels as the ad
        // width.
        kleinBanner = new AdKleinBannerAd(activity, AdConstants.BANNER_ID[0], layout, new AdKleinBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // kleinBanner is assigned before load is called, so it is set by the time this
                // callback runs.
                kleinBanner.show();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(AdKleinError adKleinError) {

            }

            @Override
            public void onAdClose() {

            }
        }, getScreenWidth(activity), 0);
        kleinBanner.setAutoRefreshInterval(30);
        kleinBanner.load();
    }

    /**
     * Gives the full display width in pixels from getDefaultDisplay().getSize; a 1080-pixel-wide
     * screen yields 1080f. Used as the banner width and as the default native width.
     */
    private float getScreenWidth(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    /**
     * Shared by both native loaders, so a load through either one replaces the object the other
     * created.
     */
    private AdKleinNativeExpressAd nativeAd;

    /**
     * Requests count ads and places them in views in SDK order. The SDK should return no more ads
     * than views holds, because ad i goes into views[i] and a longer result would index past the
     * array.
     */
    public void loadNativeAd(final Activity activity, final FrameLayout[] views, int count, int width) {
        if (!AdConstants.isOpen(activity)) {
            return;
        }
        LogUtil.e("loadNativeAd", "onAdLoaded" + width);
        this.views = views;
        nativeAd = new AdKleinNativeExpressAd(activity, AdConstants.FEED_EXPRESS_ID[0], new AdKleinNativeExpressAdListener() {
            @Override
            public void onAdLoaded(List<AdKleinNativeExpressAdData> list) {
                if (list.size() > 0) {
                    // The list holds this load's ads only, so its indices match those of views.
                    MobAdManager.this.list.clear();
                    MobAdManager.this.list.addAll(list);
                    // Each ad's view is attached to its slot, rendered and made visible, in list
                    // order.
                    for (int i = 0; i < list.size(); i++) {
                        showNativeAd(activity, list.get(i), views[i]);
                    }
                }
                LogUtil.e("loadNativeAd", "onAdLoaded" + list.size());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose(AdKleinNativeExpressAdData adKleinNativeExpressAdData) {
                // Finds the view by the closed ad's position in the list. The ad's place is kept
                // empty, so the ads after it keep their indices.
                for (int i = 0; i < list.size(); i++) {
                    // Identity comparison against the field list, so only ad objects from the
                    // latest load can match. After a newer load, closing an ad from an older batch
                    // finds no slot, and entries already set to null never match a real ad.
                    if (list.get(i) == adKleinNativeExpressAdData) {
                        views[i].removeAllViews();
                        views[i].setVisibility(View.GONE);
                        list.set(i, null);
                    }
                }
            }

            @Override
            public void onError(AdKleinError adKleinError) {

            }

            @Override
            public void onRenderFail(AdKleinNativeExpressAdData adKleinNativeExpressAdData, AdKleinError adKleinError) {

            }
        }, width == 0 ? getScreenWidth(activity) : width, 0);
        // Video inside native ads plays muted.
        nativeAd.setAdPlayWithMute(true);
        // Asks for count ads in one request; they arrive together in onAdLoaded.
        nativeAd.load(count);
    }

    /**
     * Hands ads to adListener instead of placing them: the caller attaches and renders each ad's
     * view, and close events are forwarded unchanged. These ads are not stored in list, so the
     * close logic of the other loader never sees them.
     */
    public void loadNativeAd(final Activity activity, int count, int width, LoadNativeAdListener adListener) {
        if (!AdConstants.isOpen(activity)) {
            return;
        }
        LogUtil.e("loadNativeAd", "onAdLoaded" + width);
        this.views = views;
        nativeAd = new AdKleinNativeExpressAd(activity, AdConstants.FEED_EXPRESS_ID[0], new AdKleinNativeExpressAdListener() {
            @Override
            public void onAdLoaded(List<AdKleinNativeExpressAdData> list) {
                // An empty result makes no call on adListener, so the caller gets no signal when
                // zero ads come back.
                if (list.size() > 0) {
                    if (adListener != null) {
                        adListener.showNativeAd(list);
                    }
                }
                LogUtil.e("loadNativeAd", "onAdLoaded" + list.size());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose(AdKleinNativeExpressAdData adKleinNativeExpressAdData) {
                if (adListener != null) {
                    adListener.onAdClose(adKleinNativeExpressAdData);
                }
            }

            @Override
            public void onError(AdKleinError adKleinError) {

            }

            @Override
            public void onRenderFail(AdKleinNativeExpressAdData adKleinNativeExpressAdData, AdKleinError adKleinError) {

            }
        }, width == 0 ? getScreenWidth(activity) : width, 0);
        nativeAd.setAdPlayWithMute(true);
        nativeAd.load(count);
    }

    /**
     * showNativeAd receives each non-empty batch. onAdClose receives the ad the SDK reports
     * closed, and the caller removes it.
     */
    public interface LoadNativeAdListener {
        void showNativeAd(List<AdKleinNativeExpressAdData> adData);

        void onAdClose(AdKleinNativeExpressAdData adKleinNativeExpressAdData);
    }

    /**
     * Clears the slot before adding, so a slot holds one ad view at a time. render is called after
     * the view is attached, and the slot is made visible last.
     */
    private void showNativeAd(Activity activity, AdKleinNativeExpressAdData adKleinNativeExpressAdData, FrameLayout frameLayout) {
        frameLayout.removeAllViews();
        frameLayout.addView(adKleinNativeExpressAdData.getView());
        adKleinNativeExpressAdData.render(); //开始渲染
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 激励。视频广告
     *
     * @param mActivity         //加载广告activity
     * @param videoAdListener //激励视频广告加载监听
     */
    public void loadRewardVideoAd(Activity mActivity, RewardVideoAdListener videoAdListener) {
        // With ads switched off the reward is granted at once, so callers that go on from
        // onAdReward still go on; the method then returns without loading.
        if (!AdConstants.isOpen(mActivity)) {
            if (videoAdListener != null) {
                videoAdListener.onAdReward();
            }
            return;
        }
        rewardVideo = new AdKleinRewardVideoAd(mActivity, AdConstants.REWARD_VIDEO_ID, 0,
                true, new AdKleinRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // Shows as soon as the ad loads. Every later SDK event is passed one-to-one to
                // videoAdListener after a null check, and onError drops the SDK's error details.
                rewardVideo.show();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {
                if (videoAdListener != null) {
                    videoAdListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (videoAdListener != null) {
                    videoAdListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdReward() {
                if (videoAdListener != null) {
                    videoAdListener.onAdReward();
                }
            }

            @Override
            public void onError(AdKleinError adKleinError) {
                if (videoAdListener != null) {
                    videoAdListener.onError();
                }
            }
        });
        rewardVideo.load();
    }

    /**
     * 激励视频广告回调
     */
    public interface RewardVideoAdListener {
        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onAdReward();

        void onError();
    }

    /**
     * 插屏。
     *
     * @param mActivity        //加载广告activity
     */
    public void loadInterstitialAd(Activity mActivity) {
        if (!AdConstants.isOpen(mActivity)) {
            return;
        }
        // Screen width converted from pixels to dp, used to size the interstitial.
        int widthDIP = DisplayUtils.px2dip(mActivity, DisplayUtils.getScreenWidth(mActivity));
        LogUtil.e("loadInterstitialAd", "我进来了" + widthDIP);
        // Size arguments are 3 * widthDIP / 4 and widthDIP in integer arithmetic, with the
        // multiplication done first: a widthDIP of 360 gives 270 and 360, and 361 gives 1083 / 4 =
        // 270 and 361.
        kleinInterstitial = new AdKleinInterstitialAd(mActivity, AdConstants.INTERSTITIAL_ID, new AdKleinInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads, like the other full-screen formats here.
                kleinInterstitial.show();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onError(AdKleinError adKleinError) {

            }

            // Render outcomes are only logged, and nothing is reported to the caller.
            @Override
            public void onRenderFail(AdKleinError adKleinError) {
                LogUtil.e("loadInterstitialAd", adKleinError.getErrorCode() + " " + adKleinError.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {
                LogUtil.e("loadInterstitialAd", "onRenderSuccess");
            }
        }, 3 * widthDIP / 4, widthDIP);

        kleinInterstitial.load();
    }

    /**
     * Releases only the banner object; the splash, native, reward and interstitial objects are not
     * touched here.
     */
    public void destroy() {
        if (kleinBanner != null) {
            kleinBanner.destroy();
        }
    }

    /**
     * onDownloadStart(false) is called from every splash event except tick and error, and onStart
     * is called only after onAdClosed.
     */
    public interface SplashAdInteractionListener {
        void onDownloadStart(boolean isDownload);

        void onStart();
    }
}
