/*
 * Base for video item providers that holds one player. When a player is set and the adapter is
 * attached to a RecyclerView, a recycler listener is installed.
 */
package com.fensatro.en.common.provider.base;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseVideoProvider<T extends MultiItemEntity> extends BaseProvider<T> {

    NewsVideoPlayer newsVideoPlayer;

    public NewsVideoPlayer getNewsVideoPlayer() {
        return newsVideoPlayer;
    }

    public void setNewsVideoPlayer(NewsVideoPlayer newsVideoPlayer) {
        this.newsVideoPlayer = newsVideoPlayer;
        RecyclerView recyclerView = adapter.getRecyclerView();
        if (recyclerView != null) {
            // On any recycled holder, the global player is released, but only if this provider's
            // player is the current one.
            recyclerView.setRecyclerListener(holder -> {
                if (newsVideoPlayer == NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()) {
                    NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                }
            });
        }
    }
}
