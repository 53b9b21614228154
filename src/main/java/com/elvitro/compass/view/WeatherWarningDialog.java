/*
 * Shows a warning as a modal dialog with a transparent background; its views come from a layout
 * and are filled in by setData. Back presses and outside touches never close it. The life-index
 * button dismisses it, while the cancel button, once setCancel has given it non-empty text,
 * finishes the hosting activity and ends the process.
 */
package com.elvitro.compass.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.compass.R;

/**
 * 天气预警提示框
 */
public class WeatherWarningDialog extends Dialog {
  private TextView tv_title;
  private AlignTextView tv_content;
  private Button btnLifeindex;
  private TextView btnCancel;
  private Context context;
  private String cancel;

  public WeatherWarningDialog(Context context) {
    super(context);
    this.context = context;
    initDialog();
  }

  private void initDialog() {
    Window window = getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setContentView(R.layout.dialog_weather_warning);
    // With both turned off, only the two buttons can close the dialog.
    this.setCanceledOnTouchOutside(false);
    this.setCancelable(false);
    tv_title = window.findViewById(R.id.tv_title);
    tv_content = window.findViewById(R.id.tv_content);
    btnLifeindex = window.findViewById(R.id.btn_lifeindex);
    btnCancel = window.findViewById(R.id.btn_cancel);
    btnLifeindex.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks do nothing until setCancel supplies non-empty text.
        if (TextUtils.isEmpty(cancel)) return;
        //完全退出应用
        ((Activity) context).finish();
        System.exit(0);
      }
    });
  }

  public void setData(String title, String content) {
    // A null argument leaves that view's current text in place.
    if (title != null) {
      tv_title.setText(title);
    }
    if (content != null) {
      tv_content.setText(content);
    }
  }

  public void setBtnLifeindex(String str) {
    btnLifeindex.setText(str);
  }


  public void setCancel(String cancel) {
    this.cancel = cancel;
    // The button is shown only once it has a label, which is also what enables its exit action.
    btnCancel.setVisibility(View.VISIBLE);
    btnCancel.setText(cancel);
  }
}
