/*
 * Logging entry points whose bodies are all empty, so every call through them, the location
 * diagnostics included, produces no output; TAG is a shared tag constant.
 */
package com.elvitro.compass.util;

public class LogUtil {


    public static final String TAG = "TQYT";

    public static void prinlf(String message) {
    }

    /**
     * Info
     */
    public static void i(String tag, String message){
    }

    /**
     * Error
     */
    public static void e(String tag, String message){
    }

    /**
     * Error
     */
    public static void e(String message){
    }

    /**
     * Verbose
     */
    public static void v(String tag, String message){
    }

    /**
     * Debug
     */
    public static void d(String tag, String message){
    }

    /**
     * Warning
     */
    public static void w(String tag, String message){
    }
}
