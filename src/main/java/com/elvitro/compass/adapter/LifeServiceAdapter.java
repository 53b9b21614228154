/*
 * Binds each life-service entry to a tile showing its icon resource and title.
 */
package com.elvitro.compass.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.LifeServiceBean;

public class LifeServiceAdapter extends BaseQuickAdapter<LifeServiceBean, BaseViewHolder> {
    public LifeServiceAdapter() {
        super(R.layout.item_life_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServiceBean bean) {

        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);

        // getIcon must return a drawable resource id, since it is passed to setImageResource.
        iv_photo.setImageResource(bean.getIcon());
        tv_title.setText(bean.getTitle());

    }

}
