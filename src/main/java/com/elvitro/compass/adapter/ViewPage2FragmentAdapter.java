/*
 * Feeds a ViewPager2 with fragment instances built ahead of time and held in a list. An optional
 * parallel list of integer ids can supply page ids. When that id list is non-empty, both getItemId
 * and containsItem read it, so page identity follows the ids rather than positions. Otherwise the
 * base adapter's position-based ids apply.
 */
package com.elvitro.compass.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elvitro.compass.http.DataUtils;

import java.util.List;

public class ViewPage2FragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> mListData;
    private List<Integer> itemIdList;

    public ViewPage2FragmentAdapter(Fragment fragment, List<Fragment> mListData) {
        super(fragment);
        this.mListData = mListData;
    }
    /**
     * itemIdList is indexed by page position in getItemId, so it must match mListData in length
     * and order.
     */
    public ViewPage2FragmentAdapter(Fragment fragment, List<Fragment> mListData, List<Integer> itemIdList) {
        super(fragment);
        this.mListData = mListData;
        this.itemIdList = itemIdList;
    }

    public ViewPage2FragmentAdapter(FragmentActivity fragmentActivity, List<Fragment> mListData, List<Integer> itemIdList) {
        super(fragmentActivity);
        this.mListData = mListData;
        this.itemIdList = itemIdList;
    }

    /**
     * Replaces the fragment list and rebinds every page. With an id list, containsItem decides
     * which already-created fragments are kept.
     */
    public void setListData(List<Fragment> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself rather than building a new fragment per call.
        return mListData.get(position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public long getItemId(int position) {
        if (!DataUtils.isListEmpty(itemIdList)){
            return itemIdList.get(position);
        }
        return super.getItemId(position);
    }

    /**
     * Must agree with getItemId, or the pager drops every page after a data change.
     */
    @Override
    public boolean containsItem(long itemId) {
        if (!DataUtils.isListEmpty(itemIdList)) {
            // Narrowing to int makes the argument box to Integer. A long would box to Long, which
            // never equals the Integer entries, so no page would be found.
            return itemIdList.contains((int) itemId);
        }
        return super.containsItem(itemId);
    }
}
