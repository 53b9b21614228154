/*
 * Callback pair for tap and long press on a list item, receiving the parent, the row view, the
 * item and its position.
 */
package com.elvitro.compass.adapter.city;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
