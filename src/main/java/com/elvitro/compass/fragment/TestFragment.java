/*
 * Hosts a map view inside a fragment, logging each lifecycle callback and driving the map from
 * them. onCreateView inflates the layout and creates the map with the saved state. onResume and
 * onPause pass through to the map, and onDestroyView destroys it, so map_view is usable only
 * between onCreateView and onDestroyView.
 */
package com.elvitro.compass.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.TextureMapView;
import com.elvitro.compass.R;

public class TestFragment extends Fragment {
    private static final String TAG = "TestFragment";
    /**
     * Assigned in onCreateView; onResume, onPause and onDestroyView call into it, so it has to be
     * set before they run, which the fragment lifecycle order provides.
     */
    TextureMapView map_view;

    public TestFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.atest, container, false);
        map_view = view.findViewById(R.id.map_view);
        // Passing the saved state lets the map restore what it saved, and the map's onCreate runs
        // before any of its onResume calls.
        map_view.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The map's resume and pause mirror the fragment's, keeping the map's running state in
        // step with it.
        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        map_view.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    /**
     * 这个生命周期在onDestroy()方法之前
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: ");
        // The map is released with its view, so a view made again gets a map of its own.
        map_view.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach: ");
    }
}
