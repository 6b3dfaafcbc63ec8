package com.ralrobex.base_mob.callback;

import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;

import java.util.List;

/**
 * 查询收藏人民号状态接口回调
 */
public interface QueryCollectStatusCallback {

    /**
     * 查询收藏人民号状态
     */
    void onSuccess(List<QueryCollectionStatusBean.DataBean> dataList);

    /**
     * 失败
     */
    void onFailed(String errorMsg);

}
