/*
 * Requests the OSS upload parameter list for an upload type and reports the outcome to one
 * listener. A transport error and a special server code both become a failure with a message, and
 * success delivers the parsed list. All three callbacks drop the result when no listener is set,
 * so setParamsListener must be called before the response arrives.
 */
package com.ralrobex.common.oss.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssBucketParamsListener;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.network.BaseObserver;

import java.util.List;

public class OssBucketDataFetcher extends BaseDataFetcher {

    private OssBucketParamsListener paramsListener;

    public void getOssParams(String uploadType) {
        request(getRetrofit().getOssParams(uploadType), new BaseObserver<List<OssParamsBean>>() {

            @Override
            public void _onError(String reason) {
                if (paramsListener != null) {
                    paramsListener.onGetOssBucketFailed(reason);
                }

            }

            @Override
            protected void dealSpecialCode(int serverCode, String resultMsg) {
                if (paramsListener != null) {
                    paramsListener.onGetOssBucketFailed(resultMsg);
                }

            }

            @Override
            public void onSuccess(List<OssParamsBean> resultBean) {
                if (paramsListener != null) {
                    paramsListener.onGetOssBucketSuccess(resultBean);
                }

            }
        });
    }

    public void setParamsListener(OssBucketParamsListener paramsListener) {
        this.paramsListener = paramsListener;
    }
}
