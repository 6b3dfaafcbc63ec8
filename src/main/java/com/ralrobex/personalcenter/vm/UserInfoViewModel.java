/*
 * Backs the profile screen through one GetUserPhotosListFetcher that is created on first use. It
 * loads the user's avatar list and submits profile edits. Each observe method stores the object
 * observe returns on its first call. Each request sets that stored listener on the fetcher just
 * before calling it, so a request made before observing hands the fetcher null.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.GetUserPhotosListFetcher;

import java.util.HashMap;

/**
 * 功能描述：个人资料，包含修改的信息和头像的展示
 */
public class UserInfoViewModel extends UIViewModel {
    private GetUserPhotosListFetcher dataFetcher;
    private IGetUserPhotosListListener iGetUserPhotosListListener;
    private IeditUserDetailListener ieditUserDetailListener;
      /**
     * 作用：请求用户头像列表
     */
    public void getUserPhotosList() {
        if (dataFetcher == null) {
            dataFetcher = new GetUserPhotosListFetcher();
        }
        dataFetcher.setGetUserPhotosListListener(iGetUserPhotosListListener);
        dataFetcher.getUserPhotosList();
    }
    /**
     * 功能描述：观察头像列表绑定
     */
    public void observeUserPhotosListener(LifecycleOwner lifecycleOwner, IGetUserPhotosListListener listener) {
        if (iGetUserPhotosListListener == null) {
            iGetUserPhotosListListener = observe(lifecycleOwner, listener, IGetUserPhotosListListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iGetUserPhotosListListener);
        }
    }

    /**
     * 功能描述：观察编辑资料绑定
     */
    public void observeeditUserDetailListener(LifecycleOwner lifecycleOwner, IeditUserDetailListener listener) {
        // Mirrors observeUserPhotosListener for the edit-result listener that toEditUserDetail
        // uses.
        if (ieditUserDetailListener == null) {
            ieditUserDetailListener = observe(lifecycleOwner, listener, IeditUserDetailListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, ieditUserDetailListener);
        }
    }

    /**
     * 功能描述：编辑用户资料
     */
    public void toEditUserDetail(HashMap<String, Object> paramsMap) {
        if (dataFetcher == null) {
            dataFetcher = new GetUserPhotosListFetcher();
        }
        // Either getUserPhotosList or this method may create the shared fetcher. paramsMap is
        // passed on unchanged.
        dataFetcher.seteditUserDetailListListener(ieditUserDetailListener);
        dataFetcher.toEditUserDetail(paramsMap);
    }
}
