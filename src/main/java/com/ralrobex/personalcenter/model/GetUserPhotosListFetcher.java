/*
 * Handles two requests that run only for a logged-in user: loading the user's photo list and
 * submitting profile edits. Each request has its own listener, set by a setter. Both return early,
 * with no callback, when PDUtils.isLogin() is false. A successful edit is also posted on the
 * LiveDataBus key "edit_user_detail", so observers of that key hear of it even when no listener is
 * set.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.response.UserPhotosListBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.vm.IGetUserPhotosListListener;
import com.ralrobex.personalcenter.vm.IeditUserDetailListener;

import java.util.HashMap;

public class GetUserPhotosListFetcher extends BaseDataFetcher {

    private IGetUserPhotosListListener userPhotosListListener;
    private IeditUserDetailListener editUserDetailListener;

    public void getUserPhotosList() {

        if (!PDUtils.isLogin()){
            return;
        }

        // The photo request takes no body. The whole UserPhotosListBean goes to the listener.
        request(getRetrofit().getUserPhotos(), new BaseObserver<UserPhotosListBean>() {
            @Override
            protected void onSuccess(UserPhotosListBean result) {
                if (userPhotosListListener != null) {
                    userPhotosListListener.onUserPhotosListSuccess(result);
                }
            }


            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (userPhotosListListener != null) {
                    userPhotosListListener.onUserPhotosListError(errorMsg);
                }

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (userPhotosListListener != null) {
                    userPhotosListListener.onUserPhotosListError(msg);
                }
            }

        });


    }

    public void setGetUserPhotosListListener(IGetUserPhotosListListener listener) {
        userPhotosListListener = listener;
    }

    public void seteditUserDetailListListener(IeditUserDetailListener listener) {
        editUserDetailListener = listener;
    }

    /**
     * bodyMap is wrapped by getBody and sent unchanged, so the caller chooses which profile fields
     * it holds.
     */
    public void toEditUserDetail(HashMap<String, Object> bodyMap) {
        if (!PDUtils.isLogin()){
            return;
        }
        request(getRetrofit().editUserDetail(getBody(bodyMap)), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {

            }

            // The edit's work is done in this four-argument overload, which passes result, meta,
            // message and code straight to the listener. The one-argument onSuccess is empty.
            @Override
            protected void onSuccess(String result, MetaBean meta, String msg, int code) {

                // Posted before the listener check, so the bus value true is sent whether or not a
                // listener is set.
                LiveDataBus.getInstance().with("edit_user_detail").postValue(true);
                if (editUserDetailListener != null) {
                    editUserDetailListener.oneditUserDetailListSuccess(result,meta,msg,code);
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (editUserDetailListener != null) {
                    // -11 marks a failure that came through _onError, while dealSpecialCode passes
                    // the code it received.
                    editUserDetailListener.oneditUserDetailListError(-11, errorMsg);
                }

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (editUserDetailListener != null) {
                    editUserDetailListener.oneditUserDetailListError(code, msg);
                }
            }
        });
    }
}
