/*
 * Builds comment, content-detail, IM and watermark requests on the inherited Retrofit service and
 * runs them through the inherited request method with BaseObserver callbacks. The two create
 * methods turn their arguments into a string map, wrap it with getBody and return the Observable
 * without subscribing. The other public methods subscribe through request and route BaseObserver's
 * outcomes to the caller's listener or callback. Wherever these methods supply their own observer,
 * both _onError and dealSpecialCode are reported to the caller as failures. One eagerly created
 * instance is shared through getInstance.
 */
package com.ralrobex.common;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.entity.WatermarkBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.toolset.CommonUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonNetUtils extends BaseDataFetcher {

    /**
     * These names match the three BaseObserver callback methods overridden below.
     */
    public static String onSuccess = "onSuccess";

    public static String dealSpecialCode = "dealSpecialCode";

    public static String onError = "onError";

    public static String Tag = "CommonNetUtils";

    //-----------------------------------------单例开始--------------------------------

    private static CommonNetUtils instance = new CommonNetUtils();

    /**
     * Returns the single instance built at class load; delComment also reaches its request builder
     * through this accessor.
     */
    public static CommonNetUtils getInstance() {
        return instance;
    }

    /**
     * Returns false for a string StringUtils.isBlank rejects and for the literal texts "0" and
     * "null". For example, "12" gives true and "0" gives false.
     */
    public static boolean paramsIsNotEmpty(String str) {
        return !(StringUtils.isBlank(str)
                || "0".equals(str)
                || "null".equals(str));
    }

    /**
     * A null or empty commentId is sent as "0". targetId and uuid are put as given, and a HashMap
     * accepts null values.
     */
    public Observable<BaseResponse<String>> createDelRequestData(String commentId, String targetId, String uuid) {
        Map<String, String> params = new HashMap<>();
        //评论ID
        params.put("commentId", TextUtils.isEmpty(commentId) ? "0" : commentId);
        //内容ID
        params.put("targetId", targetId);
        //用户ID
        params.put("uuid", uuid);

        return getRetrofit().delComment(getBody(params));
    }

    public Observable<BaseResponse<CommentItem>> createSubmitRequestData(PublishCommentParameterBean param) {
        Map<String, String> params = new HashMap<>();
        // With no parameter bean the request is still sent, with an empty body map.
        if (null == param) {
            return getRetrofit().submitPushComment(getBody(params));
        }
        //评论内容
        params.put("commentContent", param.getCommentContent());
        params.put("commentType", param.getCommentType());
        params.put("commentPics", param.getCommentPics());
        //回复的评论
        params.put("parentId", param.getParentId());

        // 目标ID
        params.put("targetId", param.getTargetId());
        // 目标类型
        params.put("targetType", param.getTargetType());

        //标题
        String targetTitle = param.getTargetTitle();
        // A blank title is sent as the literal text "null", the same value paramsIsNotEmpty treats
        // as empty.
        if (StringUtils.isBlank(targetTitle))
            params.put("targetTitle", "null");
        else
            params.put("targetTitle", targetTitle);
        //提交
        return getRetrofit().submitPushComment(getBody(params));
    }

    /**
     * freshPosition plays no part in the request; it is handed back through delCommentSuccess so
     * the caller can refresh that row. With a null listener every result is dropped.
     */
    public void delComment(String commentId, String targetId, String uuid, int freshPosition, ICommentDataNewListener mDataListener) {
        request(getInstance().createDelRequestData(commentId, targetId, uuid), new BaseObserver<String>() {
            @Override
            public void onSuccess(String object) {
                if (mDataListener != null) {
                    mDataListener.delCommentSuccess(freshPosition);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.delCommentFail(message);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                // Special server codes count as a failed delete and pass only the message on.
                if (mDataListener != null) {
                    mDataListener.delCommentFail(errorMsg);
                }
            }
        });
    }


    public void getContentDetail(String contentId, ResultCallback<NewsDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentIds", contentId);
        request(getRetrofit().getOneNewsDetail(params), new BaseObserver<List<NewsDetailBean>>() {

            @Override
            public void onSuccess(List<NewsDetailBean> object) {
                // For a list that CommonUtil.isEmpty reports as empty, the method returns without
                // calling the callback, so the caller hears neither success nor error.
                if (CommonUtil.isEmpty(object)) {
                    return;
                }
                if (callback != null) {
                    // Only the first item is delivered, even if the response holds more.
                    NewsDetailBean newsDetailBean = object.get(0);
                    callback.onSuccess(newsDetailBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        });
    }

    public void getIMAppidAppKey(BaseObserver<String> observer) {
        // The caller's observer is passed straight through and handles every outcome itself.
        request(getRetrofit().getIMAppKey(), observer);
    }

    public void getWatermark(String contentId, int type, BaseObserver<WatermarkBean> callback) {
        // The first argument is always "2". A type of 1 maps to "1", and any other value, for
        // example 0 or 3, maps to "2".
        request(getRetrofit().getWatermark("2", contentId, type == 1 ? "1" : "2"), callback);
    }

    public void getToken(String userId, String userName, ResultCallback<String> callback) {
        // On success the token string is passed through unchanged.
        request(getRetrofit().getIMToken(userId, userName), new BaseObserver<String>() {

            @Override
            public void onSuccess(String object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            // Special codes are reported to the callback as errors.
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void _onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

        });
    }

}
