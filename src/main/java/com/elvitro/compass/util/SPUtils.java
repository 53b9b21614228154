/*
 * Reads and writes string, boolean and int settings in the one private SharedPreferences file
 * named by WeacConstants.EXTRA_WEAC_SHARE. Each call fetches the preferences through the given
 * context, and each put opens an editor, sets one key and applies it.
 */
package com.elvitro.compass.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvitro.compass.common.WeacConstants;

/**
 * 本地偏好设置；app 与 adlibrary 共用同一个文件。
 */
public class SPUtils {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(WeacConstants.EXTRA_WEAC_SHARE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get straight after sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key that was stored under another type throws ClassCastException.
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}
