/*
 * Callback for a news detail request: success delivers the list of detail beans, failure a message
 * that may be empty.
 */
package com.ralrobex.musicplayer.domain.vm;

import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * 新闻详情网络请求的返回监听
 */
public interface IMusicDetailListener extends IVMCallback {

    void onGetNewsDetailSuccess(List<NewsDetailBean> arrayList);

    void onGetNewsDetailFailed(String error);
}
