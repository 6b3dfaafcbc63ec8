/*
 * Binds a row whose inner RecyclerView shows a horizontal strip of collection items, built from
 * either a ChannelNewsBean or a NewsBean, and keeps that strip moving with scrolls reported by the
 * inherited adapter. On attach, a scroll listener bound to the row's inner list is stored as a tag
 * on that view and registered with the adapter. On detach, that tagged listener is read back and
 * unregistered, so detach relies on the earlier attach having stored it. Each covert call builds a
 * fresh layout manager and child adapter, and child clicks go to the base class's click handlers
 * with the matching item.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.NewsLoadMoreBean;
import com.fensatro.en.common.adapter.ContentCollectionAdapter;
import com.fensatro.en.common.adapter.ContentCollectionNewsAdapter;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseScrollProvider;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;
import com.fensatro.en.util.SectionMultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻内容专题合集
 */
public class ItemPattern07<T extends MultiItemEntity> extends BaseScrollProvider<T> {
    private static final String TAG = "ItemPattern07";
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The inner list may be missing from the holder. The tag step below is guarded for that
        // case, but the listener is still built and registered either way.
        RecyclerView rv = holder.findView(R.id.rv);
        AppLog.e(TAG,"rv:"+rv);
        ProviderMultiAdapter.OnScrollListener onScrollListener = getScrollListener(rv);
        if(rv != null){
            // The listener is keyed by the view's own id, so onViewAttachedToWindow and
            // onViewDetachedFromWindow agree on where it lives. Without this tag the detach step
            // would have no handle to the instance it must remove.
            rv.setTag(rv.getId(),onScrollListener);
        }
        adapter.addOnScrollListener(onScrollListener);
    }

    /**
     * Turns the outer scroll direction into a fixed step on the given child list. Any dx above
     * zero moves it right by the inherited speed, and zero or negative moves it left by speed. The
     * size of dx is ignored. For example, dx 12 with speed 5 calls scrollBy(5, 0), and dx 0 calls
     * scrollBy(-5, 0).
     */
    private ProviderMultiAdapter.OnScrollListener getScrollListener(final RecyclerView rv) {
        return new ProviderMultiAdapter.OnScrollListener() {
            @Override
            public void scrollChild(int dx) {
                if(rv != null){
                    if (dx > 0) {
                        rv.scrollBy(speed,0);
                    } else {
                        rv.scrollBy(-speed,0);
                    }
                }else{
                    AppLog.e(TAG,"recyclerView 为空");
                }
            }
        };
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        RecyclerView rv = holder.findView(R.id.rv);
        if(rv != null){
            // Reads back the listener that onViewAttachedToWindow stored under this view's id, so
            // the adapter removes the same instance it added.
            ProviderMultiAdapter.OnScrollListener scrollListener = (ProviderMultiAdapter.OnScrollListener) rv.getTag(rv.getId());
            AppLog.e(TAG,"onViewDetachedFromWindow:"+scrollListener);
            adapter.removeScrollListener(scrollListener);
        }
    }
    @Override
    public int getItemViewType() {
        // Value 17 is the key the multi-type adapter matches to choose this provider for a row.
        return 17;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pattern_07;
    }

    /**
     * Clicks on the row itself do nothing. Clicks on strip items are handled by the inner
     * adapter's listener set in covert.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {

    }

    @Override
    protected void covert(BaseViewHolder helper, final ChannelNewsBean item, boolean isShowDevLine) {
        final RecyclerView rv = helper.findView(R.id.rv);
        String newsTitle = item.getNewsTitle();
        helper.setText(R.id.header,!TextUtils.isEmpty(newsTitle)?newsTitle:"Content collection");
        helper.setImageResource(R.id.iv_header,R.drawable.res_3icon_218);
        if (rv != null) {
            // Filled in the same order as getTopicNewsList, so a click at position i finds the
            // converted copy of the entry shown at i.
            final ArrayList<ChannelNewsBean> channelNewsBeans = new ArrayList<>();//专题合集新闻列表
            for (int i = 0; i < item.getTopicNewsList().size(); i++) {
                ChannelNewsBean channelNewsBean = topic2ChannelNewsBean(item.getTopicNewsList().get(i));
                channelNewsBean.setTopicUniqueId(item.getTopicUniqueId());
                channelNewsBean.setShowMore(item.getShowMore());
                channelNewsBean.setTopicParentNewsId(item.getNewsId());
                channelNewsBean.setLiveState(item.getLiveState());
                channelNewsBean.setLiveStartTime(item.getLiveStartTime());
                channelNewsBeans.add(channelNewsBean);
            }
            // A new horizontal, non-reversed layout manager is set on every bind, because a
            // recycled holder's list may already carry one from another item.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            rv.setLayoutManager(layoutManager);
            ContentCollectionAdapter contentCollectionAdapter = new ContentCollectionAdapter(R.layout.item_content_collection, item.getTopicNewsList());
            contentCollectionAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    // Hands the clicked index, its converted bean and the whole converted list to
                    // the base click handler.
                    channelNewsOnClick(i,channelNewsBeans.get(i),channelNewsBeans);
                }
            });
            rv.setAdapter(contentCollectionAdapter);
        }
    }

    @Override
    protected void covert(BaseViewHolder helper, final NewsBean item, boolean isShowDevLine) {
        String title = item.getTitle();
        helper.setText(R.id.header,!TextUtils.isEmpty(title)?title:"Content collection");
        final RecyclerView rv = helper.findView(R.id.rv);
        helper.setImageResource(R.id.iv_header,R.drawable.res_3icon_218);
        if (rv != null) {
            final NewsLoadMoreBean contents = item.getContents();
            if(contents == null){
                return;
            }
            // The same list object goes to the child adapter and to the click listener, so a click
            // at position i opens datas.get(i).
            final List<NewsBean> datas = contents.getData();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            rv.setLayoutManager(layoutManager);
            ContentCollectionNewsAdapter contentCollectionAdapter = new ContentCollectionNewsAdapter(R.layout.item_content_collection, datas);
            contentCollectionAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                        newsBeanOnClick(datas.get(i));
                }
            });
            rv.setAdapter(contentCollectionAdapter);
        }
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        super.onChildClick(helper,view,data,position);
    }
}
