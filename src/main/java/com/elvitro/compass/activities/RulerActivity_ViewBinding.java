/*
 * Binds RulerActivity's rulerViewCm and rulerViewFoot fields to the RulerView views with matching
 * ids, and nulls them on unbind. unbind may run only once; after that it throws
 * IllegalStateException.
 */
package com.elvitro.compass.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;
import com.elvitro.compass.view.RulerView;

public class RulerActivity_ViewBinding implements Unbinder {
  private RulerActivity target;

  @UiThread
  public RulerActivity_ViewBinding(RulerActivity target) {
    // The decor view is the root, so this must run after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RulerActivity_ViewBinding(RulerActivity target, View source) {
    this.target = target;

    target.rulerViewCm = Utils.findRequiredViewAsType(source, R.id.rulerViewCm, "field 'rulerViewCm'", RulerView.class);
    target.rulerViewFoot = Utils.findRequiredViewAsType(source, R.id.rulerViewFoot, "field 'rulerViewFoot'", RulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RulerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulerViewCm = null;
    target.rulerViewFoot = null;
  }
}
