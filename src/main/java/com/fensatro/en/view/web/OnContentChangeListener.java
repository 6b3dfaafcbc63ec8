/*
 * Callbacks through which NativeWebView reports page events to its host; every call is made on the
 * UI thread and skipped when no listener is set.
 */
package com.fensatro.en.view.web;

import com.fensatro.en.common.web.WebParserHelper;

public interface OnContentChangeListener {

    /**
     * 传值回调
     *
     * @param webData
     */
    void getContentReturnValue(WebData webData);

    /**
     * 内容显示变化回调
     */
    void onContentChange();

    /**
     * 获取文章内容
     *
     * @param text
     */
    void onInnerTextReturn(String text);

    /**
     * 内容点击
     * 图片链接
     *
     * @param linkUrl
     */
    void onImageClicked(String linkUrl);

    /**
     * 关闭音频
     */
    void closeAppAudio();

    void onContentDeepLink(WebParserHelper.WebParams webParams);

    /**
     * NativeWebView always passes 100 here.
     */
    void onPageFinish(int process);
}
