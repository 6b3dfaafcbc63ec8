/*
 * Reports whether a feedback submission succeeded, with an error message when it fails.
 */
package com.ralrobex.personalcenter.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IFeedBackResultListener extends IVMCallback {

    public void onFeedBackCommitSuccess();

    public void onFeedBackCommitFail(String errorMsg);
}
