package com.elvitro.compass.activities.city;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;

/**
 * ButterKnife binding for AddCityActivity; every view is required, so a layout missing one of
 * these ids throws while binding.
 */
public class AddCityActivity_ViewBinding implements Unbinder {
  private AddCityActivity target;

  @UiThread
  public AddCityActivity_ViewBinding(AddCityActivity target) {
    // Searches the window's decor view, so call it after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCityActivity_ViewBinding(AddCityActivity target, View source) {
    this.target = target;

    target.etSearchCity = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'etSearchCity'", EditText.class);
    target.ivSearchDelete = Utils.findRequiredViewAsType(source, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.flCity = Utils.findRequiredViewAsType(source, R.id.fl_city, "field 'flCity'", FrameLayout.class);
    target.rvSpot = Utils.findRequiredViewAsType(source, R.id.rv_spot, "field 'rvSpot'", RecyclerView.class);
    target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCityActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchCity = null;
    target.ivSearchDelete = null;
    target.tvCancel = null;
    target.llLocation = null;
    target.rvCity = null;
    target.flCity = null;
    target.rvSpot = null;
    target.rvProvince = null;
    target.rvSearch = null;
    target.ivEmpty = null;
    target.rlEmpty = null;
  }
}
