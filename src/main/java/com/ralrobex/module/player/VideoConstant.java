/*
 * Shared constants for the player module: two page sizes (20 and 10) and the string keys used to
 * name request parameters. Note that the content id and type keys map to "currentContentId" and
 * "currentContentType".
 */
package com.ralrobex.module.player;

/**
 * @desc   : 播放器参数
 */
public class VideoConstant {
    public final static int PAGE_SIZE = 20;
    public final static int PAGE_SIZE_10 = 10;
    public final static String PARAM_KEY_TOPIC_ID = "topicId";
    public final static String PARAM_KEY_CHANNEL_ID = "channelId";
    public final static String PARAM_KEY_COMP_ID = "compId";
    public final static String PARAM_KEY_REQUEST_NUM = "requestNum";
    public final static String PARAM_KEY_CONTENT_IDS = "contentIds";
    public final static String PARAM_KEY_CONTENT_ID = "currentContentId";
    public final static String PARAM_KEY_CONTENT_TYPE = "currentContentType";
    public final static String PARAM_KEY_REFRESH_TIME = "refreshTime";

}
