/*
 * Fills each item_air_health row from an AirBean: the icon resource id goes to the image view, and
 * the title and content go to the two text views. The state field is not shown.
 */
package com.elvitro.compass.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.AirBean;

/**
 * Health-advice cards of the air page: icon, title and advice.
 */
public class HealthAdapter extends BaseQuickAdapter<AirBean, BaseViewHolder> {

    public HealthAdapter() {
        super(R.layout.item_air_health);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirBean bean) {
        ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(bean.getIcon());
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_content, bean.getContent());
    }
}
