package com.elvitro.compass.activities.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;

/**
 * ButterKnife binding for ChooseCityActivity; every view is required, so a layout missing one of
 * these ids throws while binding.
 */
public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    // Needs setContentView to have run, since views are found in the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.rvSpot = Utils.findRequiredViewAsType(source, R.id.rv_spot, "field 'rvSpot'", RecyclerView.class);
    target.tvSpot = Utils.findRequiredViewAsType(source, R.id.tv_spot, "field 'tvSpot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.rvCity = null;
    target.rvSpot = null;
    target.tvSpot = null;
  }
}
