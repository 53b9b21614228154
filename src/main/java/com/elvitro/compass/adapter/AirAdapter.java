/*
 * Fills each item_air row from an AirBean, putting its title, content and state strings into the
 * three matching text views.
 */
package com.elvitro.compass.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.AirBean;

/**
 * Pollutant cards of the air page: name, value and its level.
 */
public class AirAdapter extends BaseQuickAdapter<AirBean, BaseViewHolder> {

    public AirAdapter() {
        super(R.layout.item_air);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirBean bean) {
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_content, bean.getContent());
        helper.setText(R.id.tv_state, bean.getState());
    }
}
