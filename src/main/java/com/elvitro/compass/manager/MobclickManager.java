/*
 * Wraps the Umeng analytics SDK in static methods so callers never touch it directly: init
 * configures the SDK with a channel, and the session, page, event and location calls forward to
 * MobclickAgent. Each method does nothing while isDebug is true, so one flag switches off all
 * reporting.
 */
package com.elvitro.compass.manager;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MobclickManager {

    /**
     * Gate checked by every method below; when true, init is skipped as well, so the SDK is never
     * configured and the forwarding calls never reach it.
     */
    private static boolean isDebug = false;

    public static void init(Application context, String channel) {
        if (!isDebug) {
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setProcessEvent(true);//支持多进程打点
        }
    }

    public static void onResume(Context context) {
        if (!isDebug) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (!isDebug) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onEvent(Context context,String keyWord){
        if (!isDebug) {
            MobclickAgent.onEvent(context, keyWord);
        }
    }

    public static void onPageEnd(String keyWord) {
        if (!isDebug) {
            MobclickAgent.onPageEnd(keyWord);
        }
    }

    public static void onPageStart(String keyWord) {
        if (!isDebug) {
            MobclickAgent.onPageStart(keyWord);
        }
    }


    public static void setLocation(double latitude,double longitude) {
        if (!isDebug) {
            MobclickAgent.setLocation(latitude, longitude);
        }
    }
}
