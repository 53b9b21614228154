/*
 * Shows city rows as HTML-formatted text. A mode flag chooses between each bean's search-result
 * markup and its normal city markup.
 */
package com.elvitro.compass.adapter.city;

import android.content.Context;
import android.text.Html;

import com.elvitro.compass.R;
import com.elvitro.compass.bean.CityBean;

import java.util.List;

public class CityListAdapter extends CommonAdapter<CityBean> {

    private boolean isSearch;

    public CityListAdapter(Context context, int layoutId, List<CityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final CityBean cityBean) {
        if (isSearch){
            holder.setText(R.id.tvCity, Html.fromHtml(cityBean.getSearchText()));
        }else {
            holder.setText(R.id.tvCity, Html.fromHtml(cityBean.getCityText()));
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their text until they
     * are bound again.
     */
    public void setSearch(boolean search) {
        isSearch = search;
    }
}
