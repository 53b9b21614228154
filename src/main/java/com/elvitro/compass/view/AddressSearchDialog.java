/*
 * Bottom-sheet dialog that runs AMap POI searches for a keyword and lists the results. initDialog
 * must run first: it inflates the views, creates the adapter and registers with EventBus, and the
 * other methods use those fields. setType and setMapLocation choose the mode, and showDialog turns
 * the stored location into either a 5000-metre search circle plus city (nearby mode) or an
 * unbounded query. A keyword arrives through search() or an EventAddressSearch event,
 * doSearchQuery starts an asynchronous search, and onPoiSearched turns matching results into
 * AddressBean rows and switches between the list and the empty-state text.
 */
package com.elvitro.compass.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.elvitro.compass.R;
import com.elvitro.compass.adapter.SearchAddressAdapter;
import com.elvitro.compass.bean.AddressBean;
import com.elvitro.compass.bean.EventAddressSearch;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressSearchDialog extends Dialog implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    private TextView tv_search;
    private ImageView iv_back;
    private LinearLayout ll_search, ll_current_location, ll_mappoint, ll_favouritepiont;
    private EditText et_search;
    private RecyclerView rv_search, rv_nearby;
    private TextView tv_no_address;

    private SearchAddressAdapter searchAddressAdapter;

    /**
     * Holds the results of the latest query; it is also cleared when search() receives an empty
     * keyword.
     */
    private ArrayList<AddressBean> mSearchAddressList = new ArrayList<>();
    private ArrayList<AddressBean> mHistoryAddressList = new ArrayList<>();
    /**
     * Centre of the search circle; showDialog sets it only in NEARBY mode with a known location
     * and nulls it otherwise, which decides which branch doSearchQuery takes.
     */
    LatLonPoint latLonPoint;
    private String keyWord;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Compared against NEARBY in showDialog; any other value, including ROUTE, is handled like
     * SEARCH there.
     */
    private int type = 0; //默认是搜索，1是附近，2是路径规划
    /**
     * Overwritten in every branch of showDialog, so a value given through setCityName holds only
     * until showDialog runs.
     */
    private String cityName = "";
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Replaced on each search; onPoiSearched compares results against this field to discard
     * answers to earlier queries.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private ImageView ivDeleteSearch;//删除输入框内容

    public static final int SEARCH = 0;
    public static final int NEARBY = 1;
    public static final int ROUTE = 2;

    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Set through setMapLocation; when it is null showDialog falls back to a search with no city
     * and no circle.
     */
    AMapLocation aMapLocation;

    public AddressSearchDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    public void initDialog() {
        // Registration pairs with the unregister in onDetachedFromWindow; calling initDialog again
        // before detaching would register twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);

        View inflate = View.inflate(getContext(), R.layout.dialog_address_search, null);
        iv_back = inflate.findViewById(R.id.iv_back);
        et_search = inflate.findViewById(R.id.et_search);
        tv_search = inflate.findViewById(R.id.tv_search);
        ll_search = inflate.findViewById(R.id.ll_search);
        ll_mappoint = inflate.findViewById(R.id.ll_mappoint);
        ll_favouritepiont = inflate.findViewById(R.id.ll_favouritepiont);
        ll_current_location = inflate.findViewById(R.id.ll_current_location);
        rv_search = inflate.findViewById(R.id.rv_search);
        rv_nearby = inflate.findViewById(R.id.rv_nearby);
        ivDeleteSearch = inflate.findViewById(R.id.iv_delete_search);
        tv_no_address = inflate.findViewById(R.id.tv_no_address);

        setContentView(inflate);


        // The adapter exists only from here on, so search(), setMapLocation and setNoAddress all
        // need initDialog to have run.
        searchAddressAdapter = new SearchAddressAdapter();
        rv_search.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_search.setAdapter(searchAddressAdapter);

        ivDeleteSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; the watcher from initEvent does nothing, so the listed
                // results stay until search() is called with an empty keyword.
                et_search.setText("");
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before dismissing so it does not stay open over the
                // screen underneath.
                DisplayUtils.closeKeybord(getContext(), v);
                dismiss();
            }
        });

        initEvent();

        // Starts with an empty adapter, so the empty-state text is shown and the list hidden.
        setNoAddress();

    }

    private void initEvent() {

        // All three callbacks are empty, so typing never starts a search by itself; queries come
        // only from search() or the EventBus event.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void search(String keyWord) {
        // Stored before the check because doSearchQuery and the progress message read the keyword
        // from this field, not from a parameter.
        this.keyWord = keyWord.toString();
        if (TextUtils.isEmpty(keyWord)) {
            ll_search.setVisibility(View.GONE);
            mSearchAddressList.clear();
            // Handing the emptied list to the adapter lets the setNoAddress call below see zero
            // rows and show the empty-state text.
            searchAddressAdapter.setNewData(mSearchAddressList);
        } else {
            // Only starts the asynchronous request; the list is filled later in onPoiSearched,
            // which calls setNoAddress again.
            doSearchQuery();
            ll_search.setVisibility(View.VISIBLE);
        }
        setNoAddress();
    }

    /**
     * 类型 搜索、附近
     *
     * @param type
     */
    public AddressSearchDialog setType(int type) {
        this.type = type;
        return this;
    }

    public AddressSearchDialog setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }


    /**
     * 用给定的城市和类型的poi进行搜索
     */
    protected void doSearchQuery() {

        // Each new keyword restarts at the first page, so results from a previous keyword's paging
        // are not continued.
        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(keyWord, "", cityName);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(30);
        query.setPageNum(currentPage);


        // With a centre, results are limited to a 5000-metre circle around it on top of the city
        // filter; without one, only cityName limits the area.
        if (latLonPoint != null) {
            try {
                // If construction throws, no search is started.
                poiSearch = new PoiSearch(getContext(), query);
            } catch (AMapException e) {
                e.printStackTrace();
                // Returning leaves the previous query and any shown results in place and starts no
                // request.
                return;
            }
            poiSearch.setOnPoiSearchListener(this);

            // 设置搜索区域为以latLonPoint为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, false));
            // bounds - 搜索poi的范围。
            // radius - 搜索范围,单位米。
            // shape - 是否是多边形。
            // 异步搜索
            poiSearch.searchPOIAsyn();
        } else {
            try {
                poiSearch = new PoiSearch(getContext(), query);
            } catch (AMapException e) {
                e.printStackTrace();
                return;
            }
            poiSearch.setOnPoiSearchListener(this);
            // 异步搜索
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 是否有搜索到的地址，用于处理UI的显示
     */
    private void setNoAddress() {

        // Decides visibility from the adapter's data, not from mSearchAddressList, so it reflects
        // whatever list was last handed to the adapter.
        if (searchAddressAdapter.getData().size() == 0) {
            tv_no_address.setVisibility(View.VISIBLE);
            rv_search.setVisibility(View.GONE);
        } else {
            tv_no_address.setVisibility(View.GONE);
            rv_search.setVisibility(View.VISIBLE);
        }

    }

    // 显示进度框
    private void showProgressDialog() {
        // The progress dialog is created once and reused, with only its message updated to the
        // current keyword.
        if (progDialog == null)
            progDialog = new ProgressDialog(getContext());
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage("正在搜索:\n" + keyWord);
        progDialog.show();
    }

    // 隐藏进度框
    private void dissmissProgressDialog() {
        // Does nothing when no progress dialog was ever created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        dissmissProgressDialog();// 隐藏对话框
        // Any other code skips parsing and is shown to the user as a bare number in a toast.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // A response whose query is not the current one belongs to an earlier search and
                // is dropped without touching the list.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    // Cleared before the item check, so a successful search with no POIs leaves
                    // the backing list empty.
                    mSearchAddressList.clear();
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {

                        for (PoiItem poiItem : poiItems) {
                            AddressBean addressBean = new AddressBean();

                            // Parts are joined with no separator, e.g. province "A", city "B" and
                            // snippet "C 1" give "ABC 1".
                            addressBean.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getSnippet());
                            addressBean.setCityName(poiItem.getCityName());
                            addressBean.setCityCode(poiItem.getCityCode());
                            addressBean.setLatLonPoint(poiItem.getLatLonPoint());
                            addressBean.setTel(poiItem.getTel());
                            addressBean.setTitle(poiItem.getTitle());

                            mSearchAddressList.add(addressBean);
                        }

                        searchAddressAdapter.setNewData(mSearchAddressList);

                        // Reached only when poiItems is non-empty, so index 0 always exists; logs
                        // every field of the first result plus the row count.
                        Log.e("json", "getAdCode："
                                + poiItems.get(0).getAdCode()
                                + "--getAdName："
                                + poiItems.get(0).getAdName()
                                + "--getBusinessArea："
                                + poiItems.get(0).getBusinessArea()
                                + "--getCityCode："
                                + poiItems.get(0).getCityCode()
                                + "--getCityName："
                                + poiItems.get(0).getCityName()
                                + "--getDirection："
                                + poiItems.get(0).getDirection()
                                + "--getEmail："
                                + poiItems.get(0).getEmail()
                                + "--getParkingType："
                                + poiItems.get(0).getParkingType()
                                + "--getPoiId："
                                + poiItems.get(0).getPoiId()
                                + "--getPostcode："
                                + poiItems.get(0).getPostcode()
                                + "--getProvinceCode："
                                + poiItems.get(0).getProvinceCode()
                                + "--getProvinceName："
                                + poiItems.get(0).getProvinceName()
                                + "--getTel："
                                + poiItems.get(0).getTel()
                                + "--getTitle："
                                + poiItems.get(0).getTitle()
                                + "--getTypeCode："
                                + poiItems.get(0).getTypeCode()
                                + "--getTypeDes："
                                + poiItems.get(0).getTypeDes()
                                + "--getWebsite："
                                + poiItems.get(0).getWebsite()
                                + "--getDistance："
                                + poiItems.get(0).getDistance()
                                + "--getShopID："
                                + poiItems.get(0).getShopID()
                                + "--getSnippet："
                                + poiItems.get(0).getSnippet()
                                + "--getEnter："
                                + poiItems.get(0).getEnter()
                                + "--getIndoorData："
                                + poiItems.get(0).getIndoorData()
                                + "--getLatLonPoint："
                                + poiItems.get(0).getLatLonPoint()
                                + "--getPhotos："
                                + poiItems.get(0).getPhotos()
                                + "--getPoiExtension："
                                + poiItems.get(0).getPoiExtension()
                                + "--getSubPois："
                                + poiItems.get(0).getSubPois()
                                + "--" +
                                mSearchAddressList.size()
                        );
                    } else if (suggestionCities == null || suggestionCities.size() <= 0) {
                        // The toast appears only when there are neither POIs nor suggested cities;
                        // with suggested cities present nothing is shown.
                        ToastUtil.showSystemToast(getContext(), "对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                // Covers a successful code that carries no result or no query.
                ToastUtil.showSystemToast(getContext(), "对不起，没有搜索到相关数据！");
            }

        } else {
            ToastUtil.showSystemToast(getContext(), rCode + "");
        }

        // Runs on every outcome, including failures, so the empty-state text follows whatever the
        // adapter currently holds.
        setNoAddress();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }

    /**
     * Delivered on the main thread because the handler writes to the EditText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddressSearch(EventAddressSearch eventAddressSearch) {
        // A null keyword is ignored; otherwise the text is shown with the cursor at its end and
        // the query starts right away.
        if (eventAddressSearch.keyWord != null) {
            this.keyWord = eventAddressSearch.keyWord;
            et_search.setText(keyWord);
            et_search.setSelection(keyWord.length());
            // Unlike search(), this does not change ll_search visibility; the list panels update
            // only when onPoiSearched returns.
            doSearchQuery();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops event delivery once the dialog leaves the window, balancing the register in
        // initDialog.
        EventBus.getDefault().unregister(this);
    }

    public void showDialog() {
        // Without a location every mode searches with no city and no circle.
        if (aMapLocation == null) {
            cityName = "";
            latLonPoint = null;
        } else {
            // Nearby mode uses the fix as circle centre and its city as area, and puts the
            // district into the hint, e.g. district "X" gives hint "搜索X周边".
            if (AddressSearchDialog.this.type == AddressSearchDialog.NEARBY) {
                latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                et_search.setHint("搜索" + aMapLocation.getDistrict() + "周边");
                cityName = aMapLocation.getCity();
            } else {
                latLonPoint = null;
                et_search.setHint("搜索");
                cityName = "";
            }
        }

        // Chosen from type alone, so the nearby list and its help text appear in NEARBY mode even
        // without a location.
        if (AddressSearchDialog.this.type == NEARBY) {
            rv_nearby.setVisibility(View.VISIBLE);
            tv_no_address.setText("支持搜索周边10公里范围生活服务");
        } else {
            rv_nearby.setVisibility(View.GONE);
            tv_no_address.setText("支持地点、公交、行政区搜索");
        }

        show();
    }

    /**
     * Passes the location to the adapter too; showDialog reads it later, so call this before
     * showDialog for nearby mode to take effect.
     */
    public void setMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        searchAddressAdapter.setMapLocation(aMapLocation);
    }
}
