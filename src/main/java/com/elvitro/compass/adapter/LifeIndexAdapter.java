/*
 * Shows life-index tiles whose icon and title come from WeatherLifeIndex's static indexIcon and
 * indexTitle arrays, looked up by row position rather than read from the bound item.
 */
package com.elvitro.compass.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.WeatherLifeIndex;

public class LifeIndexAdapter extends BaseQuickAdapter<WeatherLifeIndex, BaseViewHolder> {
    public LifeIndexAdapter() {
        super(R.layout.item_life_index);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherLifeIndex item) {

        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);

        // The position indexes both arrays, so a list longer than either array throws
        // ArrayIndexOutOfBoundsException.
        iv_photo.setImageResource(WeatherLifeIndex.indexIcon[helper.getLayoutPosition()]);
        tv_title.setText(WeatherLifeIndex.indexTitle[helper.getLayoutPosition()]);

    }

}
