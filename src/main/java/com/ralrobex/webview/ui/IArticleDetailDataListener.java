/*
 * Callback interface, extending IVMCallback, for reporting article detail, page and news detail
 * results; each success method has a matching failure method, and the page methods also carry a
 * callback id.
 */
package com.ralrobex.webview.ui;

import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * 文章详情数据监听
 */
public interface IArticleDetailDataListener extends IVMCallback {
    /**
     * 详情数据获取成功
     *
     * @param msg
     */
    void onDetailDataSuccess(String msg);

    /**
     * 详情数据获取失败
     *
     * @param msg
     */
    void onDetailDataError(String msg);

    /**
     * 页面数据获取成功
     *
     * @param msg
     */
    void onPageDataSuccess(String url, String msg, String callbackId);

    /**
     * 页面数据获取失败
     *
     * @param msg
     */
    void onPageDataError(String msg, String callbackId);

    /**
     * Receives news detail entries as a list, unlike the other success methods, which receive a
     * string.
     */
    void onGetNewsDetailSuccess(List<NewsDetailBean> msg);

    /**
     * Failure counterpart of onGetNewsDetailSuccess, carrying only a message.
     */
    void onGetNewsDetailFailed(String msg);
}
