/*
 * Callback for loading video detail data: detail items, topic page info, page items and
 * first-refresh component info each have their own success method, while detail and page loads
 * report errors separately.
 */
package com.ralrobex.module.player.listener;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IVideoDetailDataListener extends IVMCallback {
    void onDetailDataSuccess(List<NewsDetailBean> bean);
    void onDetailDataError(String msg);

    /**
     * 获取页面信息（即专题信息）
     * @param data 专题信息
     */
    void onPageInfoDataSuccess(PageBean data);

    void onPageDataSuccess(List<NewsDetailBean> bean);

    /**
     * Page failures carry an error code besides the message.
     */
    void onPageDataError(int errCode, String msg);

    /**
     * 首刷组件数据时候的组件详细信息（包括组件的样式，组件配置等）
     * @param data 组件信息
     */
    void onCompInfoDataSuccess(List<CompBean> data);

}
