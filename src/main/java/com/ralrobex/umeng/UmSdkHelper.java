package com.ralrobex.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.toolset.ChannelUtil;
import com.ralrobex.toolset.SdkConfigUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * Umeng analytics: pre-init before the privacy agreement, full init after it, and events. Without
 * an app key (see SdkConfigUtil) the SDK is not started and events are dropped.
 */
public class UmSdkHelper {

    private static boolean hasKey() {
        return !TextUtils.isEmpty(SdkConfigUtil.getUmengAppKey());
    }

    public static void preInitUmSdk(Context context) {
        if (!hasKey()) {
            return;
        }
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, SdkConfigUtil.getUmengAppKey(), ChannelUtil.getChannelName());
    }

    public static void initUmSdk(Context context) {
        if (!hasKey()) {
            return;
        }
        UMConfigure.init(context, SdkConfigUtil.getUmengAppKey(), ChannelUtil.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void reportEventData(Context context, String eventName, Map<String, Object> map) {
        if (!hasKey()) {
            return;
        }
        MobclickAgent.onEventObject(context, eventName, map);
    }
}
