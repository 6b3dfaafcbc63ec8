/*
 * Int constants 1 to 3 for page kinds, grouped by IntDef so lint flags other int values wherever
 * the annotation is applied. Runtime retention keeps the annotation visible to reflection.
 */
package com.fensatro.en.transform;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({PageType.PAGE_TYPE_AUTHOR, PageType.PAGE_TYPE_SCROLL_NEWS, PageType.PAGE_TYPE_SCROLL_NEWS_SERVER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageType {
    /**
     * 作者页
     */
    int PAGE_TYPE_AUTHOR = 1;

    /**
     * 滑动新闻页
     */
    int PAGE_TYPE_SCROLL_NEWS = 2;

    /**
     * 滑动新闻页（服务端版本）
     */
    int PAGE_TYPE_SCROLL_NEWS_SERVER = 3;
}
