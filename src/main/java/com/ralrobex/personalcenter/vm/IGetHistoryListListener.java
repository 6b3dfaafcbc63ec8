/*
 * Generic history-list callback: T is the loaded data, delivered with a selectPosition int, or
 * else an error message.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 功能描述：获取历史记录接口回调
 */
public interface IGetHistoryListListener<T> extends IVMCallback {
    void onHistoryListSuccess(T historyData, int selectPosition);

    void onHistoryListError(String errorMsg);
}
