/*
 * Returns the screen's density scale factor, read from the default display's metrics through the
 * window service.
 */
package com.elvitro.compass.activities.soundmeter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
    private ScreenUtil() {
    }

    public static float getDensity(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // An Activity is swapped for its application context before the service lookup; other
        // contexts are used as given.
        Context serviceContext = context instanceof Activity ? context.getApplicationContext() : context;
        WindowManager windowManager = (WindowManager) serviceContext.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills the passed object in place.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a density of 2.0 means one dp spans two pixels.
        return displayMetrics.density;
    }

}
