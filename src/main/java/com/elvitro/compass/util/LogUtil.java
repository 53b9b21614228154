package com.elvitro.compass.util;

/**
 * Every method is empty, so no call here writes any output.
 */
public class LogUtil {


    /**
     * This tag is used by no method in this class.
     */
    public static final String TAG = "TQYT";

    public static void prinlf(String message) {
    }

    /**
     * Info
     */
    public static void i(String message, String message2){
    }

    /**
     * Error
     */
    public static void e(String message, String message2){
    }

    /**
     * Error
     */
    public static void e(String message){
    }

    /**
     * Verbose
     */
    public static void v(String message, String message2){
    }

    /**
     * Debug
     */
    public static void d(String message, String message2){
    }

    /**
     * Warning
     */
    public static void w(String message, String message2){
    }
}
