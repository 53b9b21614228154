/*
 * Fills a CompassStyleActivity's back button, title text, title row and list with views found by
 * id, and nulls them on unbind. Here the title row must be a LinearLayout in the layout; a
 * different class or a missing id throws while binding.
 */
package com.elvitro.compass.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;

public class CompassStyleActivity_ViewBinding implements Unbinder {
  private CompassStyleActivity target;

  @UiThread
  public CompassStyleActivity_ViewBinding(CompassStyleActivity target) {
    // Uses the decor view as the search root, so this needs setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompassStyleActivity_ViewBinding(CompassStyleActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompassStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any repeat unbind throw instead of silently succeeding.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.rvList = null;
  }
}
