/*
 * Receives the avatar list requested by UserInfoViewModel.getUserPhotosList as a
 * UserPhotosListBean, or an error message on failure.
 */
package com.ralrobex.personalcenter.vm;

import com.ralrobex.entity.response.UserPhotosListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 功能描述：获取用户头像列表接口回调
 */
public interface IGetUserPhotosListListener extends IVMCallback {
    void onUserPhotosListSuccess(UserPhotosListBean bean);

    void onUserPhotosListError(String errorMsg);
}
