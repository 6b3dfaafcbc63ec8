/*
 * Declares the callbacks through which a page layout manager reports showing its view, tab
 * changes, scroll position, failures, configuration changes, and the channel, topic and
 * top-parameter data it receives. The interface itself sets no order of calls.
 */
package com.ralrobex.component.ui.channel.listener;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;

public interface PageLayoutManagerListener {

    void showLayoutManagerView();


    void onTabChange(String tabCode, ThemeMessage themeMessage);

    void failedPage(int code);


    void scrollOffsetValue(int scrollValue);

    void isTop();


    /**
     * 屏幕旋转回调
     */
    void onConfigurationChanged(@NonNull Configuration newConfig);


    void listenerChannelInfoBean(ChannelInfoBean channelInfoBean);

    /**
     * Success and emptiness are passed as separate flags, so a successful request that returns no
     * data can be told apart from a failed one.
     */
    void fragmentRequestCallback(boolean success, boolean isDataEmpty);


    /**
     * 获取专题详情返回值
     */
    void listenerTopicInfoBean(TopicInfoBean mTopicInfoBean);


    void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean);

}
