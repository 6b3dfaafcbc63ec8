/*
 * Feeds a list of fragments that the caller holds to a ViewPager2 FragmentStateAdapter. Each
 * fragment's hashCode serves as its stable item id, so after setFragments the pager can match ids
 * and tell kept pages from replaced ones. createFragment hands back the instance in the list
 * instead of building a new one.
 */
package com.ralrobex.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class BaseFragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public BaseFragmentAdapter(FragmentActivity fragmentActivity,List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    public boolean containsItem(long itemId) {
        // The incoming id is a fragment hash code; it is present if a fragment in the list has it.
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // An empty list or an out-of-range position yields 0; otherwise the int hashCode is
        // widened to long, the same value that containsItem compares against.
        if (fragments.size() == 0) {
            return 0;
        } else {
            if (fragments.size() > position) {
                return fragments.get(position).hashCode();
            } else {
                return 0;
            }
        }
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
