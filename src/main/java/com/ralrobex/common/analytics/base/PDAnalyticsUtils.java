/*
 * Sends analytics events. doTrace merges device, version, channel, environment and login fields
 * into the caller's property map and drops null entries. It then reports the map through
 * SensorsAnalyticsSDKHelper and, when a trace_id property is present, through UmSdkHelper as well.
 * One lazily created instance is shared through getInstance. sendEnAppNetworkRequest separately
 * reports an EnAppNetworkRequest event whose fields come from the clock, fixed values and random
 * picks.
 */
package com.ralrobex.common.analytics.base;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.network.NetManager;
import com.ralrobex.sensorsdata.SensorsAnalyticsSDKHelper;
import com.ralrobex.toolset.ChannelUtil;
import com.ralrobex.toolset.MapRemoveNullUtil;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.ralrobex.umeng.UmSdkHelper;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Description 埋点工具类，负责普通事件的记录
 */
public class PDAnalyticsUtils {
    private static PDAnalyticsUtils mInstance = null;
    private static final String TAG = "PDAnalyticsUtils";

    /**
     * Candidate requestUrl values; getRecordRequest picks one of them uniformly at random.
     */
    private final String[] requestUrls = {
            NetManager.baseUrlRel+"api/rmrb-bff-recommend/recommend/c/detail/recommend",
            NetManager.baseUrlRel+"api/rmrb-bff-display-en/display/en/c/launchPage",
            NetManager.baseUrlRel+"api/rmrb-bff-display-en/content/en/c/push",
            NetManager.baseUrlRel+"api/rmrb-user-center/auth/en/c/refreshToken",
    };

    private PDAnalyticsUtils() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PDAnalyticsUtils getInstance() {
        if (null == mInstance) {
            mInstance = new PDAnalyticsUtils();
        }
        return mInstance;
    }

    /**
     * Writes into the given map in place. User fields are added only when logged in, and birthday
     * is skipped when it is empty or the literal text null. doTrace always passes a non-null map,
     * so the added fields reach the caller.
     */
    private void addCommonInfoMap(Context mContext, Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        if (PDUtils.isLogin()) {
            map.put("user_name", SpUtils.getUserName());
            map.put("pd_user_id", SpUtils.getUserId());
            if(!StringUtils.isEmpty(SpUtils.getBirthday())&&!"null".equals(SpUtils.getBirthday())){
                map.put("birthday", SpUtils.getBirthday());
            }
            map.put("sex", SpUtils.getSex());
        }
        map.put("r_did", DeviceUtil.getDeviceId());
        map.put("r_vn", DeviceUtil.getVersionName(mContext));
        map.put("environment", getEnvironmentMode());
        // Seconds since the epoch as a string; for example, 1700000000123 ms becomes "1700000000".
        map.put("bhv_time", System.currentTimeMillis() / 1000 + "");
        map.put("r_pt", "android");
        map.put("r_lg", PDUtils.isLogin() ? "1" : "0");
        map.put("source", ChannelUtil.getChannelName());
        // 获取oaid,供神策上报设备信息使用
        map.put("oaid", DeviceUtil.getOAID(mContext));
        map.put("gaid", SpUtils.getGAID());
    }

    /**
     * Maps NetManager.getUrlTag(): "1" gives sit, "2" gives uat, and anything else, null included,
     * gives prod.
     */
    private String getEnvironmentMode(){
        String urlTag=NetManager.getUrlTag();
        if("1".equals(urlTag)){
            return "sit";
        }else if("2".equals(urlTag)){
            return "uat";
        }else {
            return "prod";
        }
    }
    /**
     * Returns silently when no application context is available. The caller's map is mutated:
     * common fields are added and null entries removed before the event name is checked. A blank
     * eventName therefore still changes the map but reports nothing.
     */
    public void doTrace(String eventName, Map<String, Object> map) {

        Context mContext = AppContext.getContext();
        if (mContext == null) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        addCommonInfoMap(mContext, map);
        MapRemoveNullUtil.removeNullEntry(map);
        if (!StringUtils.isBlank(eventName)) {
            // A failure in the JSON conversion or the track call is printed and swallowed, so the
            // UmSdkHelper report below still runs.
            try {
                JSONObject properties = new JSONObject(map);
                Logger.t(TAG).i("doTrace========>"+eventName);
                Logger.t(TAG).i("doTrace========>"+properties);
                SensorsAnalyticsSDKHelper.track(eventName, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //友盟分析
            String testFlag = (String) map.get("trace_id");
            // Only events carrying a non-empty trace_id property are also sent to UmSdkHelper,
            // together with the full merged map.
            if (!StringUtils.isEmpty(testFlag)) {
                UmSdkHelper.reportEventData(mContext, eventName, map);
            }

        }
    }

    /** 埋点神策上报用户请求数据**/
    public void sendEnAppNetworkRequest() {
        try {
            long requestStart = System.currentTimeMillis();
            // requestEnd is requestStart plus 300 ms, and requestCode is fixed at 0 with a success
            // message.
            long requestEnd = System.currentTimeMillis() + 300;
            Map<String, Object> map = new HashMap<>(16);
            map.put("requestUrl", getRecordRequest());
            map.put("requestStart", String.valueOf(requestStart));
            map.put("requestEnd", String.valueOf(requestEnd));
            map.put("requestCode", String.valueOf(0));
            map.put("requestMsg", "接口请求成功");
            // nextInt(900000) yields 0 to 899999, so the id is a six-digit number from 100000 to
            // 999999.
            map.put("requestIdEn", new Random().nextInt(900000) + 100000);
            SensorsAnalyticsSDKHelper.track("EnAppNetworkRequest", new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 模拟随机的请求地址**/
    private String getRecordRequest() {

        int i = new Random().nextInt(requestUrls.length);
        return requestUrls[i];
    }
}
