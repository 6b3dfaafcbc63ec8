package com.ralrobex.displayui.main.detail.vm;

import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * News detail callback listener
 */
public interface INewsDetailListener extends IVMCallback {

    /**
     * Success to get news detail
     *
     * @param newsDetails
     */
    void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetails);

    /**
     * Fail to get news detail
     *
     * @param message message
     */
    void onGetNewsDetailFailed(String message);
}
