/*
 * Implements IAdManager on top of TTAdSdk. init builds the SDK config and starts it, and each
 * loader that requests ads asks TTAdSdk.getAdManager() for a fresh TTAdNative, builds an AdSlot
 * and does the rest inside SDK callbacks, so no loader returns a result directly. Splash, feed and
 * full-screen load errors go to the shared iGetAdState field, which setGetAdState fills. Splash
 * progress and reward events go to the listener passed into the call. Apart from iGetAdState, no
 * state outlives a call.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.LogUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * description: 穿山甲
 */
public class CsjAdManager implements IAdManager {
    private static final String TAG = "CsjAdManager";

    @Override
    public void init(Context context) {

        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .appName(AdConstants.APP_NAME)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //是否打开调试日志
                .directDownloadNetworkType(new int[]{2}) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .customController(new TTCustomController() {
                    // alist is the only TTCustomController method overridden here; it returns
                    // true, and every other hook keeps the behaviour inherited from
                    // TTCustomController.
                    @Override
                    public boolean alist() {
                        return true;
                    }

                })
                .build();
        //初始化sdk
        TTAdSdk.init(context, config);
        // The outcome of start is only logged under the tag loadSdk; neither success nor failure
        // reaches iGetAdState or any caller, so the loaders cannot tell whether the SDK started.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.e("loadSdk", "render 成功了");
            }

            @Override
            public void fail(int code, String msg) {
                Log.e("loadSdk", "render onError: 我进来了" + msg + code);
            }
        });
    }

    /**
     * Requests one splash ad with a timeout of 3000 and no retry. The listener gets
     * onDownloadStart(false) when the ad renders and again when it is clicked. It gets onStart
     * when the ad closes or when a rendered ad cannot be shown, which is the hand-off to the next
     * screen. Load and render failures go only to iGetAdState, so the listener hears nothing on
     * those paths.
     */
    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstants.CSJ_SPLASH_ID) //广告位id
                .setExpressViewAcceptedSize(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context))
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Message and code are joined with no separator, both in the log and for
                // iGetAdState: message "x" with code 5 becomes "x5".
                LogUtil.e(TAG, "loadSplash: " + error.getMsg() + error.getCode());
                if (iGetAdState != null) {
                    iGetAdState.onError(error.getMsg() + error.getCode());
                }
            }

            // A render failure goes to iGetAdState like a load failure.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A null ad ends the callback without onStart, so the listener is not told to move
                // on.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                Log.e("loadSplash", "成功了" + (ad.getSplashView() == null));
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
                // The checks run left to right, so the Activity cast is reached only when both a
                // view and a container exist, and context must then be an Activity or the cast
                // throws ClassCastException. A missing view, a missing container or a finishing
                // activity skips showing and calls onStart at once.
                if (ad.getSplashView() != null && mSplashContainer != null && !((Activity) context).isFinishing()) {
                    //把SplashView 添加到ViewGroup中
                    ad.showSplashView(mSplashContainer);
                } else {
                    //必须调用当前进入到下一个activity代码
                    if (adInteractionListener != null) {
                        adInteractionListener.onStart();
                    }
                }
                //设置SplashView的交互监听器
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                    }

                    // A click sends the same onDownloadStart(false) that rendering already sent,
                    // so the listener can receive it twice for one ad.
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onDownloadStart(false);
                        }

                    }

                    // Every close, whatever its closeType, sends onStart; when the view could not
                    // be shown, onStart was already sent above.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onStart();
                        }
                    }
                });
                // Only download-type ads get the download listener below; for any other ad the
                // callback ends here with just the splash listener attached.
                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return;
                }
                ad.setDownloadListener(new TTAppDownloadListener() {
                    boolean hasShow = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!hasShow) {
                            hasShow = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                Log.e("loadSplash", "render onError: 我进来了" + error.getMsg() + error.getCode());
                if (iGetAdState != null) {
                    iGetAdState.onError(error.getMsg() + error.getCode());
                }
            }


        }, 3000); //超时时间

    }

    /**
     * No banner is requested from this SDK; the container passed in is left untouched.
     */
    @Override
    public void loadBanner(Context context, FrameLayout mExpressContainer) {

    }

    /**
     * Requests up to flAd.length express feed ads for pid and fills at most flAd[0] and flAd[1],
     * each only while it has no children. Example: with two containers where flAd[0] already holds
     * a view, the first ad with a view goes into flAd[1], and a second ad has nowhere to go but is
     * still given listeners and rendered. flAd needs at least one container, because flAd[0] is
     * read for every ad that has a view.
     */
    @Override
    public void loadFeed(Activity context, String pid, int left, FrameLayout[] flAd) {
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        Log.e("loadFeed", "render onError: 我进来了");
        // Width is the screen width minus left converted by dip2px, turned back by px2dip, so left
        // is taken in the units dip2px expects; setAdCount asks for one ad per container.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(pid)

                .setSupportDeepLink(true)
                .setAdCount(flAd.length)
                .setExpressViewAcceptedSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, left)), 0)//期望模板广告view的size,单位dp，高度传入0表示高度自适应
                .build();


        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Errors are logged as code then message but forwarded as message then code: code
                // 5 with "x" logs "5x" and forwards "x5".
                LogUtil.e(TAG, "loadFeed: " + code + message);
                if (iGetAdState != null) {
                    iGetAdState.onError(message + code);
                }

            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e("loadFeed", "render onNativeExpressAdLoad:");
                // A null or empty list returns quietly: no container is shown and iGetAdState is
                // not called.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.e("loadFeed", "render onFeedAdLoad:" + ads.size());

                for (TTNativeExpressAd ad : ads) {
                    // An ad without an express view is not placed, but it still gets the dislike
                    // and interaction listeners and is rendered.
                    if (ad.getExpressAdView() != null) {
                        // A container counts as free only while it has no children, so one filled
                        // by an earlier loadFeed call is skipped.
                        if (flAd[0].getChildCount() == 0) {
                            flAd[0].addView(ad.getExpressAdView());
                            context.runOnUiThread(() -> flAd[0].setVisibility(View.VISIBLE));
                        } else if (flAd.length > 1 && flAd[1].getChildCount() == 0) {
                            flAd[1].addView(ad.getExpressAdView());
                            context.runOnUiThread(() -> flAd[1].setVisibility(View.VISIBLE));

                        }

                    }
                    // The dislike callback captures this loop's ad, so choosing dislike on one ad
                    // affects only the container holding that ad's view.
                    ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // The container that holds the disliked ad is hidden.
                            for (FrameLayout container : flAd) {
                                // The view is fetched again when the user chooses and matched with
                                // indexOfChild. An ad that was never placed matches no container
                                // and hides nothing, and a matched view is hidden with its
                                // container, not removed.
                                if (container.indexOfChild(ad.getExpressAdView()) >= 0) {
                                    context.runOnUiThread(() -> container.setVisibility(View.GONE));
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    //设置渲染监听
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.e("onAdClicked", type + "---");

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }

                        // Render results are ignored; placement and visibility are set before
                        // render() is called, once these listeners are attached.
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                        }
                    });
                    //调用render开始渲染广告
                    ad.render();
                }
            }

        });

    }

    /**
     * Loads one vertical reward video and shows it as soon as it is cached, so context must be an
     * Activity. The main listener and the play-again listener both forward closes to onAdClose and
     * errors to onVideoError. A load error also uses onVideoError, so the listener cannot tell a
     * failed load from a failed playback.
     */
    @Override
    public void loadReward(Context context, RewardAdInteractionListener listener) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(AdConstants.CSJ_REWARD_VIDEO_ID)
                //期望模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                //用于标注此次的广告请求用户的id
                .setUserID("tag123")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //请求广告
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("CsjAdManager", "Callback --> onError: " + code + ", " + message);
                if (listener != null) {
                    listener.onVideoError();
                }

            }

            // This overload has no ad to show and only logs; showing is done by the overload
            // below, which receives the ad.
            @Override
            public void onRewardVideoCached() {
                Log.e("CsjAdManager", "Callback --> onRewardVideoCached");
            }

            //视频缓存完成后展示广告
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e("CsjAdManager", "Callback --> onRewardVideoCached");
                // The cached ad is shown right away through the Activity cast; a non-Activity
                // context throws ClassCastException here.
                ad.showRewardVideoAd((Activity) context);
            }

            //视频广告素材加载到
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("CsjAdManager", "Callback --> onRewardVideoAdLoad");
                //视频广告的交互监听
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("CsjAdManager", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("CsjAdManager", "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("CsjAdManager", "Callback --> rewardVideoAd close");

                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("CsjAdManager", "Callback --> rewardVideoAd complete");
                        //视频播放完成
                        if (listener != null) {
                            // onRewardVerify can reach the listener up to three times for one
                            // view: on complete, on a valid SDK reward verify and on skip. The
                            // listener must tolerate repeats.
                            listener.onRewardVerify();
                        }
                    }


                    @Override
                    public void onVideoError() {
                        Log.e("CsjAdManager", "Callback --> rewardVideoAd error");
                        if (listener != null) {
                            listener.onVideoError();
                        }
                    }

                    // The listener is told of a reward only when the SDK reports it as valid.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // rewardAmount, rewardName, errorCode and errorMsg reach only the log,
                        // because the listener's onRewardVerify takes no arguments.
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("CsjAdManager", "Callback --> " + logString);
                        if (rewardVerify && listener != null) {
                            listener.onRewardVerify();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (listener != null) {
                            listener.onRewardVerify();
                        }
                        Log.e("CsjAdManager", "Callback --> rewardVideoAd has onSkippedVideo");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                });
                //再看一个的交互监听
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("CsjAdManager", "Callback --> rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("CsjAdManager", "Callback --> rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("CsjAdManager", "Callback --> rewardPlayAgain close");
                        // Play-again closes reach the same onAdClose as the main ad, so the
                        // listener cannot tell which one closed.
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    // Unlike the main listener, completing or skipping the play-again video only
                    // logs; a play-again reward reaches the listener only through onRewardVerify
                    // with rewardVerify true.
                    @Override
                    public void onVideoComplete() {
                        Log.d("CsjAdManager", "Callback --> rewardPlayAgain complete");
                    }


                    @Override
                    public void onVideoError() {
                        Log.e("CsjAdManager", "Callback --> rewardPlayAgain error");
                        if (listener != null) {
                            listener.onVideoError();
                        }
                    }


                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("CsjAdManager", "Callback --> " + logString);
                        if (rewardVerify && listener != null) {
                            listener.onRewardVerify();
                        }
                    }


                    @Override
                    public void onSkippedVideo() {
                        Log.e("CsjAdManager", "Callback --> rewardPlayAgain has onSkippedVideo");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                });
            }
        });


    }


    /**
     * Loads a full-screen video for CSJ_INTERSTITIAL_ID with load type PRELOAD and shows it from
     * the cached callback. Only load errors are reported, to iGetAdState. Once shown, nothing
     * further reaches a caller, because every method of the display listener is empty.
     */
    @Override
    public void loadInteractionExpressAd(Context context) {

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstants.CSJ_INTERSTITIAL_ID)//广告位id
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)//用于标注此次的广告请求场景

                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "loadInteractionExpressAd: " + code + message);
                if (iGetAdState != null) {
                    iGetAdState.onError(message + code);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // A null ad returns before saveOpenAd, so nothing is recorded and nothing is
                // shown.
                if (ad == null) {
                    return;
                }
                // saveOpenAd runs before the show call, so it is recorded for every non-null
                // cached ad.
                AdConstants.saveOpenAd(context, 3);
                // The show needs context cast to Activity, and the interaction listener is
                // attached only after showFullScreenVideoAd has been called.
                ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                //设置广告展示的交互监听事件
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

            }

        });
    }

    /**
     * Error sink shared by loadSplash, loadFeed and loadInteractionExpressAd; it is null until
     * setGetAdState runs, and each use checks for null first.
     */
    IGetAdState iGetAdState;

    /**
     * Callbacks read the field when they fire, not when their request starts, so replacing it
     * redirects the errors of requests still pending.
     */
    public void setGetAdState(IGetAdState getAdState) {
        iGetAdState = getAdState;
    }
}
