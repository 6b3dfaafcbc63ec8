/*
 * Callbacks for channel data: a full page load delivers the built layout together with its raw
 * bean, a partial load delivers one section, and each has its own failure callback.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IChannelDataListener extends IVMCallback {
    //数据请求成功
    void onPageDataSuccess(Page data, PageBean pageBean);

    //局部数据请求成功
    void onPartialDataSuccess(AbsSection data);

    //数据加载失败
    void onPageDataFailed(String errorMsg);

    //局部数据请求失败
    void onPartialDataFailed(String errorMsg);
}
