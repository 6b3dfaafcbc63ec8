/*
 * Callback for a speech token request, extending IVMCallback: a success method receives the token
 * bean and a failure method receives a message.
 */
package com.ralrobex.comment.comment.listener;

import com.ralrobex.entity.response.SpeechTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface AliTokenListener extends IVMCallback {
    void onGetTokenSuccess(SpeechTokenBean dataBean);
    void onGetTokenFailed(String errorMessage);
}
