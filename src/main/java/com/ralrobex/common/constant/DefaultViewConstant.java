package com.ralrobex.common.constant;

/**
 * Default view constants
 */

public class DefaultViewConstant {
    //获取内容失败
    public static final int TYPE_GET_CONTENT_ERROR = 1;

    //获取内容失败
    public static final int TYPE_GET_CONTENT_FAILED = 2;

    //无网络
    public static final int TYPE_NO_NETWORK = 3;

    //暂无内容
    public static final int TYPE_NO_CONTENT = 4;

    //暂无收藏
    public static final int TYPE_NO_COLLECTED = 5;

    //暂无消息
    public static final int TYPE_NO_RECORDS_MESSAGE = 6;

    //暂无浏览记录
    public static final int TYPE_NO_RECORDS_BROWSE = 7;

    //无此数据
    public static final int TYPE_NO_CONTENT_FOUND = 8;

    //暂无评论
    public static final int TYPE_NO_COMMENT = 11;
}
