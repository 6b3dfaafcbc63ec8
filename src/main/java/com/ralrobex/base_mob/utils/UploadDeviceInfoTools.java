/*
 * Sends device information to the backend through UserDeviceFetcher, passing along whatever string
 * the caller supplies, and discards the result.
 */
package com.ralrobex.base_mob.utils;

import android.content.Context;

import com.ralrobex.base_mob.login.model.UserDeviceFetcher;
import com.ralrobex.base_mob.login.vm.IAppDeviceListener;
import com.ralrobex.entity.response.UserDeviceData;

import java.lang.ref.WeakReference;

public class UploadDeviceInfoTools {

    private final Context context;
    private static WeakReference instance;

    public UploadDeviceInfoTools(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static UploadDeviceInfoTools getInstance(Context context) {
        // The cached instance is reused only while some caller still holds it; otherwise a new one
        // is built with the given context, so the context argument is ignored whenever a live
        // instance exists.
        UploadDeviceInfoTools tools = instance == null ? null : (UploadDeviceInfoTools) instance.get();
        if (tools == null) {
            tools = new UploadDeviceInfoTools(context);
            instance = new WeakReference(tools);
        }
        return tools;
    }
    /**
     * A new fetcher is used on each call. Both listener methods are empty, so neither success nor
     * failure reaches the caller.
     */
    public void getDeviceInfo(String oprFreq){
        UserDeviceFetcher userDeviceFetcher = new UserDeviceFetcher();

        userDeviceFetcher.setDeviceListener(new IAppDeviceListener() {
            @Override
            public void onGetDeviceInfoSuccess(UserDeviceData userDeviceData) {
            }

            @Override
            public void onGetDeviceInfoFailed(String msg) {

            }
        });
        userDeviceFetcher.appDevice(oprFreq);
    }
}
