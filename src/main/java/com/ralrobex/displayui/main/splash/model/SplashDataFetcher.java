/*
 * Requests splash-screen ad info for a given screen size and forwards the resulting LaunchPageBean
 * or the error message to an ISplashListener. It also hands ad downloads to ContentModelImpl.
 */
package com.ralrobex.displayui.main.splash.model;

import android.content.Context;

import com.ralrobex.common.content.model.impl.ContentModelImpl;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.splash.vm.ISplashListener;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.network.IDownloadListener;

import java.util.HashMap;

public class SplashDataFetcher extends BaseDataFetcher {

    /**
     * Not final, so setmListener can replace it after construction. Each callback checks it for
     * null before use.
     */
    private ISplashListener mListener;

    public SplashDataFetcher(ISplashListener listener) {
        mListener = listener;
    }

    public void getSplashAdInfo(String width, String height) {
        // Width and height are sent as strings under the keys "width" and "height".
        HashMap<String, Object> params = new HashMap<>();
        params.put("width", width);
        params.put("height", height);

        request(getRetrofit().getSplashAdInfo(params), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(mListener != null) {
                    // A special response code and a network error both end in onGetAdlFailed with
                    // the message.
                    mListener.onGetAdlFailed(msg);
                }
            }

            @Override
            public void _onError(String msg) {
                if(mListener != null) {
                    mListener.onGetAdlFailed(msg);
                }
            }

            /**
             * 广告信息获取成功通知
             */
            public void notifyAdSuccess(LaunchPageBean launchPageBean) {
                if(mListener != null) {
                    mListener.onGetAdlSuccess(launchPageBean);
                }
            }

            @Override
            public void onSuccess(Object object) {
                // A null response casts to a null bean and is still reported as success.
                LaunchPageBean bean = (LaunchPageBean) object;
                notifyAdSuccess(bean);
            }
        });
    }

    public void downloadAdData(Context context, String url, IDownloadListener listener) {
        // Passes the application context, not the caller's context, along with the caller's
        // download listener.
        new ContentModelImpl().downloadAdData(context.getApplicationContext(), url, listener);
    }

    public void setmListener(ISplashListener l) {
        mListener = l;
    }

}
