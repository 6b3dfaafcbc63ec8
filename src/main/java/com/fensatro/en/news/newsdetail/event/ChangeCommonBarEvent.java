/*
 * Event carrying one flag for whether a common bar should show; it is set only in the constructor
 * and has no setter.
 */
package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;

public class ChangeCommonBarEvent extends BaseEvent {
    private boolean show;

    public ChangeCommonBarEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
