/*
 * Groups the int status codes that StatusView switches on. The annotation marks the int fields,
 * parameters and return values that hold one of these codes.
 */
package com.zenmero.en.base_module.view.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Status {
    /** 加载成功，执行 setVisibility(gone) */
    int SUCCESS = 0;
    /** 无数据 */
    int NO_DATA = 1;
    /** 网络异常 */
    int NET_ERROR = 2;
    /** 加载中 */
    int LOADING = 3;
    /** 无评论数据 */
    int EMPTY_COMMENT = 4;
    /** 无搜索结果 */
    int EMPTY_SEARCH = 5;
    /** 无收藏数据 */
    int EMPTY_COLLECT = 6;
    /** 默认空白 */
    int EMPTY_DEFAULT = 7;

}
