package com.ralrobex.module.player.viewmodel.inter;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.module.player.listener.IVideoDetailDataListener;

import java.util.Map;

/**
 * Video detail view model contract: builds paging request params, reports whether more pages
 * exist, fetches detail and page data, and feeds a lifecycle-bound listener.
 */
public interface IVideoViewModel {

    /**
     * 根据参数差异性获取请求接口参数
     * @param pageIndex 页码索引
     * @param lastItemUseId 上一个数据item的id
     * @return 接口参数
     */
    Map<String, Object> getPageReqParams(int pageIndex, String lastItemUseId);

    /**
     * 是否继续加载更多
     * @return 是否继续加载更多
     */
    boolean canLoadMore();

    /**
     * 获取详情数据
     */
    void requestDetailData();

    /**
     * 获取PageData数据
     */
    void requestPageData(Map<String, Object> reqParams);

    /**
     * 注册监听
     * @param owner LifecycleOwner
     * @param dataListener 监听
     */
    void observerDataListener(LifecycleOwner owner, IVideoDetailDataListener dataListener);
}
