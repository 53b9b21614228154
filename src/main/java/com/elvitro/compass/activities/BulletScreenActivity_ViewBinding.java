/*
 * Copies six views of a BulletScreenActivity into its fields by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so the activity must
 * already have set its content view. Each lookup is required and typed: an id absent from the
 * layout, or a view of another class, throws during binding.
 */
package com.elvitro.compass.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;

/**
 * The binding lives from construction until unbind; after that, target is null and the activity's
 * fields no longer point at views.
 */
public class BulletScreenActivity_ViewBinding implements Unbinder {
  private BulletScreenActivity target;

  @UiThread
  public BulletScreenActivity_ViewBinding(BulletScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulletScreenActivity_ViewBinding(BulletScreenActivity target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.tvBullet = Utils.findRequiredViewAsType(source, R.id.tv_bullet, "field 'tvBullet'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", AppCompatEditText.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind stops at the null check above with
    // IllegalStateException.
    this.target = null;

    target.background = null;
    target.tvBullet = null;
    target.btnSubmit = null;
    target.etInput = null;
    target.llBottom = null;
    target.actionBack = null;
  }
}
