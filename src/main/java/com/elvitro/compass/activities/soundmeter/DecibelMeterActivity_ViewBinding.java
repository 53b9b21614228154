/*
 * Binds the activity's view fields to views looked up by id under a root view, and clears them
 * again on unbind. Each constructor fills every field in one pass, and unbind nulls the same
 * fields. The target reference doubles as the bound flag, so unbind can run once per binding
 * object and a second call throws.
 */
package com.elvitro.compass.activities.soundmeter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;
import com.elvitro.compass.activities.soundmeter.widget.SoundDiscView;

public class DecibelMeterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; set to null by unbind to mark the bindings as
   * cleared.
   */
  private DecibelMeterActivity target;

  public DecibelMeterActivity_ViewBinding(DecibelMeterActivity target) {
    // Uses the window's decor view, the root of the whole window, so every id in the activity's
    // layout can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public DecibelMeterActivity_ViewBinding(DecibelMeterActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent under source or the view has another type; the quoted
    // string names the field in that error.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.soundDiscView = Utils.findRequiredViewAsType(source, R.id.soundDiscView, "field 'soundDiscView'", SoundDiscView.class);
    target.tvDbExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_db_explain1, "field 'tvDbExplain1'", TextView.class);
    target.tvDbExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_db_explain2, "field 'tvDbExplain2'", TextView.class);
    target.llDbExplain = Utils.findRequiredViewAsType(source, R.id.ll_db_explain, "field 'llDbExplain'", LinearLayout.class);
    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_max_value, "field 'tvMaxValue'", TextView.class);
    target.tvAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_avg_value, "field 'tvAvgValue'", TextView.class);
    target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tv_min_value, "field 'tvMinValue'", TextView.class);
  }

  @Override
  public void unbind() {
    DecibelMeterActivity target = this.target;
    // A second unbind, or one after the target is gone, throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    // Dropping each view reference stops the activity from holding views after unbinding.
    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.soundDiscView = null;
    target.tvDbExplain1 = null;
    target.tvDbExplain2 = null;
    target.llDbExplain = null;
    target.tvMaxValue = null;
    target.tvAvgValue = null;
    target.tvMinValue = null;
  }
}
