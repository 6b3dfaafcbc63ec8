/*
 * Declares the callbacks for interest-tag results: the fetched tag beans on success, an error
 * message on failure, and an argument-free success signal.
 */
package com.ralrobex.base_mob.interesttag.vm;

import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface InterestTagListener extends IVMCallback {
    /**
     * 获取兴趣标签成功回调
     */
    void onInterestTagSuccess(List<InterestTagBean> beans);

    /**
     * 获取兴趣标签失败回调
     */
    void onInterestTagFailed(String errMsg);

    /**
     * 提交标签成功
     */
    void onGetSuccess();
}
