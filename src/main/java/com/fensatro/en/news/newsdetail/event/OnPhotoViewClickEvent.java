/*
 * Marker event with no fields, so its class alone identifies it.
 */
package com.fensatro.en.news.newsdetail.event;

import com.fensatro.en.common.BaseEvent;

public class OnPhotoViewClickEvent extends BaseEvent {
    /**
     * 大图浏览的点击事件
     */
}
