/*
 * Callbacks for a status request: the parsed VoteStatusBean on success, or the message that came
 * with a special response code.
 */
package com.ralrobex.component.ui.vote.vm;

import com.ralrobex.entity.custom.vote.VoteStatusBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ICompVoteStatusListener extends IVMCallback {

    /**
     * 获取状态回调
     *
     * @param bean
     */
    void onStatusSuccess(VoteStatusBean bean);

    void onStatusError(String msg);

}
