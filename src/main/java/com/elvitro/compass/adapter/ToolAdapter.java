/*
 * Binds tool entries with title, description and icon. When AdConstants.isGoogle is true, rows 1,
 * 6 and 7 are collapsed to zero height while the others wrap their content, so those tools stay in
 * the data but take no space.
 */
package com.elvitro.compass.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.AdConstants;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.ToolBean;

public class ToolAdapter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {
    public ToolAdapter() {
        super(R.layout.item_tool);
    }


    @Override
    protected void convert(BaseViewHolder helper, ToolBean bean) {

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        RelativeLayout rl_layout = helper.getView(R.id.rl_layout);

        //谷歌渠道隐藏第1、6、7个条目
        if (AdConstants.isGoogle){
            if (helper.getLayoutPosition() == 1 || helper.getLayoutPosition() == 6 || helper.getLayoutPosition() == 7 ){
                rl_layout.getLayoutParams().height = 0;
            }else{
                // The height is reset here because a recycled row may have been collapsed at one
                // of the hidden positions.
                rl_layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        // Entries with a null title leave the row's texts and icon unchanged.
        if (bean.getTitle() != null) {
            tv_title.setText(bean.getTitle());
            tv_content.setText(bean.getContent());
            iv_photo.setImageResource(bean.getIcon());
        }


    }

}
