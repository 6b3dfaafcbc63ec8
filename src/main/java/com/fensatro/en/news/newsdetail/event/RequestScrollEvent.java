/*
 * Event keyed by a long tag; innerText starts null and isLoadComplete starts false until callers
 * set them.
 */
package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;

public class RequestScrollEvent extends BaseEvent {
    public long tag;
    public String innerText = null;
    public boolean isLoadComplete = false;
    public int position;

    public RequestScrollEvent(long tag) {
        this.tag = tag;
    }
}
