package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 功能描述: page 页面数据请求回调
 */
public interface IPageInforDataListener extends IVMCallback {
    //数据请求成功
    void onPageInforDataSuccess(PageBean pageBean);

    //数据加载失败
    void onPageInforDataFailed(String errorMsg);

}
