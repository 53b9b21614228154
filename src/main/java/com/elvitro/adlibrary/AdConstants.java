/*
 * Holds the ad-network switches, per-network placement IDs and preference keys, plus helpers that
 * decide whether ads may show and that keep an integer counter in preferences through SPUtils.
 * AdManager calls isOpen before every ad load. isOpen first honours a stored boolean flag and
 * otherwise compares the current time with a fixed reference time.
 */
package com.elvitro.adlibrary;

import android.content.Context;
import com.elvitro.compass.util.DateUtil;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.SPUtils;

public class AdConstants {

    public static final String APP_NAME = "指南针大师";
    public static final boolean isHw = false;
    public static final boolean isKsCallBack = false;

    public static boolean isGoogle = false;
    /**
     * GDT_TYPE and KS_TYPE are both 0, so the default AD_TYPE matches both: AdManager tries
     * GdtAdManager first for interstitial, feed and splash ads and KSManager for reward ads. These
     * fields are not final, so setting AD_TYPE to CSJ_TYPE (1) at runtime flips each of those
     * choices.
     */
    public static int GDT_TYPE = 0;
    public static int KS_TYPE = 0;
    public static int CSJ_TYPE = 1;
    public static int AD_TYPE = GDT_TYPE;

    /**
     * Written by each isOpen call with the stored flag only, never with the time-based result.
     */
    public static boolean isOpenAd = false;
    public static final String OPEN_AD_TYPE = "OPEN_AD_TYPE";
    /**
     * Key of the stored boolean that turns ads on in isOpen; OPEN_AD is a separate key that holds
     * the integer counter.
     */
    public static final String OPEN_AD_API = "OPEN_AD";
    public static final String OPEN_AD = "OPEN_AD5";
    public static final String SHOW_PREM = "SHOW_PREM";
    public static final String SHOW_PERMISSIONS = "SHOW_PERMISSIONS";

    public static final String BANNER_ID[] = {"112584933702"};
    public static final String FEED_EXPRESS_ID[] = {"4099146404350308", "181285523671", "184935856959"};
    public static final String SPLASH_ID = "7089047494259255";//开屏id
    public static final String INTERSTITIAL_ID = "1089144414253259";//插屏ID
    public static final String REWARD_VIDEO_ID = "174668882862";//激励视频ID
    public static final String FEED_NATIVE_ID = "132649490396";//信息流ID
    public static final String MEDIA_ID = "YOUR_GDT_MEDIA_ID";//自渲染ID
    public static final String FULLSCREEN_ID = "180137065971";//全屏视频ID
    public static final String DRAW_ID = "171222047591";


    public static final String KS_FEED_EXPRESS_ID[] = {"9874000019"};
    public static final String KS_SPLASH_ID = "9874000017";//开屏id
    public static final String KS_INTERSTITIAL_ID = "9874000018";//插屏ID
    public static final String KS_REWARD_VIDEO_ID = "9874000004";//激励视频ID
    public static final String KS_MEDIA_ID = "YOUR_KS_MEDIA_ID";


    public static final String CSJ_FEED_EXPRESS_ID[] = {"951725511"};
    public static final String CSJ_SPLASH_ID = "888191593";//开屏id
    public static final String CSJ_INTERSTITIAL_ID = "951725517";//插屏ID
    public static final String CSJ_REWARD_VIDEO_ID = "948576961";//激励视频ID
    public static final String CSJ_MEDIA_ID = "YOUR_CSJ_MEDIA_ID";//自渲染id

    public static final String EXTRA_WEAC_SHARE = "extra_tqyt_weac_shared_preferences_file";

    /**
     * Returns -1 when no counter has been stored yet.
     */
    public static int getOpenAd(Context context) {
        return SPUtils.getInt(context, OPEN_AD, -1);
    }

    /**
     * A stored true skips the time check; when the flag is false or absent, the result rests on
     * isDifference alone.
     */
    public static boolean isOpen(Context context) {
        // Side effect: refreshes the static isOpenAd cache before any other check.
        isOpenAd = SPUtils.getBoolean(context, AdConstants.OPEN_AD_API, false);
        if (isOpenAd) return true;
        boolean isDifference = isDifference();
        if (isDifference) return true;
        return false;
    }


    // Ads open once element 3 of the difference to the fixed reference time exceeds 4.
    private static boolean isDifference() {
        // Both arguments are strings, so the current time is first formatted with FORMAT_YMDHMS to
        // match the layout of the fixed reference string.
        int[] differenceYMDHMS = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS), "2024-09-25 12:00:00");
        LogUtil.e("Difference", differenceYMDHMS[3] + "");
        return differenceYMDHMS[3] > 4;
    }

    public static boolean isHwAd(Context context) {
        boolean show = false;
        String date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        LogUtil.e("Difference", date + "");
        return show;
    }

    /**
     * Read-then-write decrement of the counter: an absent value reads as -1 and is stored as -2,
     * and a stored 3 becomes 2. Exceptions are caught and ignored, so the caller gets no sign of a
     * failed write.
     */
    public static void saveOpenAd(Context context) {
        try {
            SPUtils.putInt(context, OPEN_AD, getOpenAd(context) - 1);
        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the counter with num with no range check, so zero and negative values are stored
     * as given.
     */
    public static void saveOpenAd(Context context, int num) {
        try {
            SPUtils.putInt(context, OPEN_AD, num);
        } catch (Exception e) {

        }
    }
}
