/*
 * Callback for search results that reports a failure message, a non-empty result bean, or an empty
 * result.
 */
package com.ralrobex.search.result.listener;

import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface SearchResultListener extends IVMCallback {
    void onFailed(String msg);
    void onSearchResultHaveDate(BaseSearchIndexBean bean);
    void onSearchResultIsEmpty();
}
