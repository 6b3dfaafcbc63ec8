/*
 * Event that holds a single title-change flag.
 */
package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;

public class DetailTitleEvent extends BaseEvent {
    /**
     * Package-private and unset by any constructor, so it starts false.
     */
    boolean isChangeTitle;

    public boolean isChangeTitle() {
        return isChangeTitle;
    }

    /**
     * Returns this so the flag can be set inline, e.g. new
     * DetailTitleEvent().setChangeTitle(true).
     */
    public DetailTitleEvent setChangeTitle(boolean changeTitle) {
        isChangeTitle = changeTitle;
        return this;
    }

    @Override
    public String toString() {
        return "DetailTitleEvent{" +
                "isChangeTitle=" + isChangeTitle +
                '}';
    }
}
