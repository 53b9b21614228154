/*
 * The constructor finds each required view in source and stores it in the fragment's matching
 * field, and unbind clears the same fields so the fragment stops holding those views. Each binding
 * must be unbound exactly once: a second call throws.
 */
package com.elvitro.compass.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;

/**
 * ButterKnife binding for SettingFragment's title bar and rows.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null once unbind has run.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception that quotes the field
    // description, so the layout must contain all fourteen views.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llUserXieyi = Utils.findRequiredViewAsType(source, R.id.ll_user_xieyi, "field 'llUserXieyi'", LinearLayout.class);
    target.llYinsiXieyi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi_xieyi, "field 'llYinsiXieyi'", LinearLayout.class);
    target.checkUpdate = Utils.findRequiredViewAsType(source, R.id.check_update, "field 'checkUpdate'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.checkCompass = Utils.findRequiredViewAsType(source, R.id.check_compass, "field 'checkCompass'", LinearLayout.class);
    target.compassStyle = Utils.findRequiredViewAsType(source, R.id.compass_style, "field 'compassStyle'", LinearLayout.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", LinearLayout.class);
    target.groupOf = Utils.findRequiredViewAsType(source, R.id.group_of, "field 'groupOf'", LinearLayout.class);
    target.customerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customerService'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are nulled, through a local copy of the
    // fragment.
    this.target = null;

    // Nulling each field drops the fragment's references to the bound views.
    target.tvVersionName = null;
    target.background = null;
    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.llUserXieyi = null;
    target.llYinsiXieyi = null;
    target.checkUpdate = null;
    target.llAbout = null;
    target.checkCompass = null;
    target.compassStyle = null;
    target.instructions = null;
    target.groupOf = null;
    target.customerService = null;
  }
}
