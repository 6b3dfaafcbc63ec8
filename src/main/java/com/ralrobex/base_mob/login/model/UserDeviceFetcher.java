/*
 * Reports this device's identity and build to the server and passes the returned UserDeviceData to
 * the listener set with setDeviceListener. The body carries the device id, app version, platform
 * code, brand and OS release, plus the user id only when one is given. Both failure overrides
 * forward only the message.
 */
package com.ralrobex.base_mob.login.model;

import android.os.Build;

import com.ralrobex.base_mob.login.vm.IAppDeviceListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.UserDeviceData;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UserDeviceFetcher extends BaseDataFetcher {
    private IAppDeviceListener deviceListener;

    /**
     * 获取登录成功户后的用户的设备信息
     * 沒传递userId，对应的是未登录时候userId 为空
     */
    public void appDevice(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", DeviceUtil.getDeviceId());
        paramsMap.put("appVersion", DeviceUtil.getVersionName(AppContext.getContext()));
        paramsMap.put("platform", 1);//平台 1-Android
        paramsMap.put("brand", Build.BRAND);
        // The release string is appended without a space, so release 13 is sent as "Android13".
        paramsMap.put("modelSystemVersion", "Android" + Build.VERSION.RELEASE);
        // When StringUtils.isEmpty reports the userId as empty, the key is left out of the body
        // rather than sent blank, which is how the logged-out case reaches the server.
        if (!StringUtils.isEmpty(userId)) {
            paramsMap.put("userId", userId);//用户id
        }
        request(getRetrofit().getDeviceInfo(getBody(paramsMap)), new BaseObserver() {
            @Override
            public void _onError(String msg) {
                if (deviceListener != null) {
                    deviceListener.onGetDeviceInfoFailed(msg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (deviceListener != null) {
                    deviceListener.onGetDeviceInfoFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                // The payload is cast to UserDeviceData; a payload of any other type throws here.
                handleDeviceInfo((UserDeviceData) data);
            }

            protected void handleDeviceInfo(UserDeviceData data) {
                if (deviceListener != null) {
                    deviceListener.onGetDeviceInfoSuccess(data);
                }
            }

        });
    }

    public void setDeviceListener(IAppDeviceListener listener) {
        this.deviceListener = listener;
    }
}
