/*
 * Feeds a list of guide pages to a ViewPager2, one fragment per position. Each page's item id is
 * its fragment's hashCode, and containsItem checks ids the same way. The list is stored as given,
 * not copied, so the item count follows any later changes the caller makes to it.
 */
package com.ralrobex.displayui.main.guide;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * <p>class note：
 * 引导页adapter <br>
 */
public class GuideAdapter extends FragmentStateAdapter {

    /**
     * Raw type, so fragments come back as Object and are cast where they are used.
     */
    private final List fragments;

    public GuideAdapter(@NonNull FragmentActivity fragmentActivity, List<GuideFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        // item ids are the fragments' hash codes, see getItemId
        for (Object fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // FragmentStateAdapter uses these ids to match saved fragment state to pages, so they must
        // agree with containsItem.
        return ((GuideFragment) fragments.get(position)).hashCode();
    }
}
