/*
 * Throttles clicks across the whole app with one shared timestamp.
 */
package com.elvitro.compass.util;

public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击已超过 1 秒时返回 true（允许这次点击）
     */
    public static boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // The time is stored even when the click is refused, so taps kept under 1000 ms apart keep
        // being refused.
        lastClickTime = curClickTime;
        return flag;
    }
}
