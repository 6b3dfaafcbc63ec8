/*
 * Callback pair through which SearchFetcher delivers either the hint strings or a bare failure
 * signal.
 */
package com.ralrobex.component.ui.search;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface SearchListener extends IVMCallback {
    void onGetSearchHintsSuccess(List<String> sortAccountList);
    void onGetSearchHintsFailure();
}
