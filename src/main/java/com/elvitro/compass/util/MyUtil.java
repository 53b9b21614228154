/*
 * Maps the weather API's wea_img codes to icons, page backgrounds and animation file names, and
 * shortens city and province names. Icons map each code directly, while backgrounds and animations
 * first fold related codes into five groups through getWeatherGroup. It keeps its own double-click
 * timestamp, separate from the one in ClickUtils.
 */
package com.elvitro.compass.util;

import com.elvitro.compass.R;

public class MyUtil {

    private static long lastClickTime;

    /**
     * 500 毫秒内的重复点击返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The time is updated on every call, so each tap is compared with the one before it,
        // whether or not that tap counted as fast.
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    /**
     * 天气图标，wea_img: xue, lei, shachen, wu, bingbao, yun, yu, yin, qing
     */
    public static int getWeatherImage(String weaImg, boolean isNight) {
        // A null code gives the daytime clear icon even at night.
        if (weaImg == null) return R.drawable.qing;
        switch (weaImg) {
            case "xue":
                return R.drawable.xue;
            case "lei":
                return R.drawable.lei;
            case "shachen":
                return R.drawable.shachen;
            case "wu":
                return R.drawable.wu;
            case "bingbao":
                return R.drawable.bingbao;
            case "yun":
                return R.drawable.yun;
            case "yu":
                return R.drawable.yu;
            case "yin":
                return R.drawable.yin;
            default:
                // Any code not listed, "qing" included, lands here, and the clear icon is the only
                // one with a night variant.
                return isNight ? R.drawable.qing_night : R.drawable.qing;
        }
    }

    public static int getCityWeatherImage(String weaImg, boolean isNight) {
        return getWeatherImage(weaImg, isNight);
    }

    /**
     * 天气页背景
     */
    public static int getWeatherTypeBackground(String weaImg) {
        switch (getWeatherGroup(weaImg)) {
            case "yun":
                return R.drawable.weather_bg_yun;
            case "yu":
                return R.drawable.weather_bg_yu;
            case "xue":
                return R.drawable.weather_bg_xue;
            case "wu":
                return R.drawable.weather_bg_wu;
            default:
                return R.drawable.weather_bg_qing;
        }
    }

    /**
     * 天气动画（assets 中的 lottie 文件名）
     */
    public static String getWeatherTypeAnim(String weaImg) {
        // Gives one of five names, so "lei" gives "weather_yu.json".
        return "weather_" + getWeatherGroup(weaImg) + ".json";
    }

    /**
     * Folds the nine codes into yun, yu, xue, wu and qing, and null or unknown codes become qing.
     */
    private static String getWeatherGroup(String weaImg) {
        if (weaImg == null) return "qing";
        switch (weaImg) {
            case "yun":
            case "yin":
                return "yun";
            case "yu":
            case "lei":
                return "yu";
            case "xue":
            case "bingbao":
                return "xue";
            case "wu":
            case "shachen":
                return "wu";
            default:
                return "qing";
        }
    }

    /**
     * 接口用的城市名：有区县用区县，去掉 "市"、"区"、"县" 等后缀，如 ("北京市", "海淀区") -> "海淀"
     */
    public static String formatCity(String city, String district) {
        // A null or empty district falls back to city, which must then be non-null for endsWith
        // below.
        String name = district == null || district.isEmpty() ? city : district;
        // "新区" is checked before "区" so that it is removed whole. The length test keeps at least
        // two characters, so "和县" stays as it is while "朝阳区" becomes "朝阳".
        for (String suffix : new String[]{"新区", "市", "区", "县"}) {
            if (name.endsWith(suffix) && name.length() > suffix.length() + 1) {
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }

    /**
     * 省份简称，如 "广东省" -> "广东"，"西藏自治区" -> "西藏"
     */
    public static String formatProvince(String province) {
        if (province == null) return "";
        // Longer suffixes come first, so "宁夏回族自治区" loses the whole "回族自治区" rather than only "自治区".
        // Unlike formatCity, there is no minimum length here.
        for (String suffix : new String[]{"壮族自治区", "回族自治区", "维吾尔自治区", "自治区", "特别行政区", "省", "市"}) {
            if (province.endsWith(suffix)) {
                return province.substring(0, province.length() - suffix.length());
            }
        }
        return province;
    }
}
