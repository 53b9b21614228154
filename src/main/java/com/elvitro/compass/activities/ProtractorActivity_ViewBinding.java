/*
 * Binds ProtractorActivity's surface, cameraSwicth and flBag fields to views by id, using the
 * window's decor view when only the activity is given. unbind nulls them and works once; a second
 * call throws IllegalStateException because target has been cleared.
 */
package com.elvitro.compass.activities;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.compass.R;

public class ProtractorActivity_ViewBinding implements Unbinder {
  private ProtractorActivity target;

  @UiThread
  public ProtractorActivity_ViewBinding(ProtractorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtractorActivity_ViewBinding(ProtractorActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view is not of the expected
    // class.
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    target.cameraSwicth = Utils.findRequiredViewAsType(source, R.id.camera_swicth, "field 'cameraSwicth'", AppCompatToggleButton.class);
    target.flBag = Utils.findRequiredViewAsType(source, R.id.fl_bag, "field 'flBag'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtractorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surface = null;
    target.cameraSwicth = null;
    target.flBag = null;
  }
}
