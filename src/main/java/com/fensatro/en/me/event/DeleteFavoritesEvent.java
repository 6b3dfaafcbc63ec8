package com.fensatro.en.me.event;

import com.fensatro.en.common.BaseEvent;

/**
 * @Description 取消收藏: the news whose favourite was removed elsewhere.
 */
public class DeleteFavoritesEvent extends BaseEvent {

    private String newsId;

    public DeleteFavoritesEvent(String newsId) {
        super();
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }
}
