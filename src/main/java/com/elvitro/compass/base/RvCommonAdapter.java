/*
 * Base RecyclerView adapter for a single row layout. Every row inflates layoutId, and the holder
 * comes from BaseViewHolder.createViewHolder, cast to VH. Binding passes the item at each position
 * to convertViewHolder. Header and footer views go to a ViewWrapper created on first use.
 */
package com.elvitro.compass.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RvCommonAdapter<T, VH extends RecyclerView.ViewHolder> extends SimpleRecyclerAdapter<T, VH> {
    protected Context mContext;
    protected int layoutId;
    protected ViewWrapper viewWrapper;

    public RvCommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract void convertViewHolder(VH holder, T item, int position);

    @Override
    public VH createViewHolderInstance(View view, int viewType) {
        // The cast is unchecked, so VH must be BaseViewHolder or a supertype of it.
        return (VH) BaseViewHolder.createViewHolder(mContext, view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return layoutId;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convertViewHolder(holder, getItem(position), position);
    }

    public void addHeaderView(View view) {
        // One wrapper is created on the first header or footer and shared by both.
        if (viewWrapper == null) {
            viewWrapper = new ViewWrapper(this);
        }
        viewWrapper.addHeaderView(view);
    }

    public void addFootView(View view) {
        if (viewWrapper == null) {
            viewWrapper = new ViewWrapper(this);
        }
        viewWrapper.addFootView(view);
    }

}
