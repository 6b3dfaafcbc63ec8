package com.fensatro.en.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a channel tab bar: one fragment and one title per channel. The lists are copied, so a
 * change reaches the pager only through update or recreate; every page is then rebuilt, as the
 * channels may have been re-ordered.
 */
public class BasePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = new ArrayList<>(fragments);
        this.titles = new ArrayList<>(titles);
    }

    public void updateFragments(List<Fragment> fragments) {
        this.fragments = new ArrayList<>(fragments);
    }

    public void updateTitles(List<String> titles) {
        this.titles = new ArrayList<>(titles);
    }

    public void recreateItems(List<Fragment> fragments, List<String> titles) {
        updateFragments(fragments);
        updateTitles(titles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
