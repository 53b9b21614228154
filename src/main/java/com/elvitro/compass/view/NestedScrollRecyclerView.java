package com.elvitro.compass.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView inside a scroll view: it leaves vertical scrolling to its parent.
 */
public class NestedScrollRecyclerView extends RecyclerView {
    public NestedScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NestedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, this list does not pass its own scrolls to a nested-scrolling
        // parent.
        setNestedScrollingEnabled(false);
    }
}
