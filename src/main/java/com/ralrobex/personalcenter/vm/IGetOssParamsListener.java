/*
 * Receives the OSS parameters requested by FeedBackViewModel.getOssParams as a list of
 * OssParamsBean, or an error message on failure.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.OssParamsBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IGetOssParamsListener extends IVMCallback {
    void onGetOssParamsSuccess(List<OssParamsBean> ossParamsBeanList);

    void onGetOssParamsFailed(String errorMsg);
}
