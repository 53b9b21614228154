/*
 * Shows one life index in a dialog. The constructor fills the dialog's window with the layout,
 * keeps its four text views and wires the OK button to close the dialog. setData then writes into
 * those views.
 */
package com.elvitro.compass.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.compass.R;

/**
 * 生活指数详情弹窗
 */
public class LifeIndexDialog extends Dialog {
    private TextView tvTitle, tvLevel, tvContent, tvCity;

    public LifeIndexDialog(Context context) {
        super(context);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_life_index);
        tvTitle = window.findViewById(R.id.tv_title);
        tvLevel = window.findViewById(R.id.tv_level);
        tvContent = window.findViewById(R.id.tv_content);
        tvCity = window.findViewById(R.id.tv_city);
        window.findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Each argument goes straight into its view, so this can run before or after show().
     */
    public void setData(String title, String level, String desc, String city) {
        tvTitle.setText(title);
        tvLevel.setText(level);
        tvContent.setText(desc);
        tvCity.setText(city);
    }
}
