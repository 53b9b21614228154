/*
 * Singleton facade that sends each ad request to one network-specific manager and starts another
 * manager when the first reports an error. init sets up OkGo's shared OkHttp client and then
 * initialises KSManager, CsjAdManager and GdtAdManager. Every load method first asks
 * AdConstants.isOpen and returns when ads are off. It then reads AdConstants.AD_TYPE to pick the
 * first network and registers an IGetAdState whose onError starts the fallback. Each request
 * builds fresh manager instances, so no ad state carries over between calls.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.elvitro.compass.util.LogUtil;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.elvitro.compass.http.HttpAsyncTaskRequest;
import com.elvitro.compass.http.HttpCallListener;
import com.elvitro.compass.http.HttpConfig;
import com.elvitro.compass.http.HttpRequestListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class AdManager implements IAdManager {

    static IAdManager adManager;

    /**
     * Double-checked locking: the outer null check skips the class lock on every call after the
     * instance exists, and the inner check stops two threads that both saw null from creating two
     * instances.
     */
    public static IAdManager getInstance() {
        if (adManager == null) {
            synchronized (AdManager.class) {
                if (adManager == null) {
                    adManager = new AdManager();
                }
            }
        }
        return adManager;
    }

    @Override
    public void init(final Context context) {
        // Logs a random 0 or 1 under the tag adType; the value plays no part in choosing a
        // network.
        LogUtil.e("adType", new Random().nextInt(2) + "");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Print level NONE keeps request and response details out of the log; the color level is
        // set to INFO on its own.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // One 20000 ms limit is applied to read, write and connect alike.
        int time = 20000;
        //设置超时
        builder.readTimeout(time, TimeUnit.MILLISECONDS);
        builder.writeTimeout(time, TimeUnit.MILLISECONDS);
        builder.connectTimeout(time, TimeUnit.MILLISECONDS);
        // NO_PROXY makes OkHttp connect directly and ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        // The cast requires an Application context; passing an Activity throws ClassCastException
        // before any network manager is initialised.
        OkGo.getInstance().init((Application) context)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setRetryCount(4);
        // Each manager is initialised through a throwaway instance; later loads create new
        // instances again.
        new KSManager().init(context);
        new CsjAdManager().init(context);
        new GdtAdManager().init(context);

    }

    @Override
    public void request(final Context context, final HttpCallListener callListener) {
        HttpAsyncTaskRequest.onWeatherGet(context, new HttpConfig.Builder()
                .setUrl("http://ads-config.example/json.html")
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.e("HttpAsyncTaskRequest result", o.toString());
                // A body that fails to parse, or the JSON literal null, ends here without a
                // callback, and onError below also ignores network errors, so callListener hears
                // only of success.
                try {
                    if (o.toString()!=null) {
                        Map<String, String> result = new Gson().fromJson(o.toString(),
                                Map.class);
                        if (result != null) {
                            callListener.onSuccess(result);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String msg) {
            }
        });

    }

    @Override
    public void loadInteractionExpressAd(final Context context) {
        boolean isOpen = AdConstants.isOpen(context);
        if (!isOpen) return;
        // With the default AD_TYPE this branch runs. The CSJ fallback gets no IGetAdState of its
        // own, so a second failure ends the chain.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMessage) {
                    new CsjAdManager().loadInteractionExpressAd(context);
                }
            });
            gdtAdManager.loadInteractionExpressAd(context);

        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMessage) {
                    new GdtAdManager().loadInteractionExpressAd(context);
                }
            });
            csjAdManager.loadInteractionExpressAd(context);
        }
    }

    @Override
    public void loadReward(final Context context, final RewardAdInteractionListener listener) {
        boolean isOpen = AdConstants.isOpen(context);
        if (!isOpen) return;
        // Because KS_TYPE equals GDT_TYPE by default, AD_TYPE 0 sends reward ads to KSManager and
        // only CSJ_TYPE reaches CsjAdManager. Neither path starts another network: the KS error
        // handler is empty.
        if (AdConstants.AD_TYPE == AdConstants.KS_TYPE) {
            KSManager ksManager = new KSManager();
            ksManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMessage) {
                }
            });
            ksManager.loadReward(context, listener);
        } else {
            new CsjAdManager().loadReward(context, listener);
        }
    }

    @Override
    public void loadFeed(final Activity context, final String pid, final int left, final FrameLayout[] flAd) {
        boolean isOpen = AdConstants.isOpen(context);
        if (!isOpen) return;
        // Only element 0 of each feed ID array is used; pid is passed on to neither network.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMessage) {
                    // The fallback fills the same flAd containers with the same left value, using
                    // the other network's ID.
                    new CsjAdManager().loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[0], left, flAd);
                }
            });
            gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], left, flAd);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMessage) {
                    new GdtAdManager().loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], left, flAd);
                }
            });
            csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[0], left, flAd);
        }
    }

    @Override
    public void loadBanner(final Context context, FrameLayout mExpressContainer) {
        boolean isOpen = AdConstants.isOpen(context);
        if (!isOpen) return;
        int adType = AdConstants.AD_TYPE;
        int ksType = AdConstants.KS_TYPE;
    }

    @Override
    public void loadSplash(final Context context, final FrameLayout mSplashContainer, final SplashAdInteractionListener adInteractionListener) {
        // With ads off, or when the second network has no splash either, the caller goes on.
        IGetAdState goOn = errorMessage -> {
            if (adInteractionListener != null) {
                adInteractionListener.onStart();
            }
        };
        boolean isOpen = AdConstants.isOpen(context);
        if (!isOpen) {
            // No load is attempted here, so onStart fires at once and the null message is never
            // read by goOn.
            goOn.onError(null);
            return;
        }
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            // This handler never calls goOn itself; it only starts the second manager, so onStart
            // is not fired between the two attempts. Both attempts share mSplashContainer and
            // adInteractionListener.
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMessage) {
                    CsjAdManager csjAdManager = new CsjAdManager();
                    csjAdManager.setGetAdState(goOn);
                    csjAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            gdtAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
        } else {
            // The same two-step chain with the roles swapped, reached when AD_TYPE is anything
            // other than GDT_TYPE, such as CSJ_TYPE.
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String errorMessage) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.setGetAdState(goOn);
                    gdtAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            csjAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
        }
    }

}
