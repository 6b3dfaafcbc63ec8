/*
 * Adapts an RxJava observer to the BaseResponse envelope: onNext sorts each response by its code,
 * handing the payload to both onSuccess hooks or the code and message to dealSpecialCode, while
 * onError turns a failure into a display message and a code for the two error hooks. Subclasses
 * must supply onSuccess(T) and dealSpecialCode; the other hooks do nothing unless overridden.
 */
package com.ralrobex.network;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.response.ResponseException;
import com.ralrobex.network.utils.HostUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    protected abstract void onSuccess(T data);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> baseResponse) {
        // Codes 0 and 200 both count as success; the response timestamp is stored in
        // HostUtil.serverTime before any success hook runs.
        if (null != baseResponse && (0 == baseResponse.getCode() || 200 == baseResponse.getCode())) {
            HostUtil.serverTime = baseResponse.getTimestamp();
            onSuccess(baseResponse.getData());
            // Both success hooks are called in turn, so a subclass that overrides both receives
            // the same data twice.
            onSuccess(baseResponse.getData(), baseResponse.getMeta(), baseResponse.getMessage(), baseResponse.getCode());
            return;
        } else if (401 == baseResponse.getCode()) {
            delealCode(baseResponse.getCode());
        } else if (400 == baseResponse.getCode()) {
            dealSpecialCode(baseResponse.getCode(), baseResponse.getMessage());
        } else {
            dealSpecialCode(baseResponse.getCode(), baseResponse.getMessage());
        }
    }

    private void delealCode(int code){}

    /**
     * 处理特定code的逻辑
     * 要继续提示，则直接实现 _onError
     * @param messageStr
     */
    protected abstract void dealSpecialCode(int code, String messageStr);

    protected void onSuccess(T data, MetaBean meta, String message, int code) {

    }

    @Override
    public void onError(Throwable e) {
        if (null == e) {
            _onError(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
            return;
        }
        String messageTips = e.getMessage();
        if (!TextUtils.isEmpty(messageTips)) {
            Logger.e("---接口异常---" + messageTips);
        }
        ResponseException exception = ExceptionHandle.handleException(e);
        // The tip starts as the raw exception message; when ExceptionHandle.showErrorTips allows
        // it, the generic in-page network tip replaces it, but _onErrorWithCode still receives the
        // raw message.
        String errorTips = messageTips;
        if (ExceptionHandle.showErrorTips(exception)) {
            errorTips = ExceptionHandle.NET_ERROR_TIPS_IN_PAGE;
        }
        _onError(errorTips);
        _onErrorWithCode(exception.code,messageTips);
    }

    protected void _onError(String errorMsg) {

    }
    protected void _onErrorWithCode(int code,String errorMsg) {

    }

    @Override
    public void onComplete() {

    }

}
