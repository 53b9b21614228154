/*
 * Shows a hint text in a dialog anchored at the top centre of the screen. The constructor builds
 * the whole window at once, so the hint can only be given at construction.
 */
package com.elvitro.compass.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.compass.R;

public class PremDialog extends Dialog {
    Context context;
    private String premHint;
    private TextView tv_content;

    public PremDialog(Context context,String premHint) {
        super(context);
        this.premHint=premHint;
        this.context = context;
        // premHint must be assigned before this call, because initDialog copies it into the text
        // view.
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_prem);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity= Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        window.setAttributes(layoutParams);
        setCancelable(true);//点击返回键可以关闭弹窗
        setCanceledOnTouchOutside(true);//点击外部可以关闭弹窗
        tv_content=window.findViewById(R.id.tv_content);
        tv_content.setText(premHint);

    }

}
