/*
 * Wraps four feedback-related calls, each reporting to its own listener: submitting a feedback
 * form, fetching the feedback type options, fetching OSS upload parameters for a file, and getting
 * an STS token. Listeners are set through setters rather than a constructor. Each callback reads
 * its field only when the response arrives, so a listener must be set before the result comes back
 * in order to receive it. The first three calls go through request with a BaseObserver. The token
 * call goes through the OssTokenManager singleton instead.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.IFeedBackResultListener;
import com.ralrobex.personalcenter.vm.IGetFeedbackTypeListListener;
import com.ralrobex.personalcenter.vm.IGetOssParamsListener;
import com.ralrobex.personalcenter.vm.IGetSTSTokenListener;

import java.util.HashMap;
import java.util.List;

public class FeedBackFetcher extends BaseDataFetcher {

    /**
     * All four listener fields start as null. A call whose listener is still null runs, but its
     * result is dropped.
     */
    private IFeedBackResultListener feedBackResultListener;
    private IGetFeedbackTypeListListener feedbackTypeListListener;
    private IGetOssParamsListener ossParamsListener;
    private IGetSTSTokenListener sTSTokenListener;

    /**
     * Has an empty body and changes no state.
     */
    public void cancel() {

    }

    /**
     * Sends the caller's map, converted by getBody, as the feedback body. The response object is
     * ignored, and only success, or failure with a message, is passed on.
     */
    public void feedBackCommit(HashMap<String, Object> map) {
        request(getRetrofit().feedBackCommit(getBody(map)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (feedBackResultListener != null) {
                    feedBackResultListener.onFeedBackCommitSuccess();
                }
            }

            // _onError and dealSpecialCode both end in onFeedBackCommitFail with only a message,
            // so the listener cannot tell which path failed.
            @Override
            public void _onError(String errorMsg) {
                if (feedBackResultListener != null) {
                    feedBackResultListener.onFeedBackCommitFail(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String msg) {
                if (feedBackResultListener != null) {
                    feedBackResultListener.onFeedBackCommitFail(msg);
                }
            }
        });
    }

    public void getFeedbackTypeList() {
        // Requests the options stored under the fixed type key "EN_OPINION_TYPE". The result is a
        // raw List, handed to the listener without any check on its elements.
        request(getRetrofit().getFeedbackTypeList("EN_OPINION_TYPE"), new BaseObserver<List>() {
            @Override
            public void onSuccess(List typeList) {
                if (feedbackTypeListListener != null) {
                    feedbackTypeListListener.onReceiverSuccess(typeList);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (feedbackTypeListListener != null) {
                    feedbackTypeListListener.onReceiverFailed(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String msg) {
                if (feedbackTypeListListener != null) {
                    feedbackTypeListListener.onReceiverFailed(msg);
                }
            }
        });
    }

    /**
     * ossFile is passed straight into the OSS parameter request. The raw List result goes to
     * onGetOssParamsSuccess.
     */
    public void getOssParams(String ossFile) {
        request(getRetrofit().getOssParams(ossFile), new BaseObserver<List>() {
            @Override
            public void onSuccess(List list) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsSuccess(list);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String msg) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(msg);
                }
            }
        });
    }

    /**
     * Goes through OssTokenManager.getInstance() rather than request. It only relays the
     * OssTokenBean or the failure message to sTSTokenListener.
     */
    public void getSTSToken() {
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean tokenBean) {
                if (sTSTokenListener != null) {
                    sTSTokenListener.onReceiverSuccess(tokenBean);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (sTSTokenListener != null) {
                    sTSTokenListener.onReceiverFailed(msg);
                }
            }
        });
    }


    public void setFeedBackResultListener(IFeedBackResultListener feedBackResultListener) {
        this.feedBackResultListener = feedBackResultListener;
    }

    public void setGetFeedbackTypeListListener(IGetFeedbackTypeListListener feedbackTypeListListener) {
        this.feedbackTypeListListener = feedbackTypeListListener;
    }

    public void setGetOssParamsListener(IGetOssParamsListener getOssParamsListener) {
        this.ossParamsListener = getOssParamsListener;
    }

    public void setGetSTSTokenListener(IGetSTSTokenListener ossTokenListener) {
        this.sTSTokenListener = ossTokenListener;
    }
}
