/*
 * Lays out positions as headers, then the inner adapter's items, then foot views, and shifts inner
 * positions by the header count before passing type, create and bind calls to the inner adapter.
 * Header and foot rows get view types offset from two bases, so onCreateViewHolder can recover the
 * list index from the type alone. Header and foot views are shown as given and never bound, and
 * adding one redraws the whole list.
 */
package com.elvitro.compass.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows header views, then the wrapped adapter's items, then foot views.
 */
public class ViewWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter's view types must stay below 100000, or onCreateViewHolder would treat
     * them as a header or a foot.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOT = 200000;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> foots = new ArrayList<>();

    public ViewWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        foots.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        int inPos = position - headers.size();
        if (inPos < inner.getItemCount()) return inner.getItemViewType(inPos);
        // Example with 2 headers, 5 items and 2 foots: position 8 gives inPos 6, and 6 - 5 = 1, so
        // the type is TYPE_FOOT + 1 and maps to foots.get(1).
        return TYPE_FOOT + inPos - inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            // Foot types are tested first because they also pass the header test. Each header or
            // foot has its own type, so its holder is reused only for that same view.
            View view = viewType >= TYPE_FOOT ? foots.get(viewType - TYPE_FOOT) : headers.get(viewType - TYPE_HEADER);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inPos = position - headers.size();
        // Header and foot positions fall outside this range and are not bound.
        if (inPos >= 0 && inPos < inner.getItemCount()) {
            inner.onBindViewHolder(holder, inPos);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + foots.size();
    }
}
