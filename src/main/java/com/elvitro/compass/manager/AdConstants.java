/*
 * Collects ad placement identifiers and cache sizes, plus a counter kept in shared preferences
 * under the key OPEN_AD5. getOpenAd reads the counter, and saveOpenAd writes it back one lower.
 * isOpen is the switch the ad manager checks before every load, and it returns true whatever the
 * context or the counter holds.
 */
package com.elvitro.compass.manager;

import android.content.Context;

import com.elvitro.compass.util.DateUtil;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.SPUtils;

public class AdConstants {

    public static final int ITEMS_COUNT = 15; // 展示给用户看的数据
    public static final int AD_COUNT = 5; //缓存的广告数量

    public static final String SPLASH_ID = "YOUR_SPLASH_ID";//开屏广告
    public static final String FEED_NATIVE_ID = "YOUR_FEED_NATIVE_ID";//Feed原生广告
    public static final String[] FEED_EXPRESS_ID = new String[]{"YOUR_FEED_EXPRESS_ID"};//Feed原生广告
    public static final String DRAW_ID = "YOUR_DRAW_ID";//视频Draw广告
    public static final String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_ID";//激励视频
    public static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";//插屏动画
    public static final String FULLSCREEN_ID = "YOUR_FULLSCREEN_ID";//全屏广告
    public static final String[] BANNER_ID = new String[]{"YOUR_BANNER_ID_1", "YOUR_BANNER_ID_2", "YOUR_BANNER_ID_3"};//Banner广告
    public static final String MEDIA_ID = "YOUR_MEDIA_ID";//媒体Id

    //广告总开关
    public static final boolean isOpenAd = true;
    /**
     * Reads through SPUtils; until the first save no value is stored under the key, so the default
     * of 2 comes back.
     */
    public static int getOpenAd(Context context) {
        int mIsOpenAd = SPUtils.getInt(context, "OPEN_AD5", 2); //默认2
        return mIsOpenAd;
    }

    /**
     * Read-then-write, so each call lowers the counter by one with no lower bound: 2, then 1, 0,
     * -1 and so on. Any exception from either step is swallowed, so callers get no sign that the
     * write did not happen.
     */
    public static void saveOpenAd(Context context) {
        try {
            int mIsOpenAd = getOpenAd(context);
            SPUtils.putInt(context, "OPEN_AD5", mIsOpenAd - 1);
        } catch (Exception ignored) {

        }
    }

    public static boolean isOpen(Context context) {
   return true;
    }

    private static boolean isDifference() {
        // Compares the current time, formatted as year-month-day-hour-minute-second, with a fixed
        // timestamp written in the same format.
        int[] difference = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS), "2021-11-19 12:00:00");

        LogUtil.e("Difference", difference[3] + "");
        return difference[3] > 4;
    }
}
