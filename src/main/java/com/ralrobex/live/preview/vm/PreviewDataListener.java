/*
 * Callback interface for live preview results: subscribe-status checks, predictions and failures
 * with a message.
 */
package com.ralrobex.live.preview.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface PreviewDataListener extends IVMCallback {
    void onCheckLiveSubscribeStatusSuccess(boolean isSubscribe);
    void onFailed(String errorMsg);
    void onPredictSuccess();
}
