/*
 * Binds view type 9, a row holding a horizontal list of top-news videos whose taps open the
 * video's detail page. While the row is attached, a scroll listener registered on the outer
 * ProviderMultiAdapter moves the inner list sideways as the outer list scrolls. The listener is
 * stored as a tag on the inner RecyclerView under that view's own ID, so the detach step can find
 * and unregister the same instance; attach has to run before detach.
 */
package com.fensatro.en.common.provider;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.utils.VideoConstant;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseScrollProvider;
import com.fensatro.en.news.newslist.NewsFragment;
import com.fensatro.en.news.newslist.adapter.TopNewsVideoListAdapter;
import com.fensatro.en.news.newslist.bean.TopNewsVideoListItem;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.util.TrackEventLogHelper;

import java.util.ArrayList;

/***
 * 轮播video视频
 */
public class ItemPattern06<T extends MultiItemEntity> extends BaseScrollProvider<T> {
    private static final String TAG = "ItemPattern06";

    @Override
    public int getLayoutId() {
        return R.layout.newsitem_newtype_topnews_videos;
    }

    @Override
    public int getItemViewType() {
        return 9;
    }

    /**
     * Sets a fixed header text and icon. On every bind it then builds a new horizontal layout
     * manager and a TopNewsVideoListAdapter from getTopNewsVideos; layouts without the list view
     * skip this step.
     */
    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFullRefresh) {
        AppLog.e(TAG, "covert ChannelNewsBean");
        helper.setText(R.id.header, "Video");
        helper.setImageResource(R.id.iv_header, R.drawable.res_3icon_217);
        RecyclerView rv = (RecyclerView) helper.findView(R.id.news_item_video_list_rl);
        if (rv != null) {
            rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            TopNewsVideoListAdapter videoListAdapter = new TopNewsVideoListAdapter(R.layout.newsitem_newtype_topnews_videos_item, item.getTopNewsVideos());
            videoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Reads the tapped entry and the adapter's whole data list, then passes both
                    // to intentTo.
                    TopNewsVideoListItem entity = (TopNewsVideoListItem) adapter.getItem(position);
                    ArrayList<TopNewsVideoListItem> items = (ArrayList<TopNewsVideoListItem>) adapter.getData();
                    intentTo(entity, position, items);
                }
            });
            rv.setAdapter(videoListAdapter);
        }
    }

    /**
     * Does nothing; video taps are handled by the inner adapter's listener set in covert.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {

    }

    /**
     * Copies the video's display and identity fields into a new ChannelNewsBean and tags it with
     * the top-news flag and the outer adapter's session and impression IDs. It clears
     * VideoConstant.isNeedPause before navigating, then logs the click against NewsFragment with
     * the news ID.
     */
    private void intentTo(TopNewsVideoListItem entity, int position, ArrayList<TopNewsVideoListItem> items) {
        ChannelNewsBean bean = new ChannelNewsBean();
        bean.setFullColumnImgUrl(entity.getFullColumnImgUrl());
        bean.setNewsTitle(entity.getNewsTitle());
        bean.setVideoUrl(entity.getVideoUrl());
        bean.setChannelName(entity.getChannelName());
        bean.setDataMode(entity.getDataMode());
        bean.setChannelUniqueId(entity.getChannelUniqueId());
        bean.setNewsId(entity.getNewsId());
        bean.setPublishTime(entity.getPublishTime());
        bean.isTopNews = isTopNewsChannel;
        bean.sessionId = adapter.getSessionID();
        bean.impressionId = adapter.getImpressionID();
        VideoConstant.isNeedPause = false;
        NavigatorManager.gotoDetailPage(context, bean);
        TrackEventLogHelper.getInstance(getContext()).AppHomePageNewsListClick(NewsFragment.class, bean.getNewsId());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RecyclerView rv = (RecyclerView) holder.findView(R.id.news_item_video_list_rl);
        AppLog.e(TAG, "rv:" + rv);
        // The listener is created and registered even when rv is null; in that case it only logs
        // on each scroll.
        ProviderMultiAdapter.OnScrollListener scrollListener = getScrollListener(rv);
        if (rv != null) {
            rv.setTag(rv.getId(), scrollListener);
        }
        adapter.addOnScrollListener(scrollListener);
    }

    private ProviderMultiAdapter.OnScrollListener getScrollListener(RecyclerView rv) {
        return new ProviderMultiAdapter.OnScrollListener() {
            @Override
            public void scrollChild(int verticalDistance) {
                if (rv == null) {
                    AppLog.e(TAG, "recyclerView 为空");
                    return;
                }
                // Only the sign of verticalDistance matters. A positive value scrolls the inner
                // list forward by speed pixels, and zero or a negative value scrolls it back. With
                // speed 10, distances of 25 and 3 both give scrollBy(10, 0).
                if (verticalDistance > 0) {
                    rv.scrollBy(speed, 0);
                } else {
                    rv.scrollBy(-speed, 0);
                }
            }
        };
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        RecyclerView rv = (RecyclerView) holder.findView(R.id.news_item_video_list_rl);
        if (rv != null) {
            // Retrieves the listener stored at attach time; when the inner list is missing,
            // nothing is unregistered.
            ProviderMultiAdapter.OnScrollListener tag = (ProviderMultiAdapter.OnScrollListener) rv.getTag(rv.getId());
            AppLog.e(TAG, "onViewDetachedFromWindow:" + tag);
            adapter.removeScrollListener(tag);
        }
    }
}
