/*
 * Reports each list item at most once per minute as it scrolls into view in a RecyclerView. A
 * caller hands in the data with setDataList, which also scans the current screen. visibleViews
 * then walks the visible positions and takes the item at the same index. It asks the subclass for
 * an ID and, if that ID was not reported in the last 60 seconds, stamps the time and passes the
 * item to handleData. The ID-to-time map survives setDataList calls, so a refreshed list does not
 * re-report items seen within the window.
 */
package com.fensatro.en.statistics.business;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseItemExposure<T> implements IExposure {
    /**
     * Throttle window in milliseconds. The check is strictly greater, so an item seen at t=0 is
     * reported again at t=60001 but not at t=60000.
     */
    private static final long TIME_INTERVAL = 60000;

    private List<T> mDataList = new ArrayList<>();
    private HashMap<String, Long> hashMap = new HashMap<>();

    protected String mChannelId;

    public BaseItemExposure(String channelId) {
        mChannelId = channelId;
    }

    public void setDataList(List<T> list) {
        setDataList(list, null);
    }

    public void setDataList(List<T> list, RecyclerView recyclerView) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        visibleViews(recyclerView);
    }

    @Override
    public void visibleViews(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View childView = linearLayoutManager.findViewByPosition(i);
                recordView(childView, i);

            }
        }
    }

    private void recordView(View view, int position) {
        if (view == null) {
            return;
        }
        if (!listHasItem(position)) {
            return;
        }
        // Layout positions are used directly as indices into mDataList, so the list must line up
        // one to one with the adapter's positions.
        T data = mDataList.get(position);
        String id = getId(data);
        boolean allowInsert = checkAllowInsert(id);
        if (!allowInsert) {
            return;
        }
        hashMap.put(id, System.currentTimeMillis());
        handleData(data);
    }

    private boolean checkAllowInsert(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Long lastEnterTime = hashMap.get(id);
        if (lastEnterTime == null) {
            return true;
        }
        return System.currentTimeMillis() - lastEnterTime > TIME_INTERVAL;
    }

    private boolean listHasItem(int position) {
        if (mDataList == null) {
            return false;
        }
        if (position < 0) {
            return false;
        }
        return position < mDataList.size();
    }

    protected abstract String getId(T data);

    protected abstract void handleData(T data);
}
