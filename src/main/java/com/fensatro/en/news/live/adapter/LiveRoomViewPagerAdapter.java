/*
 * Serves a fixed list of prebuilt page views to a ViewPager, and each page's key object is the
 * view itself.
 */
package com.fensatro.en.news.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class LiveRoomViewPagerAdapter extends PagerAdapter{

    private ArrayList<View> mViews = null;

    public LiveRoomViewPagerAdapter(ArrayList<View> views) {
        mViews = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent and addView fails otherwise, so the page is first
        // detached from wherever it still sits.
        if (mViews.get(position).getParent() != null)
            ((ViewGroup)mViews.get(position).getParent()).removeView(mViews.get(position));

        container.addView(mViews.get(position));//添加页卡
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override

    public void destroyItem(ViewGroup container, int position, Object object)   {
        container.removeView(mViews.get(position));
    }

    /**
     * An identity check works because instantiateItem returns the page view as its key.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
