/*
 * Base adapter over a list: onCreateViewHolder inflates the subclass's layout for the view type
 * and passes the view to the subclass's factory, while the item count and getItem read mData.
 * Binding is left to subclasses, and setNewData swaps the list and redraws every row.
 */
package com.elvitro.compass.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list; subclasses name the item layout and make the holder.
 */
public abstract class SimpleRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mData = new ArrayList<>();

    public abstract VH createViewHolderInstance(View view, int viewType);

    public abstract int getItemLayoutId(int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return createViewHolderInstance(view, viewType);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // Positions must lie in 0 to getItemCount() - 1; outside that range List.get throws
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        // A null list becomes an empty one so getItemCount never dereferences null. A non-null
        // list is kept by reference, so later edits by the caller change the adapter without a
        // notify.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }
}
