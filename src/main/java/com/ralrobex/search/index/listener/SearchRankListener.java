/*
 * View-model callback that receives a rank list of strings on success, or an error message.
 */
package com.ralrobex.search.index.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface SearchRankListener extends IVMCallback {
    void onGetDateSuccess(List<String> rankList);

    void onFailed(String errorMsg);
}
