/*
 * Serves header rows first, then the inner adapter's rows shifted down by the header count. A
 * header's view type is its layout id, so headers and inner rows share one type space, and inner
 * view types must differ from every header layout id. Header rows follow the sorted keys of the
 * two sparse arrays, so the keys given need not be contiguous.
 */
package com.elvitro.compass.adapter.city;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows header rows above an inner adapter. Headers are kept in the order of the positions they
 * were set with; the inner adapter's rows follow with their own positions.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseIntArray mHeaderLayouts = new SparseIntArray();
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    public void setHeaderView(int headerPos, int layoutId, Object data) {
        // Setting the same headerPos again replaces that header's layout and data instead of
        // adding another header.
        mHeaderLayouts.put(headerPos, layoutId);
        mHeaderDatas.put(headerPos, data);
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            // valueAt uses the sorted key order: headers set at keys 5 and 2 show as row 0 (key 2)
            // and row 1 (key 5).
            return mHeaderLayouts.valueAt(position);
        }
        // With 2 headers, adapter row 3 becomes inner row 1.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type equal to a header layout id is built as a header with this package's
        // ViewHolder.
        if (mHeaderLayouts.indexOfValue(viewType) >= 0) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            // Header holders were created as this package's ViewHolder above, so the cast holds
            // for header rows.
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.valueAt(position), mHeaderDatas.valueAt(position));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
