/*
 * Styles an activity's Android status bar through the ImmersionBar library: background color,
 * light or dark text, transparency, keyboard handling, and sizing a placeholder view to the status
 * bar height. The methods are static and keep no state; each setter builds a fresh ImmersionBar
 * chain and ends with init(). Most styling takes effect only from Android M, while older versions
 * get either nothing or a fixed gray bar. Every ImmersionBar call casts the Context to Activity,
 * so passing any other Context throws ClassCastException. closeTransparencyStatusBar ends the
 * chain with destroy() instead of init().
 */
package com.elvitro.compass.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.elvitro.compass.R;

public class TitleBarUtil {
    /**
     * 设置导航栏，需要配合fitsSystemWindows(true)使用
     */
    public static void setStatusBarViewHeight(Context mContext, View vStatusBar) {
        // Below M the view keeps whatever layout params it already had. From M, the new params are
        // LinearLayout.LayoutParams, so the view is expected to sit inside a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The height comes from getStatusBarHeight, which returns a pixel size, so no dp
            // conversion is done here.
            vStatusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(mContext)));
        }
    }

    /**
     * Reads the system status_bar_height dimen by reflection on the internal R$dimen class. If the
     * lookup throws or the size comes back as -1, it returns 40dp converted by DisplayUtils.dip2px
     * instead, so callers always get a usable height.
     */
    public static int getStatusBarHeight(Context context) {

        int statusHeight = 0;
        try {
            // The field's value is a resource id, not a size. It is read as an int and then
            // resolved to pixels through the context's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection or lookup failure ends here, before the -1 check below is reached.
            return DisplayUtils.dip2px(context, 40);
        }

        if (statusHeight == -1) {
            return DisplayUtils.dip2px(context, 40);
        }

        return statusHeight;

    }

    /**
     * 系统状态栏
     *
     * @param context
     * @param colorId    状态栏背景颜色
     * @param isDarkFont false 亮/白色字体
     *                   true 暗/黑色字体
     */
    public static void setStatusBar(Context context, boolean isDarkFont, int colorId) {
        // From M the caller's color and font choice apply. From KitKat up to M, both colorId and
        // isDarkFont are ignored and colorGray333 is used instead. Below KitKat nothing is
        // changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //原生态的状态栏字体颜色变化方法
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(colorId).statusBarDarkFont(isDarkFont).init();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // No statusBarDarkFont call is made on this branch, so the text keeps its default
            // light color.
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.colorGray333).init();
        }
    }

    /**
     * 系统状态栏
     *
     * @param context
     * @param isDarkFont false 亮/白色字体
     *                   true 暗/黑色字体
     */
    public static void setStatusBar(Context context, int mStatusBarColor, boolean isDarkFont) {
        // Below M this overload does nothing at all. It also passes 0f as the second argument to
        // statusBarDarkFont, unlike the other overloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //原生态的状态栏字体颜色变化方法
            ImmersionBar.with((Activity) context).statusBarColor(mStatusBarColor).fitsSystemWindows(true).statusBarDarkFont(isDarkFont, 0f).init();
        }
    }

    /**
     * 系统状态栏  不限定字体颜色
     *
     * @param context
     */
    public static void setStatusBar(Context context, int mStatusBarColor) {
        // Applies from KitKat rather than M, and leaves the text color untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(mStatusBarColor).init();
        }
    }


    /**
     * 系统状态栏,背景为主题色
     *
     * @param context
     */
    public static void setStatusBar(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Same as the overload above, but with the color fixed to the color_theme resource.
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.color_theme).init();
        }
    }

    /**
     * 系统状态栏,保留输入法区域
     *
     * @param context
     * @param isDarkFont false 亮/白色字体
     *                   true 暗/黑色字体
     */
    public static void setKeyboardEnableStatusBar(Context context, int mStatusBarColor, boolean isDarkFont) {
        // Unlike the other setters, this one never calls fitsSystemWindows. keyboardEnable
        // receives both flags OR-ed together: pan the window and show the soft input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //原生态的状态栏字体颜色变化方法
            ImmersionBar.with((Activity) context).statusBarColor(mStatusBarColor).statusBarDarkFont(isDarkFont).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE).init();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below M the caller's color and font are dropped for gray with light text, but
            // keyboard handling is still enabled.
            ImmersionBar.with((Activity) context).statusBarColor(R.color.colorGray333).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE).statusBarDarkFont(false).init();
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param context
     * @param colorId    状态栏背景颜色
     * @param isDarkFont false 亮/白色字体
     *                   true 暗/黑色字体
     */
    public static void setTransparencyStatusBar(Context context, View vTitleBar, int colorId, boolean isDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) context;
            // fitsSystemWindows(false) lets content draw under the transparent bar. That is why
            // vTitleBar is handed to ImmersionBar right after init.
            ImmersionBar.with(activity)
                    .statusBarDarkFont(isDarkFont)//当View设置TITLE_MODE_TRANSPARENT,且状态栏字体颜色接近白色或者白色是必须设置为true
                    .statusBarColor(colorId)
                    .transparentStatusBar()  //透明状态栏
                    .fitsSystemWindows(false)
                    .init();
            // This runs after init(), so the title bar is adjusted only once the transparent bar
            // is in place.
            ImmersionBar.setTitleBar(activity, vTitleBar);
        } else {
            // This branch also runs below KitKat, unlike the KitKat-guarded setters. vTitleBar,
            // colorId and isDarkFont are all ignored here.
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.colorGray333).init();
        }
    }

    /**
     * Only adjusts vTitleBar for the status bar, without setting any color. Below M nothing
     * happens.
     */
    public static void setTitleBar(Context context, View vTitleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) context;
            ImmersionBar.setTitleBar(activity, vTitleBar);
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param context
     * @param isDarkFont false 亮/白色字体
     *                   true 暗/黑色字体
     */
    public static void setTransparencyStatusBar(Context context, boolean isDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).statusBarDarkFont(isDarkFont)//当View设置TITLE_MODE_TRANSPARENT,且状态栏字体颜色接近白色或者白色是必须设置为true
                    .transparentStatusBar()  //透明状态栏
                    .fitsSystemWindows(false)
                    .init();
        } else {
            // Same fallback as the four-argument overload: a gray bar that content does not
            // overlap.
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.colorGray333).init();
        }
    }

    /**
     * Below M, init() runs with no options, so the isDarkFont choice is discarded.
     */
    public static void setStatusTextColor(Context context, boolean isDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).statusBarDarkFont(isDarkFont).init();
        } else {
            ImmersionBar.with((Activity) context).init();
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param context
     * @param isDarkFont          false 亮/白色字体
     *                            true 暗/黑色字体
     * @param isFitsSystemWindows false 正常模式
     *                            true fitsSystemWindows
     */
    public static void setTransparencyStatusBar(Context context, boolean isDarkFont, boolean isFitsSystemWindows) {
        // The caller decides whether content fits inside the system windows, instead of it being
        // fixed to false as in the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).statusBarDarkFont(isDarkFont)//当View设置TITLE_MODE_TRANSPARENT,且状态栏字体颜色接近白色或者白色是必须设置为true
                    .transparentStatusBar()  //透明状态栏
                    .fitsSystemWindows(isFitsSystemWindows)
                    .init();
        } else {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true).statusBarColor(R.color.colorGray333).init();
        }
    }

    /**
     * @param context
     * @param colorId 状态栏背景颜色
     */
    public static void setTransparencyStatusBar(Context context, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The font is forced to light whatever the bar color is, and content may draw under
            // the bar. Below M nothing happens.
            ImmersionBar.with((Activity) context).fitsSystemWindows(false).statusBarColor(colorId).statusBarDarkFont(false).init();
        }
    }

    /**
     * 销毁ImmersionBar
     *
     * @param context
     */
    public static void closeTransparencyStatusBar(Context context) {
        // destroy() is called for the same activity that was styled, so callers must pass the
        // Activity they set up earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).destroy();
        }
    }

}
