/*
 * Connects a CompassFragment to the views inside its inflated layout and later releases them. The
 * constructor finds each resource id under the given root view and writes the typed result
 * straight into the fragment's fields, so those fields must be reachable from this package.
 * unbind() nulls the same fields. The binding keeps the fragment reference between the two calls,
 * and that reference is how unbind() detects a second call.
 */
package com.elvitro.compass.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;
import com.elvitro.compass.view.CompassView;
import com.elvitro.compass.view.scale.ZoomLayout;

/**
 * Implementing Unbinder lets a caller keep this binding through that interface alone and call
 * unbind() on it.
 */
public class CompassFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind(); a null value afterwards marks the binding as
   * cleared.
   */
  private CompassFragment target;

  /**
   * source must be a root that contains every listed id. An absent id, or a view that is not of
   * the stated class, makes the lookup throw with the quoted field name in its message. Fields
   * assigned before the failing lookup stay assigned.
   */
  public CompassFragment_ViewBinding(CompassFragment target, View source) {
    this.target = target;

    target.tvBright = Utils.findRequiredViewAsType(source, R.id.tv_bright, "field 'tvBright'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.miui = Utils.findRequiredViewAsType(source, R.id.miui, "field 'miui'", CompassView.class);
    target.ivWeaImg = Utils.findRequiredViewAsType(source, R.id.iv_wea_img, "field 'ivWeaImg'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    target.tvLatText = Utils.findRequiredViewAsType(source, R.id.tv_lat_text, "field 'tvLatText'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvLongText = Utils.findRequiredViewAsType(source, R.id.tv_long_text, "field 'tvLongText'", TextView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
    target.tvHpa = Utils.findRequiredViewAsType(source, R.id.tv_hpa, "field 'tvHpa'", TextView.class);
    target.tvAltitude = Utils.findRequiredViewAsType(source, R.id.tv_altitude, "field 'tvAltitude'", TextView.class);
    target.tvMagneticField = Utils.findRequiredViewAsType(source, R.id.tv_magnetic_field, "field 'tvMagneticField'", TextView.class);
    target.ivAr = Utils.findRequiredViewAsType(source, R.id.iv_ar, "field 'ivAr'", ImageView.class);
    target.ivComp = Utils.findRequiredViewAsType(source, R.id.iv_comp, "field 'ivComp'", ImageView.class);
    target.ivShizi = Utils.findRequiredViewAsType(source, R.id.iv_shizi, "field 'ivShizi'", ImageView.class);
    target.ivJtou = Utils.findRequiredViewAsType(source, R.id.iv_jtou, "field 'ivJtou'", ImageView.class);
    target.flIvComp = Utils.findRequiredViewAsType(source, R.id.fl_iv_comp, "field 'flIvComp'", ZoomLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvToward = Utils.findRequiredViewAsType(source, R.id.tv_toward, "field 'tvToward'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    // Looked up without a class check, so vPointer is held as a plain View.
    target.vPointer = Utils.findRequiredView(source, R.id.v_pointer, "field 'vPointer'");
    target.llLocationInfo = Utils.findRequiredViewAsType(source, R.id.ll_location_info, "field 'llLocationInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompassFragment target = this.target;
    // A second unbind() fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding also drops its own reference to the fragment.
    this.target = null;

    // Dropping every view reference lets the old view tree be collected while the fragment object
    // itself lives on, for example when its view is torn down and built again.
    target.tvBright = null;
    target.tvLock = null;
    target.miui = null;
    target.ivWeaImg = null;
    target.tvWeather = null;
    target.tvLocation = null;
    target.llWeather = null;
    target.tvLatText = null;
    target.tvLat = null;
    target.tvLongText = null;
    target.tvLong = null;
    target.tvHpa = null;
    target.tvAltitude = null;
    target.tvMagneticField = null;
    target.ivAr = null;
    target.ivComp = null;
    target.ivShizi = null;
    target.ivJtou = null;
    target.flIvComp = null;
    target.llSwitch = null;
    target.tvToward = null;
    target.tvDegree = null;
    target.vPointer = null;
    target.llLocationInfo = null;
  }
}
