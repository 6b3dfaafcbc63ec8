/*
 * Lists the int page types used as PageConfig.type. Source retention means the annotation leaves
 * nothing at runtime. NavigatorImpl has no case for 12 or 13.
 */
package com.fensatro.en.common.navigator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PagesType {

    int PAGE_TYPE_NORMAL = 1;
    int PAGE_TYPE_IMAGE = 2;
    int PAGE_TYPE_VIDEO = 3;
    int PAGE_TYPE_LIVE = 4;
    int PAGE_TYPE_H5 = 5;
    int PAGE_TYPE_TOPIC = 6;
    int PAGE_TYPE_BRI_TOPIC = 7;
    int PAGE_TYPE_VIDEO_TOPIC = 8;
    int PAGE_TYPE_SCROLL_NEWS = 9;
    int PAGE_TYPE_AUTHOR_CARD = 10;
    int PAGE_TYPE_FINANCE_AIR_BROADCAST = 11;
    int PAGE_TYPE_LIVE_TRAILER = 12;
    int PAGE_TYPE_BRI_COLUMN = 13;
}
