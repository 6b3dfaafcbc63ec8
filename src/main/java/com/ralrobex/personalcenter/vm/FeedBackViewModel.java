/*
 * Drives the feedback screen through one FeedBackFetcher that is created on first use. It fetches
 * the feedback type list, an STS token and OSS upload parameters, and it submits the feedback
 * form. Each result kind has its own listener field, which the matching observe method fills. On
 * the first call that field stores the object observe returns, and later calls pass new listeners
 * to observeRepeat together with that stored object. Each request method sets its listener on the
 * fetcher again before calling it. release() calls cancel() on the fetcher, and does nothing if no
 * request has run yet.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.FeedBackFetcher;

import java.util.HashMap;

public class FeedBackViewModel extends UIViewModel {
    private IGetFeedbackTypeListListener iGetFeedbackTypeListListener;//获取反馈类型
    private IGetOssParamsListener iGetOssParamsListener;//获取oss参数
    private IGetSTSTokenListener iGetSTSTokenListener;//获取token
    private IFeedBackResultListener iFeedBackResultListener;//提交反馈结果
    private FeedBackFetcher feedBackFetcher;

    /**
     * On the first call this keeps the object observe returns. That object, not the raw listener,
     * is what getSTSToken hands to the fetcher.
     */
    public void observeGetSTSTokenListener(LifecycleOwner lifecycleOwner, IGetSTSTokenListener listener) {
        if (iGetSTSTokenListener == null) {
            iGetSTSTokenListener = observe(lifecycleOwner, listener, IGetSTSTokenListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iGetSTSTokenListener);
        }
    }

    /**
     * 获取oss参数
     */
    public void observeGetOssParamsListener(LifecycleOwner lifecycleOwner, IGetOssParamsListener listener) {
        if (iGetOssParamsListener == null) {
            iGetOssParamsListener = observe(lifecycleOwner, listener, IGetOssParamsListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iGetOssParamsListener);
        }
    }

    /**
     * 获取反馈类型
     */
    public void observeTypeListListener(LifecycleOwner lifecycleOwner, IGetFeedbackTypeListListener listener) {
        if (iGetFeedbackTypeListListener == null) {
            iGetFeedbackTypeListListener = observe(lifecycleOwner, listener, IGetFeedbackTypeListListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iGetFeedbackTypeListListener);
        }
    }

    /**
     * 获取commit 结果
     */
    public void observeFeedBackCommitListener(LifecycleOwner lifecycleOwner, IFeedBackResultListener listener) {
        if (iFeedBackResultListener == null) {
            iFeedBackResultListener = observe(lifecycleOwner, listener, IFeedBackResultListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, iFeedBackResultListener);
        }
    }

    public void getSTSToken() {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        // The listener is set on every call, not only when the fetcher is built, so a listener
        // observed after an earlier request is still used. If nothing was observed, this passes
        // null.
        feedBackFetcher.setGetSTSTokenListener(iGetSTSTokenListener);
        feedBackFetcher.getSTSToken();
    }

    /**
     * 获取oss参数
     */
    public void getOssParams(String region) {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        feedBackFetcher.setGetOssParamsListener(iGetOssParamsListener);
        feedBackFetcher.getOssParams(region);
    }

    public void getFeedbackTypeList() {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        feedBackFetcher.setGetFeedbackTypeListListener(iGetFeedbackTypeListListener);
        feedBackFetcher.getFeedbackTypeList();
    }

    public void feedBackCommit(HashMap<String, Object> paramMap) {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        feedBackFetcher.setFeedBackResultListener(iFeedBackResultListener);
        feedBackFetcher.feedBackCommit(paramMap);
    }

    public void release() {
        // The null check covers release() before any request. feedBackFetcher is not cleared here,
        // so a later request reuses the same instance.
        if (null != feedBackFetcher) {
            feedBackFetcher.cancel();
        }
    }
}
