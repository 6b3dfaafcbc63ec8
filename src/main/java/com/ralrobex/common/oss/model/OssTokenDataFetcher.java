/*
 * Requests an STS token through the inherited request helper and reports the outcome to an
 * optional listener. On success the listener is told first, and then a non-null token is saved in
 * the OssTokenManager singleton. Special response codes and errors both go to onFailed with their
 * message.
 */
package com.ralrobex.common.oss.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;

public class OssTokenDataFetcher extends BaseDataFetcher {

    public void getSTSToken(IOssTokenFetcherListener mListener) {
        request(getRetrofit().getStsToken(), new BaseObserver<OssTokenBean>() {

            @Override
            protected void dealSpecialCode(int code, String tip) {
                // A null listener only silences the callbacks; a received token is still saved.
                if (mListener != null) {
                    mListener.onFailed(tip);
                }
            }

            @Override
            public void onSuccess(OssTokenBean ossTokenBean) {
                if (mListener != null) {
                    mListener.onGetSTSTokenSuccess(ossTokenBean);
                }
                // A null token still reaches the listener but is not saved.
                if (ossTokenBean != null) {
                    Logger.e("保存 oss token");
                    OssTokenManager.getInstance().saveOssToken(ossTokenBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onFailed(message);
                }
            }
        });
    }
}
