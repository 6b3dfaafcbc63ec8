/*
 * Callbacks for a cast vote: the response result with a message string, or an error message.
 */
package com.ralrobex.component.ui.vote.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ICompVoteListener extends IVMCallback {

    /**
     * 投票回调
     *
     * @param result
     */
    void onVoteResult(Object result, String msg);

    void onVoteError(String msg);

}
