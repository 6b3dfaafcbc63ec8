/*
 * Constants for the text-selection round trip and video control: integer action codes that go to
 * the page and come back, and the javascript: URLs NativeWebView loads.
 */
package com.fensatro.en.view.web;

public class WebAction {
    //文字
    /**
     * 拷贝
     */
    public static final int ACTION_COPY = 10;
    /**
     * 选择所有
     */
    public static final int ACTION_SELECT_ALL = 11;
    /**
     * 翻译
     */
    public static final int ACTION_TRANSLATE = 12;
    /**
     * 搜索
     */
    public static final int ACTION_SEARCH = 13;
    /**
     * 分享
     */
    public static final int ACTION_SHARE = 14;

    //视频

    /**
     * 视频关闭
     */
    public static final String CALL_JS_VIDEO_CLOSE = "javascript:closePlayer()";

    //文字 select

    /**
     * 触发文字选中交互
     */
    public static final String CALL_JS_TEXT_ON_SELECT = "javascript:namespace.onSelect(%1$d, window.document" +
            ".getSelection().toString())";
}
