/*
 * Reads the app's version name and opens the app's page in an app market.
 */
package com.elvitro.compass.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class SystemCallUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 去应用市场评价
     */
    public static void commentApp(Activity activity) {
        try {
            // The market: scheme is handled by whichever store app is installed, and if there is
            // none the toast is shown instead of a crash.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            // The new-task flag starts the store in its own task rather than on this activity's
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showSystemToast(activity, "未安装应用市场");
        }
    }
}
