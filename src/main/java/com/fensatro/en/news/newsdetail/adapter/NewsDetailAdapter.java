/*
 * Extends the base detail list adapter by remembering two child views as holders are bound: the
 * nested topic-video adapter from a series holder and the web view from a body holder. Outer
 * callers then use these references to refresh the video list, resize the article font, and clear,
 * pause or release the web view. Each of these calls does nothing until a matching holder has been
 * bound. Clicks inside a series holder are passed on to a general listener that may be set at any
 * time.
 */
package com.fensatro.en.news.newsdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.fensatro.en.news.newsdetail.adapter.holder.BaseDetailViewHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.BodyItemHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.PdSeriesItemHolder;
import com.fensatro.en.news.newsdetail.callback.OnGeneralClickListener;
import com.fensatro.en.news.newsdetail.callback.OnNewsDetailClickListener;
import com.fensatro.en.view.web.NativeViewWeb;

public class NewsDetailAdapter extends BaseDetailRvAdapter {

    /**
     * Overwritten on each bind of a matching holder, so it refers to the most recently bound one;
     * it stays null until the first such bind.
     */
    private NewsDetailTopicVideoAdapter topicVideoAdapter;
    private NativeViewWeb nativeViewWeb;
    private OnGeneralClickListener generalClickListener;

    public NewsDetailAdapter(Context mContext, long createTimeNewsDetail, OnNewsDetailClickListener onItemClickListener) {
        super(mContext, createTimeNewsDetail, onItemClickListener);
    }

    public void setOnGeneralClickListener(OnGeneralClickListener generalClickListener) {
        this.generalClickListener = generalClickListener;
    }

    public void notifyPdSeriesItem() {
        if (topicVideoAdapter != null) {
            topicVideoAdapter.notifyDataSetChanged();
        }
    }

    public void reloadNewsToSwitchFontSize(String fontSize) {
        if (nativeViewWeb != null) {
            nativeViewWeb.resizeHtmlFont(fontSize);
        }
    }

    public void clear() {
        if (nativeViewWeb != null) {
            nativeViewWeb.clear();
        }
    }

    public void pauseAll() {
        if (nativeViewWeb != null) {
            nativeViewWeb.onPause();
        }
    }

    public void release() {
        if (nativeViewWeb != null) {
            nativeViewWeb.release();
        }
    }

    @Override
    public BaseDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDetailViewHolder liveStatusViewHolder = super.onCreateViewHolder(parent, viewType);
        if (liveStatusViewHolder instanceof PdSeriesItemHolder) {
            ((PdSeriesItemHolder) liveStatusViewHolder).setOnGeneralClickListener(view -> {
                if (generalClickListener != null) {
                    generalClickListener.onClick(view);
                }
            });
        }
        return liveStatusViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseDetailViewHolder holder, int position) {
        // The base bind runs first, and the nested adapter and web view are read from the holder
        // only after it.
        super.onBindViewHolder(holder, position);
        if (holder instanceof PdSeriesItemHolder) {
            topicVideoAdapter = ((PdSeriesItemHolder) holder).getTopicVideoAdapter();
        } else if (holder instanceof BodyItemHolder) {
            nativeViewWeb = ((BodyItemHolder) holder).getNewsBody();
        }
    }
}
