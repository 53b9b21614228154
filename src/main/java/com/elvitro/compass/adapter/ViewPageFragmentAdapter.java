/*
 * Supplies a fixed list of fragments to a classic ViewPager through FragmentPagerAdapter. Tab
 * titles can come from an optional list that runs parallel to the fragments.
 */
package com.elvitro.compass.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mListData;
    private List<String> titles;

    /**
     * This constructor leaves mListData and titles null, so getItem and getCount have no list to
     * read.
     */
    public ViewPageFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public ViewPageFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> mListData, List<String> titles) {
        super(fm);
        this.mListData = mListData;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to pages by position. A null list falls back to the base adapter's
        // title.
        if (titles!=null){
            return titles.get(position);
        }else {
            return super.getPageTitle(position);
        }
    }
}
