/*
 * Lists compass styles, each with a button that shows whether it is in use. Pressing a button
 * saves the style type, its position and a hint flag to shared preferences. setPosition then
 * redraws all rows so only the matching position shows the selected background. Selection is
 * tracked by position, so the list order must match the saved COMPASS_POSITION.
 */
package com.elvitro.compass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.CompassStyleBean;

public class CompassStyleAdapter extends BaseQuickAdapter<CompassStyleBean, BaseViewHolder> {

    public CompassStyleAdapter() {
        super(R.layout.item_compass_style);
    }

    /**
     * Defaults to 0, so the first style shows as in use until setPosition is called.
     */
    private int position;

    @Override
    protected void convert(BaseViewHolder helper, CompassStyleBean item) {
        TextView tv_state = helper.getView(R.id.tv_state);
        ImageView iv_photo = helper.getView(R.id.iv_photo);

        if (position == helper.getLayoutPosition()){
            tv_state.setText(mContext.getResources().getString(R.string.In_use));
            tv_state.setBackgroundResource(R.drawable.tool_selected_state);
        }else{
            tv_state.setText(mContext.getResources().getString(R.string.Use));
            tv_state.setBackgroundResource(R.drawable.tool_bag);
        }
        iv_photo.setImageResource(item.getIcon());


        // getLayoutPosition is read at click time, so the saved position is the row's current
        // place.
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SPUtils.putInt(mContext, "COMPASS_TYPE", item.getType());
                SPUtils.putInt(mContext, "COMPASS_POSITION", helper.getLayoutPosition());
                // The hint flag is true only when the chosen style is A_COMPASS.
                SPUtils.putBoolean(mContext, "COMPASS_HINT", item.getType() ==CompassStyleBean.A_COMPASS);

                setPosition(helper.getLayoutPosition());
            }
        });
    }


    /**
     * 设置选中状态
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    /**
     * 获取选中状态
     */
    public int getPosition() {
        return position;
    }

}
