/*
 * Binds the views of a MapFragment layout to the fragment's fields and routes their clicks to the
 * fragment's viewClick method, as a ButterKnife Unbinder. The constructor looks up each view by id
 * in the given root, checks its type and stores it on the target. Nineteen of these views also get
 * a debouncing click listener and are kept in this object's own fields. unbind reverses all of
 * that: it clears every target field, detaches each stored listener and drops the references, and
 * a second call throws.
 */
package com.elvitro.compass.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.elvitro.compass.R;
import com.elvitro.compass.view.MapScaleView;

/**
 * One instance serves one fragment and one inflated view tree, and keeps the target only until
 * unbind.
 */
public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MapFragment target;

  /**
   * Each ...ClickView field holds the untyped view that received a listener, only so unbind can
   * remove that listener later; the fragment's typed fields point to the same views.
   */
  private View ivMapLayerClickView;
  private View flAddZoomClickView;
  private View flCutZoomClickView;
  private View ivDeleteSearchClickView;
  private View flCurrentLocationClickView;
  private View tvMapLayerClickView;
  private View ivDirectionClickView;
  private View tvDirectionClickView;
  private View ivArClickView;
  private View tvArClickView;
  private View ivArDirectionClickView;
  private View tvArDirectionClickView;
  private View ivArMapClickView;
  private View tvArMapClickView;
  private View ivArScaleClickView;
  private View tvArScaleClickView;
  private View ivSearchClickView;
  private View ivMapScaleClickView;
  private View tvMapScaleClickView;

  /**
   * Each lookup is independent of the others, and a missing id or a wrong view type stops
   * construction with an IllegalStateException built from the description string, so the message
   * names the field involved.
   */
  public MapFragment_ViewBinding(MapFragment target, View source) {
    // Kept for unbind; the listeners below capture the parameter itself, not this field.
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call; it is used for views that need no
    // listener.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.cbRoad = Utils.findRequiredViewAsType(source, R.id.cb_road, "field 'cbRoad'", CheckBox.class);
    // Reused for every clickable view, because the raw view is needed both for the cast and for
    // attaching the listener.
    View view;
    // The description names both the field and viewClick, so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.iv_map_layer, "field 'ivMapLayer' and method 'viewClick'");
    // castView checks the found view against ImageView and fails with the field name if the layout
    // holds another type.
    target.ivMapLayer = Utils.castView(view, R.id.iv_map_layer, "field 'ivMapLayer'", ImageView.class);
    // Remembered so unbind can detach this listener.
    ivMapLayerClickView = view;
    // DebouncingOnClickListener drops a further tap that arrives before the previous click has
    // been handled, so a double tap does not run viewClick twice. The guard is shared by all such
    // listeners, so a quick tap on a second button is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view forwards to the same viewClick, passing the clicked view, which is
        // all that separates one button from another at this call.
        target.viewClick(clicked);
      }
    });
    // The add-zoom icon is bound without a listener; only the FrameLayout flAddZoom gets one.
    target.ivAddZoom = Utils.findRequiredViewAsType(source, R.id.iv_add_zoom, "field 'ivAddZoom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_add_zoom, "field 'flAddZoom' and method 'viewClick'");
    target.flAddZoom = Utils.castView(view, R.id.fl_add_zoom, "field 'flAddZoom'", FrameLayout.class);
    flAddZoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // flCutZoom mirrors flAddZoom: the icon has no listener and the container has one.
    target.ivCutZoom = Utils.findRequiredViewAsType(source, R.id.iv_cut_zoom, "field 'ivCutZoom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_cut_zoom, "field 'flCutZoom' and method 'viewClick'");
    target.flCutZoom = Utils.castView(view, R.id.fl_cut_zoom, "field 'flCutZoom'", FrameLayout.class);
    flCutZoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    // ivZnz and ivGps get no listener; among these views, only flCurrentLocation below is
    // clickable.
    target.ivZnz = Utils.findRequiredViewAsType(source, R.id.iv_znz, "field 'ivZnz'", ImageView.class);
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_current_location, "field 'flCurrentLocation' and method 'viewClick'");
    target.flCurrentLocation = Utils.castView(view, R.id.fl_current_location, "field 'flCurrentLocation'", FrameLayout.class);
    flCurrentLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // navView, drawerLayout and mpScale are bound with their library and app view types, so a
    // layout change to another class fails here rather than at first use.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mpScale = Utils.findRequiredViewAsType(source, R.id.mp_scale, "field 'mpScale'", MapScaleView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'viewClick'");
    target.ivDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
    ivDeleteSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // From here on most controls come in icon and label pairs, such as ivDirection and
    // tvDirection, and each half gets its own listener, so a tap on either one reaches viewClick.
    view = Utils.findRequiredView(source, R.id.tv_map_layer, "field 'tvMapLayer' and method 'viewClick'");
    target.tvMapLayer = Utils.castView(view, R.id.tv_map_layer, "field 'tvMapLayer'", TextView.class);
    tvMapLayerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_direction, "field 'ivDirection' and method 'viewClick'");
    target.ivDirection = Utils.castView(view, R.id.iv_direction, "field 'ivDirection'", ImageView.class);
    ivDirectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direction, "field 'tvDirection' and method 'viewClick'");
    target.tvDirection = Utils.castView(view, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    tvDirectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ar, "field 'ivAr' and method 'viewClick'");
    target.ivAr = Utils.castView(view, R.id.iv_ar, "field 'ivAr'", ImageView.class);
    ivArClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ar, "field 'tvAr' and method 'viewClick'");
    target.tvAr = Utils.castView(view, R.id.tv_ar, "field 'tvAr'", TextView.class);
    tvArClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.ivArComp = Utils.findRequiredViewAsType(source, R.id.iv_ar_comp, "field 'ivArComp'", ImageView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    // vArPointer is bound as a plain View: findRequiredView does no cast, so any view type in the
    // layout is accepted.
    target.vArPointer = Utils.findRequiredView(source, R.id.v_ar_pointer, "field 'vArPointer'");
    view = Utils.findRequiredView(source, R.id.iv_ar_direction, "field 'ivArDirection' and method 'viewClick'");
    target.ivArDirection = Utils.castView(view, R.id.iv_ar_direction, "field 'ivArDirection'", ImageView.class);
    ivArDirectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ar_direction, "field 'tvArDirection' and method 'viewClick'");
    target.tvArDirection = Utils.castView(view, R.id.tv_ar_direction, "field 'tvArDirection'", TextView.class);
    tvArDirectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ar_map, "field 'ivArMap' and method 'viewClick'");
    target.ivArMap = Utils.castView(view, R.id.iv_ar_map, "field 'ivArMap'", ImageView.class);
    ivArMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ar_map, "field 'tvArMap' and method 'viewClick'");
    target.tvArMap = Utils.castView(view, R.id.tv_ar_map, "field 'tvArMap'", TextView.class);
    tvArMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ar_scale, "field 'ivArScale' and method 'viewClick'");
    target.ivArScale = Utils.castView(view, R.id.iv_ar_scale, "field 'ivArScale'", ImageView.class);
    ivArScaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ar_scale, "field 'tvArScale' and method 'viewClick'");
    target.tvArScale = Utils.castView(view, R.id.tv_ar_scale, "field 'tvArScale'", TextView.class);
    tvArScaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'viewClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // ivComp through tvMap are bound without listeners, so unlike ivMapLayer or ivArMap, taps on
    // ivMap and tvMap are not forwarded by this binding.
    target.ivComp = Utils.findRequiredViewAsType(source, R.id.iv_comp, "field 'ivComp'", ImageView.class);
    target.tvMapDegree = Utils.findRequiredViewAsType(source, R.id.tv_map_degree, "field 'tvMapDegree'", TextView.class);
    target.vPointer = Utils.findRequiredView(source, R.id.v_pointer, "field 'vPointer'");
    target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
    target.tvMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tvMap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_map_scale, "field 'ivMapScale' and method 'viewClick'");
    target.ivMapScale = Utils.castView(view, R.id.iv_map_scale, "field 'ivMapScale'", ImageView.class);
    ivMapScaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map_scale, "field 'tvMapScale' and method 'viewClick'");
    target.tvMapScale = Utils.castView(view, R.id.tv_map_scale, "field 'tvMapScale'", TextView.class);
    tvMapScaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // The remaining containers, the TextureView and the RecyclerView are bound for the fragment's
    // own use and get no click handling.
    target.rlAr = Utils.findRequiredViewAsType(source, R.id.rl_ar, "field 'rlAr'", RelativeLayout.class);
    target.tvArDegree = Utils.findRequiredViewAsType(source, R.id.tv_ar_degree, "field 'tvArDegree'", TextView.class);
    target.flArComp = Utils.findRequiredViewAsType(source, R.id.fl_ar_comp, "field 'flArComp'", FrameLayout.class);
    target.flComp = Utils.findRequiredViewAsType(source, R.id.fl_comp, "field 'flComp'", FrameLayout.class);
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", TextureView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    // llSearchList is the last lookup; once the constructor returns, every field that unbind
    // clears has been set.
    target.llSearchList = Utils.findRequiredViewAsType(source, R.id.ll_search_list, "field 'llSearchList'", LinearLayout.class);
  }

  /**
   * Clears what the constructor set, and can succeed only once per instance.
   */
  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second call finds the target already nulled and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's views, so even if a later step throws, the
    // binding counts as cleared.
    this.target = null;

    // Nulling every bound field keeps the fragment from holding the old view tree after its views
    // are gone; after this, any use of these fields in the fragment gets null.
    target.llSearch = null;
    target.cbRoad = null;
    target.ivMapLayer = null;
    target.ivAddZoom = null;
    target.flAddZoom = null;
    target.ivCutZoom = null;
    target.flCutZoom = null;
    target.llZoom = null;
    target.ivZnz = null;
    target.ivGps = null;
    target.flCurrentLocation = null;
    target.navView = null;
    target.drawerLayout = null;
    target.mpScale = null;
    target.etSearch = null;
    target.ivDeleteSearch = null;
    target.tvMapLayer = null;
    target.ivDirection = null;
    target.tvDirection = null;
    target.ivAr = null;
    target.tvAr = null;
    target.ivArComp = null;
    target.tvDegree = null;
    target.vArPointer = null;
    target.ivArDirection = null;
    target.tvArDirection = null;
    target.ivArMap = null;
    target.tvArMap = null;
    target.ivArScale = null;
    target.tvArScale = null;
    target.ivSearch = null;
    target.ivComp = null;
    target.tvMapDegree = null;
    target.vPointer = null;
    target.tvRoad = null;
    target.ivMap = null;
    target.tvMap = null;
    target.ivMapScale = null;
    target.tvMapScale = null;
    target.rlAr = null;
    target.tvArDegree = null;
    target.flArComp = null;
    target.flComp = null;
    target.surface = null;
    target.rvSearch = null;
    target.llSearchList = null;

    // Listeners are removed because each one still references the fragment through the captured
    // constructor parameter; nulling this.target alone would leave every clickable view pointing
    // at the fragment.
    ivMapLayerClickView.setOnClickListener(null);
    // Each view reference is dropped right after its listener, so this object holds no views once
    // unbind returns.
    ivMapLayerClickView = null;
    flAddZoomClickView.setOnClickListener(null);
    flAddZoomClickView = null;
    flCutZoomClickView.setOnClickListener(null);
    flCutZoomClickView = null;
    flCurrentLocationClickView.setOnClickListener(null);
    flCurrentLocationClickView = null;
    ivDeleteSearchClickView.setOnClickListener(null);
    ivDeleteSearchClickView = null;
    tvMapLayerClickView.setOnClickListener(null);
    tvMapLayerClickView = null;
    ivDirectionClickView.setOnClickListener(null);
    ivDirectionClickView = null;
    tvDirectionClickView.setOnClickListener(null);
    tvDirectionClickView = null;
    ivArClickView.setOnClickListener(null);
    ivArClickView = null;
    tvArClickView.setOnClickListener(null);
    tvArClickView = null;
    ivArDirectionClickView.setOnClickListener(null);
    ivArDirectionClickView = null;
    tvArDirectionClickView.setOnClickListener(null);
    tvArDirectionClickView = null;
    ivArMapClickView.setOnClickListener(null);
    ivArMapClickView = null;
    tvArMapClickView.setOnClickListener(null);
    tvArMapClickView = null;
    ivArScaleClickView.setOnClickListener(null);
    ivArScaleClickView = null;
    tvArScaleClickView.setOnClickListener(null);
    tvArScaleClickView = null;
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
    ivMapScaleClickView.setOnClickListener(null);
    ivMapScaleClickView = null;
    // tvMapScale is the last of the nineteen stored click views, matching the order in which the
    // constructor attached them.
    tvMapScaleClickView.setOnClickListener(null);
    tvMapScaleClickView = null;
  }
}
