/*
 * Static helpers that act on a Dialog's window: its size, its content layout, its gravity and
 * whether the soft keyboard shows. Each goes through the dialog's window, so the dialog must
 * already exist. setContentView applies the size change before inflating its content.
 */
package com.elvitro.compass.util;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogUtil {

    /**
     * Source-only marker on the gravity argument; it lists no allowed values, so any int is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogGravity {}

    /**
     * 调整 Dialog 的布局
     */
    public static void adjustDialogLayout(Dialog dialog, boolean widthFillscreen, boolean heightFillscreen) {
        // Width is set to fill the parent and height to wrap content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, widthFillscreen ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 将 Dialog 宽度重置为满屏，并设置其内容布局
     *
     * @param dialog 需要设置的 Dialog
     * @param view   内容布局的资源 id
     * @return 加载出的内容 View
     */
    public static View setContentView(Dialog dialog, @LayoutRes int view) {
        // 重置宽度为满屏
        DialogUtil.adjustDialogLayout(dialog, true, false);
        FrameLayout frameLayout = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = dialog.getLayoutInflater();
        // Inflating against the content frame without attaching turns the root's XML layout_width
        // and layout_height into LayoutParams, which are then handed to setContentView so they are
        // kept.
        View content = inflater.inflate(view, frameLayout, false);
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        dialog.setContentView(content, layoutParams);
        return content;
    }




    /**
     * 改变该 Dialog 将要出现时的位置
     *
     * @param dialog  需要设置的 Dialog
     * @param gravity 将要出现的位置
     */
    public static void setGravity(Dialog dialog, @DialogGravity int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    /**
     * 使该 Dialog 出现时自动弹出键盘
     *
     * @param dialog 需要设置的 Dialog
     */
    public static void setAutoShowIme(Dialog dialog) {
        // Makes the soft keyboard show whenever the dialog's window gets input focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
