package com.elvitro.compass.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists laid out in full inside a scroll view.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Adds nothing to LinearLayoutManager; the constructor only passes through.
        super(context, orientation, reverseLayout);
    }
}
