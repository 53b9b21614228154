/*
 * Lists selectable map types with name and icon, highlighting the one whose map type equals the
 * value given to setMapType with a check mark and theme-coloured text. setMapType redraws all rows
 * so the highlight moves at once. Selection is matched by map type value, not by position.
 */
package com.elvitro.compass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.MapTypeBean;

public class MapTypeAdapter extends BaseQuickAdapter<MapTypeBean, BaseViewHolder> {

    public MapTypeAdapter() {
        super(R.layout.item_map_type);
    }

    /**
     * Defaults to 0, so an item with map type 0 is highlighted before setMapType is called.
     */
    private int mapType;

    @Override
    protected void convert(BaseViewHolder helper, MapTypeBean bean) {

        TextView tv_map_model = helper.getView(R.id.tv_map_model);
        ImageView iv_map_model = helper.getView(R.id.iv_map_model);
        ImageView iv_selected_model = helper.getView(R.id.iv_selected_model);
        tv_map_model.setText(bean.getMapName());
        iv_map_model.setImageResource(bean.getMapIcon());

        // Both branches set the colour and the check visibility, so a recycled row never keeps a
        // previous highlight.
        if (mapType == bean.getMapType()) {
            iv_selected_model.setVisibility(View.VISIBLE);
            tv_map_model.setTextColor(mContext.getResources().getColor(R.color.color_theme));

        } else {
            tv_map_model.setTextColor(mContext.getResources().getColor(R.color.c333333));
            iv_selected_model.setVisibility(View.GONE);
        }


    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        notifyDataSetChanged();
    }



}
