/*
 * Holds one public static, non-final ad app ID string that any code may reassign.
 */
package com.elvitro.compass.bean;

public class AdManager {

    public static String XIAO_MI_APPID = "YOUR_XIAOMI_APP_ID";

}
