/*
 * Multi-type RecyclerView adapter for SectionMultipleItem rows, with load-more support. Each row's
 * item type selects one of the item providers registered in the constructor. Once attached, it
 * watches scrolling and, for every visible row of type 9 or 17, forwards the vertical scroll delta
 * to each registered OnScrollListener. It also holds channel context and impression and session
 * ids that callers set and read back through the getters.
 */
package com.fensatro.en.common.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.provider.ItemChannelVideo;
import com.fensatro.en.common.provider.ItemPattern01;
import com.fensatro.en.common.provider.ItemPattern02;
import com.fensatro.en.common.provider.ItemPattern03;
import com.fensatro.en.common.provider.ItemPattern04;
import com.fensatro.en.common.provider.ItemPattern05;
import com.fensatro.en.common.provider.ItemPattern06;
import com.fensatro.en.common.provider.ItemPattern07;
import com.fensatro.en.common.provider.ItemPattern08;
import com.fensatro.en.common.provider.ItemPattern09;
import com.fensatro.en.common.provider.ItemPattern10;
import com.fensatro.en.common.provider.ItemPattern11;
import com.fensatro.en.common.provider.ItemPattern12;
import com.fensatro.en.common.provider.ItemPattern13;
import com.fensatro.en.common.provider.ItemPattern14;
import com.fensatro.en.common.provider.ItemPattern15;
import com.fensatro.en.common.provider.ItemPattern16;
import com.fensatro.en.common.provider.ItemPattern17;
import com.fensatro.en.common.provider.ItemPattern21;
import com.fensatro.en.common.provider.ItemPattern22;
import com.fensatro.en.common.provider.ItemPattern24;
import com.fensatro.en.common.provider.ItemSmallTopic;
import com.fensatro.en.common.provider.ItemSpecialOneImage;
import com.fensatro.en.common.provider.ItemTopNewsVideo;
import com.fensatro.en.util.SectionMultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.通用adapter
 */

public class ProviderMultiAdapter<T extends MultiItemEntity> extends BaseProviderMultiAdapter<SectionMultipleItem<T>>
        implements LoadMoreModule {
    /**
     * Log tag, used when a scroll listener is removed.
     */
    private static final String TAG = "ProviderMultiAdapter";
    /**
     * Caller-supplied value set only by the two-argument constructor; it keeps the int default 0
     * when the one-argument constructor is used.
     */
    public int type;
    private String impressionID;
    private String sessionID;
    private String channelId;
    private NewsChannelBean channelBean;
    private boolean isTopNewsChannel = false;

    public int getType() {
        return type;
    }

    /**
     * Delegates first so every provider is registered before the type is stored.
     */
    public ProviderMultiAdapter(List<SectionMultipleItem<T>> data, int type) {
        this(data);
        this.type = type;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new listener is added on every attach, so each call to onAttachedToRecyclerView adds
        // another forwarder.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only LinearLayoutManager and its subclasses expose a visible range; with any
                // other layout manager nothing is forwarded.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    // Both finders return -1 when nothing is visible; the loop then visits only
                    // -1, which recordView rejects.
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    int lastPosition = manager.findLastVisibleItemPosition();
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        // Each visible type 9 or 17 row triggers one forward, so with two such
                        // rows on screen every listener receives the same dy twice per scroll
                        // event.
                        recordView(i, dy, lastPosition - firstPosition);
                    }
                }
            }
        });
    }

    // 可见项类型为 9 或 17 时，把纵向滑动距离转发给所有监听
    private void recordView(int position, int dy, int gap) {
        // Positions outside the data list, such as -1, are ignored before any lookup.
        if (position >= 0 && position < getData().size()) {
            SectionMultipleItem itemView = getData().get(position);
            if (itemView.getItemType() == 9 || itemView.getItemType() == 17) {
                for (OnScrollListener listener : scrollListeners) {
                    listener.scrollChild(dy);
                }
            }
        }
    }


    /**
     * Each provider handles one item type, and the value returned by getItemType picks the
     * matching provider for a row.
     */
    public ProviderMultiAdapter(List<SectionMultipleItem<T>> data) {
        super(data);
        addItemProvider(new ItemPattern01<>());
        addItemProvider(new ItemPattern02<>());
        addItemProvider(new ItemPattern03<>());
        addItemProvider(new ItemPattern04<>());
        addItemProvider(new ItemPattern05<>());
        addItemProvider(new ItemPattern06<>());
        addItemProvider(new ItemPattern07<>());
        addItemProvider(new ItemPattern08<>());
        addItemProvider(new ItemPattern09<>());
        addItemProvider(new ItemPattern10<>());
        addItemProvider(new ItemPattern11<>());
        addItemProvider(new ItemPattern12<>());
        addItemProvider(new ItemPattern13<>());
        addItemProvider(new ItemPattern14<>());
        addItemProvider(new ItemSmallTopic<>());
        addItemProvider(new ItemSpecialOneImage<>());
        addItemProvider(new ItemChannelVideo<>());
        addItemProvider(new ItemTopNewsVideo<>());
        addItemProvider(new ItemPattern15<>());
        addItemProvider(new ItemPattern16<>());
        addItemProvider(new ItemPattern17<>());
        addItemProvider(new ItemPattern21<>());
        addItemProvider(new ItemPattern22<>());
        addItemProvider(new ItemPattern24<>());

    }


    /** Binds this adapter to its list (the 3.x adapter learns its list when set as the list's adapter). */
    public void setRecyclerView(RecyclerView recyclerView) {
        // Skipping an adapter that is already set avoids a second setAdapter call, which would
        // detach and re-attach this adapter and add another scroll listener.
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /**
     * Listeners are kept in insertion order; addOnScrollListener rejects null values and
     * duplicates found by contains.
     */
    public List<OnScrollListener> scrollListeners = new ArrayList<>();

    public void addOnScrollListener(OnScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    /**
     * 移除滑动监听事件
     */
    public void removeScrollListener(OnScrollListener listener) {
        // The log line is written only when a listener is actually present and removed.
        if (listener != null && scrollListeners.contains(listener)) {
            AppLog.e(TAG, "监听被移除");
            scrollListeners.remove(listener);
        }
    }

    /**
     * Receives the RecyclerView's vertical scroll delta in pixels, which is positive when
     * scrolling toward the end of the list.
     */
    public interface OnScrollListener {
        void scrollChild(int dy);
    }

    @Override
    protected int getItemType(List<? extends SectionMultipleItem<T>> data, int position) {
        // Type 0 is mapped to 1, so a row without a set type falls back to the type 1 provider;
        // for example, 0 becomes 1 and 9 stays 9.
        int itemType = data.get(position).getItemType();
        itemType = itemType == 0 ? 1 : itemType;
        //这里可以判断逻辑，直接返回对应的 ItemViewType 缺省 itemType
        return data.size() > 0 ? itemType : 1;
    }

    public NewsChannelBean getChannelBean() {
        return channelBean;
    }

    public void setChannelBean(NewsChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public void setIsTopNewsChannel(boolean isTopNewsChannel) {
        this.isTopNewsChannel = isTopNewsChannel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isTopNewsChannel() {
        return isTopNewsChannel;
    }

    public void setSessionId(String sessionId) {
        this.sessionID = sessionId;
    }

    public void setImpressionId(String impressionId) {
        this.impressionID = impressionId;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getImpressionID() {
        return impressionID;
    }
}
