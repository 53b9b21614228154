/*
 * Binds MetalDetectingActivity's ButterKnife-annotated fields to their views by id, and clears
 * them again. The one-argument constructor searches the activity's decor view. unbind nulls every
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.elvitro.compass.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;
import com.elvitro.compass.view.CircleProgressView;

public class MetalDetectingActivity_ViewBinding implements Unbinder {
  private MetalDetectingActivity target;

  @UiThread
  public MetalDetectingActivity_ViewBinding(MetalDetectingActivity target) {
    // Using the decor view as the root means this must run after setContentView, so the layout's
    // views can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MetalDetectingActivity_ViewBinding(MetalDetectingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field description is used in that error message.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.totalMetalProgress = Utils.findRequiredViewAsType(source, R.id.totalMetalProgress, "field 'totalMetalProgress'", CircleProgressView.class);
    target.metalDetect = Utils.findRequiredViewAsType(source, R.id.metalDetect, "field 'metalDetect'", TextView.class);
    target.xz = Utils.findRequiredViewAsType(source, R.id.xz, "field 'xz'", TextView.class);
    target.yz = Utils.findRequiredViewAsType(source, R.id.yz, "field 'yz'", TextView.class);
    target.zz = Utils.findRequiredViewAsType(source, R.id.zz, "field 'zz'", TextView.class);
    target.qd = Utils.findRequiredViewAsType(source, R.id.qd, "field 'qd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetalDetectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.totalMetalProgress = null;
    target.metalDetect = null;
    target.xz = null;
    target.yz = null;
    target.zz = null;
    target.qd = null;
  }
}
