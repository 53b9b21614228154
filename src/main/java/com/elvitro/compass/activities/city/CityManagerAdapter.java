/*
 * Binds the saved-city rows for CityManagerActivity. Each row has a slide-out delete button, a
 * delete icon shown in edit mode, and a tap callback. isShowDelete switches every row between edit
 * mode, where sliding is off and any open slide menu is closed, and normal mode. Both delete
 * controls call deleteCity, which records names in cityNameList and sets isDelete for the activity
 * to read on exit. mOpenMenu holds the single slide menu registered through holdOpenMenu, so that
 * later taps or deletes can close it first.
 */
package com.elvitro.compass.activities.city;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elvitro.compass.R;
import com.elvitro.compass.bean.CityManage;
import com.elvitro.compass.bean.WeatherDataBean;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.manager.WeatherManager;
import com.elvitro.compass.util.LogUtil;
import com.elvitro.compass.util.MyUtil;
import com.elvitro.compass.view.RvSlideLayout;

import java.util.ArrayList;

public class CityManagerAdapter extends BaseQuickAdapter<CityManage, BaseViewHolder> {
    /**
     * Edit-mode flag. Only setShowDelete changes it, and that call rebinds every row.
     */
    private boolean isShowDelete;

    private ArrayList<CityManage> manageList = new ArrayList<>();
    /**
     * Read by CityManagerActivity when it closes. The keys run 0, 1, 2 and so on in delete order,
     * because each put uses the current size.
     */
    public SparseArray<String> cityNameList = new SparseArray<>();

    public CityManagerAdapter(  ) {
        super(R.layout.adapter_city_manager);

    }

    /**
     * Becomes true on any delete attempt and stays true unless setDelete clears it.
     */
    private boolean isDelete = false;

    @Override
    protected void convert(final BaseViewHolder helper, final CityManage item) {
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        TextView tvCity = helper.getView(R.id.tv_city);
        TextView tvTemperature = helper.getView(R.id.tv_temperature);
        ImageView ivWeather = helper.getView(R.id.iv_weather);
        RvSlideLayout slideLayout = helper.getView(R.id.slidlayout);
        FrameLayout flItem = helper.getView(R.id.fl_item);
        Button btnDele = helper.getView(R.id.btn_dele);
        slideLayout.initView(0);
        btnDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close the open slide menu before removing the item
                closeOpenMenu();
                deleteCity(helper);
            }
        });
        tvCity.setText(item.getShowCityName());
        // The temperature text is set only when the high value is present, and the icon only when
        // an image value exists.
        if (item.getTempHigh() != null)
            tvTemperature.setText(item.getTempHigh() + "/" + item.getTempLow() + WeatherDataBean.getTemSymbol());
        if (item.getWeatherImage() != null)
            ivWeather.setImageResource(MyUtil.getCityWeatherImage(item.getWeatherImage(), WeatherManager.isNight()));
        if (isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCity(helper);
            }
        });
        flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside edit mode, a tap while a slide menu is open only closes the menu. A
                // second tap is needed to fire the callback.
                if (!isShowDelete && mOpenMenu != null && mOpenMenu.isOpen()) {
                    mOpenMenu.closeMenu();
                    mOpenMenu = null;
                    return;
                }
                if (onCallBackLinstenter != null) {
                    // Reports the current layout position, and does nothing when no listener is
                    // set.
                    onCallBackLinstenter.onCall(helper.getLayoutPosition());
                }

            }
        });

        // In edit mode sliding is disabled and any open menu is shut, so the row's delete icon is
        // the only delete control.
        if (isShowDelete) {
            slideLayout.setScroll(false);
            if (mOpenMenu != null && mOpenMenu.isOpen()) {
                mOpenMenu.closeMenu();
                mOpenMenu = null;
            }
        } else {
            slideLayout.setScroll(true);
        }
    }

    /**
     * Deletes the row at its current layout position from both the database and the adapter.
     * cityNameList keeps each deleted name under the order of its delete. Any exception is
     * swallowed, leaving the state partly changed.
     */
    private void deleteCity(BaseViewHolder helper) {
        try {
            isDelete = true;
            CityManage cityManage = getItem(helper.getLayoutPosition());
            cityNameList.put(cityNameList.size(), cityManage.getCityName());
            LogUtil.e("CityManage", new Gson().toJson(cityManage));
            WeatherDBOperate.getInstance().deleteCityManage(cityManage);
            // Removes the row at its current position, and notifyDataSetChanged rebinds every row
            // so that the listeners refer to the new positions.
            getData().remove(helper.getLayoutPosition());
            notifyDataSetChanged();
        } catch (Exception E) {
        }
    }

    public boolean isDelete() {
        return isDelete;
    }

    public ArrayList<CityManage> getManageList() {
        return manageList;
    }

    /**
     * Rebinds all rows so that each row's delete icon and slide setting follow the new mode.
     */
    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    protected RvSlideLayout mScrollingMenu;
    protected RvSlideLayout mOpenMenu;

    public void setScrollingMenu(RvSlideLayout scrollingMenu) {
        mScrollingMenu = scrollingMenu;
    }

    public RvSlideLayout getScrollingMenu() {
        return mScrollingMenu;
    }

    public void closeOpenMenu() {
        if (mOpenMenu != null && mOpenMenu.isOpen()) {
            mOpenMenu.closeMenu();
            mOpenMenu = null;
        }
    }

    /**
     * Records the slide menu that is open now, so that a tap, a delete or edit mode can close it.
     * Only one menu is tracked at a time.
     */
    public void holdOpenMenu(RvSlideLayout slideLayout) {
        mOpenMenu = slideLayout;
    }

    OnCallBackLinstenter onCallBackLinstenter;

    public void setOnCallBackLinstenter(OnCallBackLinstenter onCallBackLinstenter) {
        this.onCallBackLinstenter = onCallBackLinstenter;
    }

    /**
     * Receives the layout position of a tapped row.
     */
    public interface OnCallBackLinstenter {
        public void onCall(int index);
    }
}
