/*
 * Copies nine views of a FlashlightActivity into its fields and clears them again on unbind. Two
 * ImageViews, cbSos and cbFlashLight, each have their own FrameLayout, flSos and flFlashLight,
 * bound beside them. There is also a title bar, a root LinearLayout and an extra image. Every
 * lookup is required and cast to the class given.
 */
package com.elvitro.compass.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;

public class FlashlightActivity_ViewBinding implements Unbinder {
  private FlashlightActivity target;

  @UiThread
  public FlashlightActivity_ViewBinding(FlashlightActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlashlightActivity_ViewBinding(FlashlightActivity target, View source) {
    this.target = target;

    target.cbSos = Utils.findRequiredViewAsType(source, R.id.cb_sos, "field 'cbSos'", ImageView.class);
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    // Here rl_title is cast to RelativeLayout, while the compass style page binds its rl_title as
    // a LinearLayout; each layout has to match its own binding.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.cbFlashLight = Utils.findRequiredViewAsType(source, R.id.cb_flash_light, "field 'cbFlashLight'", ImageView.class);
    target.flSos = Utils.findRequiredViewAsType(source, R.id.fl_sos, "field 'flSos'", FrameLayout.class);
    target.flFlashLight = Utils.findRequiredViewAsType(source, R.id.fl_flash_light, "field 'flFlashLight'", FrameLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.ivBag = Utils.findRequiredViewAsType(source, R.id.iv_bag, "field 'ivBag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashlightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, target is null, so calling unbind again throws IllegalStateException rather than
    // clearing fields twice.
    this.target = null;

    target.cbSos = null;
    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.cbFlashLight = null;
    target.flSos = null;
    target.flFlashLight = null;
    target.background = null;
    target.ivBag = null;
  }
}
