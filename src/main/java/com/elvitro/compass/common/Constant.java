/*
 * Groups shared string constants: one plain key value and, for two ad networks, an app identifier
 * plus splash and banner slot identifiers; every field is public, static and final, so each is
 * read without an instance.
 */
package com.elvitro.compass.common;

/**
 * 常量
 */
public class Constant {

    public final static String RAIN24 = "rain24";

    //百度广告
    public final static String BaiduMobAd_APP_ID = "YOUR_BAIDU_APP_ID";
    //开屏广告id
    public final static String BaiduMobAd_splash = "YOUR_BAIDU_SPLASH_ID";
    //横幅广告Id
    public final static String BaiduMobAd_BANNER = "YOUR_BAIDU_BANNER_ID";

    //广点通appId
    public final static String GDT_APP_ID = "YOUR_GDT_APP_ID";
    //广点通开屏Id
    public final static String GDT_APP_KAIPIN = "YOUR_GDT_SPLASH_ID";
    //广点通横幅Id
    public final static String GDT_APP_BANNER = "YOUR_GDT_BANNER_ID";

}
