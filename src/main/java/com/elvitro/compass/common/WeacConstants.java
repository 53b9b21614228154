/*
 * Collects fixed string values in one place so that other code can refer to the same text by name
 * instead of repeating literals. Nothing here has behaviour. Where a constant serves as a storage
 * or extra key, changing its text means data saved under the old text is no longer found.
 */
package com.elvitro.compass.common;

public class WeacConstants {

    public static final String BULLET = "BULLET";

    public static final String DETAIL = "detail";

    /**
     * The stored text ends in a 5 that the constant name lacks, so code must use the constant
     * rather than spelling out the name.
     */
    public static final String OPEN_AD = "OPEN_AD5";

    public static final String CURVE_WEA_STYLE = "CURVE_WEA_STYLE";

    public static final String COMPASS_TYPE = "COMPASS_TYPE";


    public static final String COMPASS_POSITION = "COMPASS_POSITION";

    public static final String COMPASS_HINT = "COMPASS_HINT";

    public static final String BEAN_DATA = "BEAN_DATA";


    public static final String CANCEL_TEXT = "cancel_text";
    public static final String SURE_TEXT = "sure_text";


    public static final String DELETE_ALL_CITY = "DELETE_ALL_CITY";

    public static final String WALLPAPER_PATH = "wallpaper_path";
    public static final String WALLPAPER_NAME = "wallpaper_name";
    /**
     * This is a value rather than a key: the wallpaper name used when none has been chosen.
     */
    public static final String DEFAULT_WALLPAPER_NAME = "wallpaper_1";

    public static final String QRCODE_LOGO_PATH = "qrcode_logo_path";

    public static final String BRIGHTNESS = "BRIGHTNESS";

    public static final String ONE_START_WEATHER = "one_start_weather";

    /**
     * As with OPEN_AD, the text carries a trailing digit that the name does not.
     */
    public static final String ONE_SHOW_WEATHER = "one_show_weather1";


    public static final String TIME = "time";
    public static final String DEFAULT_CITY = "default_city";
    public static final String WEATHER_CODE = "weather_code";
    public static final String DEFAULT_WEATHER_CODE = "default_weather_code";
    public static final String DEFAULT_CITY_CODE = "default_city_code";
    public static final String DEFAULT_PROVINCES = "default_provinces";
    public static final String DEFAULT_CITY_NAME = "default_city_name";
    public static final String LONGITUDE_LATITUDE = "longitude_latitude";


    /**
     * The name and the text differ, so a lookup by "city" matches this constant.
     */
    public static final String TITLE = "city";
    public static final String CITY_NAME = "city_name";

    public static final String EXTRA_WEAC_SHARE = "extra_tqyt_weac_shared_preferences_file";
    public static final String ADDRESS = "address";
    /**
     * Lookups are case-sensitive, so the capital S is part of the key.
     */
    public static final String STREET = "Street";
    public static final String BASE64 = "base64";
    public static final String AREA = "area";
}
