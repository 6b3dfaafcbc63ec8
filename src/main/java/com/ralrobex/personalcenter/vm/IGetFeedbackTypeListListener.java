/*
 * Receives the feedback categories requested by FeedBackViewModel.getFeedbackTypeList as a list of
 * FeedbackTypeBean.DataBean, or an error message.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.FeedbackTypeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IGetFeedbackTypeListListener extends IVMCallback {

    void onReceiverSuccess(List<FeedbackTypeBean.DataBean> typeList);
    void onReceiverFailed(String errorMsg);
}
