/*
 * Lists address search results, each with its title and address text and a divider hidden under
 * the last row. setMapLocation stores the current AMap location and redraws all rows.
 */
package com.elvitro.compass.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.AddressBean;

public class SearchAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public SearchAddressAdapter() {
        super(R.layout.item_history_address);
    }

    /**
     * Holds the last location passed to setMapLocation.
     */
    AMapLocation aMapLocation;


    @Override
    protected void convert(BaseViewHolder helper, AddressBean location) {


        TextView tv_address = helper.getView(R.id.tv_address);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_route = helper.getView(R.id.tv_route);
        View v_line = helper.getView(R.id.v_line);

        // Concatenating with "" turns a null address or title into the text "null" instead of
        // passing null to setText.
        tv_address.setText(""+location.getAddress());
        tv_title.setText(""+location.getTitle());

        // E.g. with 5 results only position 4 hides its divider.
        if (helper.getLayoutPosition()==getData().size()-1){
            v_line.setVisibility(View.GONE);
        }else{
            v_line.setVisibility(View.VISIBLE);
        }
    }

    public void setMapLocation(AMapLocation aMapLocation){
        this.aMapLocation = aMapLocation;
        notifyDataSetChanged();
    }

}
