/*
 * A list row holder that also carries one NewsVideoPlayer through plain accessors. The field stays
 * null until setNewsVideoPlayer is called.
 */
package com.fensatro.en.common;

import android.view.View;

import cn.britenor.library.video.api.NewsVideoPlayer;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoBaseViewHolder extends BaseViewHolder {

    public VideoBaseViewHolder(View view) {
        super(view);
    }

    NewsVideoPlayer newsVideoPlayer;

    public NewsVideoPlayer getNewsVideoPlayer() {
        return newsVideoPlayer;
    }

    public void setNewsVideoPlayer(NewsVideoPlayer newsVideoPlayer) {
        this.newsVideoPlayer = newsVideoPlayer;
    }
}
