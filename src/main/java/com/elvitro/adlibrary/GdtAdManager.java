/*
 * Implements IAdManager on GDTAdSdk. init starts the SDK, and loadInteractionExpressAd loads a
 * unified interstitial and shows it once rendered. loadFeed loads one native express ad into
 * flAd[0], loadSplash fetches a splash straight into its container, and loadReward does nothing.
 * No-ad errors from these three loaders go to iGetAdState, filled by setGetAdState, while splash
 * progress goes to the listener passed in. The interstitial is held in the iad field because its
 * render callback shows it through that field.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import com.elvitro.compass.util.DateUtil;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.SPUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * description: 广点通
 */
public class GdtAdManager implements IAdManager {

    private static final String TAG = "GdtAdManager";

    @Override
    public void init(Context context) {

        // The SDK is set up with initWithoutStart and then start; the result of start is only
        // logged, so no loader learns whether it failed.
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Log.e("GdtAdManager", "SDK  onStartSuccess: ");
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e("GdtAdManager", "gdt onStartFailed:" + e.toString());
            }
        });
    }

    /**
     * The render callback reads this field when it fires, so after a second
     * loadInteractionExpressAd call it shows the newest instance.
     */
    UnifiedInterstitialAD iad;

    @Override
    public void loadInteractionExpressAd(Context context) {
        // context must be an Activity. The listener is built inside the constructor call that
        // produces the ad, so it reaches the ad through the iad field rather than a local.
        iad = new UnifiedInterstitialAD((Activity) context, AdConstants.INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onRenderSuccess() {
                // Both saveOpenAd(context, 3) and today's date in DateUtil.FORMAT_YMD under the
                // key OPEN_AD_TYPE are written before the null check, so both are stored even if
                // iad is null.
                AdConstants.saveOpenAd(context, 3);
                SPUtils.putString(context, "OPEN_AD_TYPE", DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
                if (iad != null) {
                    iad.show();
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onNoAD(AdError error) {
                // Logs code then message but forwards message then code: code 5 with "x" logs "5x"
                // and forwards "x5".
                LogUtil.e(TAG, "loadInteractionExpressAd: " + error.getErrorCode() + error.getErrorMsg());
                if (iGetAdState != null) {
                    iGetAdState.onError(error.getErrorMsg() + error.getErrorCode());
                }

            }

            @Override
            public void onVideoCached() {

            }

            // Only onNoAD reaches iGetAdState; render failures do nothing.
            @Override
            public void onRenderFail() {

            }
        });
        iad.loadAD();
    }

    /**
     * Requests exactly one express ad for pid, as wide as the screen less left and with automatic
     * height, and shows it only in flAd[0]; other containers are never touched. Closing the ad
     * stores false under a preference key equal to pid and hides flAd[0]. Video ads are set to
     * autoplay muted.
     */
    @Override
    public void loadFeed(Activity context, String pid, int left, FrameLayout[] flAd) {

        NativeExpressAD nativeExpressAD = new NativeExpressAD(context,
                new ADSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, left)), ADSize.AUTO_HEIGHT),
                pid, new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Log.i("GdtAdManager", "onADLoaded: " + adList.size());
                // Only the first view is used, and get(0) needs the list to hold at least one
                // entry.
                NativeExpressADView nativeExpressADView = adList.get(0);
                // 2 为视频广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    // Every method of this media listener is empty, and it is attached only to
                    // video ads.
                    nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                        }

                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView,
                                                 AdError error) {
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                        }
                    });
                }

                // render() runs before the container check, so when flAd[0] already has a child
                // the new view is rendered but never added.
                nativeExpressADView.render();
                if (flAd[0].getChildCount() == 0) {
                    flAd[0].addView(nativeExpressADView);
                    context.runOnUiThread(() -> flAd[0].setVisibility(View.VISIBLE));
                }


            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // The view is hidden along with its container but not removed, so flAd[0] still
                // has a child and a later loadFeed will not fill it.
                SPUtils.putBoolean(context, pid, false);
                context.runOnUiThread(() -> flAd[0].setVisibility(View.GONE));
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e("GdtAdManager", "onNoAD: " + error.getErrorMsg() + error.getErrorCode());
                if (iGetAdState != null) {
                    iGetAdState.onError(error.getErrorMsg() + error.getErrorCode());
                }
            }

        });
        // Video options are applied after construction and before loadAD, which asks for a count
        // of one.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.loadAD(1);

    }

    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        // The splash ad is fetched and shown in the container by fetchAndShowIn. onADDismissed
        // hands off to the caller with onStart, but onNoAD reports only to iGetAdState.
        SplashAD splashAD = new SplashAD(context, AdConstants.SPLASH_ID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (adInteractionListener != null) {
                    adInteractionListener.onStart();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e("GdtAdManager", "loadSplash: " + error.getErrorMsg() + error.getErrorCode());
                if (iGetAdState != null) {
                    iGetAdState.onError(error.getErrorMsg() + error.getErrorCode());
                }
            }

            // onADPresent and onADClicked both send onDownloadStart(false), matching the render
            // and click calls in CsjAdManager.
            @Override
            public void onADPresent() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onADClicked() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }

        });
        // fetchAndShowIn loads and displays in one step into mSplashContainer; no reference to
        // splashAD is kept after this call.
        splashAD.fetchAndShowIn(mSplashContainer);
    }

    /**
     * Empty: the listener receives no callback from this manager.
     */
    @Override
    public void loadReward(Context context, RewardAdInteractionListener listener) {

    }

    /**
     * Error sink for the three loaders, null until setGetAdState runs. Callbacks read it when they
     * fire, so setting a new one later redirects pending errors.
     */
    IGetAdState iGetAdState;

    public void setGetAdState(IGetAdState getAdState) {
        iGetAdState = getAdState;
    }
}
