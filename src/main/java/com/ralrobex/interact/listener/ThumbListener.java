/*
 * Success and failure callbacks for a thumb request, each carrying a string.
 */
package com.ralrobex.interact.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ThumbListener extends IVMCallback {
    void onThumbListenerSuccess(String data);

    void onThumbListenerFailed(String failed);
}
