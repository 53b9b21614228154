/*
 * Shows a non-cancelable loading dialog whose custom layout holds a spinning image and a title.
 * The animation starts when the dialog is constructed and is cleared once the dialog is dismissed.
 */
package com.elvitro.compass.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.compass.R;

public class LoacationLoadDialog extends Dialog {

    ImageView iv_loading;

    TextView tv_title;

    public LoacationLoadDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_loacation_load);
        setCanceledOnTouchOutside(false);
        // With both cancel flags off, neither the back key nor an outside touch closes it, so the
        // caller must call dismiss().
        setCancelable(false);

        iv_loading = window.findViewById(R.id.iv_loading);
        tv_title = window.findViewById(R.id.tv_title);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loacation_anim);
        // A linear interpolator keeps the rotation at a constant speed.
        animation.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(animation);

        setOnDismissListener(dialog -> {
            iv_loading.clearAnimation();
        });

    }

    /**
     * Overloads Dialog's setTitle for String arguments and writes into the layout's text view
     * rather than the window title; a null keeps the current text.
     */
    public void setTitle(String title) {
        if (title != null) {
            tv_title.setText(title);
        }
    }


}
