/*
 * Wraps the Sensors Data analytics SDK behind static helpers. init must run first, because every
 * other method reaches the SDK through SensorsDataAPI.sharedInstance(). The other methods record
 * the install with its channel, track fragment screen views and attach user profile properties and
 * a login id.
 */
package com.fensatro.en.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.meituan.android.walle.WalleChannelReader;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.network.CommonUrl;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsManager {

    public static void init(Context context) {
        final SAConfigOptions sa = new SAConfigOptions(CommonUrl.sensorsdata_saveurl);
        // auto track event type mask
        sa.setAutoTrackEventType(11).enableLog(false).enableTrackAppCrash();
        // The options carry the collection URL from CommonUrl, crash tracking and disabled SDK
        // logging before the SDK starts.
        SensorsDataAPI.startWithConfigOptions(context, sa);
    }

    /**
     * app 安装
     */
    public static void appInstall(Context context) {
        try {
            // Walle returns "goplay" when the APK carries no channel, so the install event always
            // has a source value.
            String channel = WalleChannelReader.getChannel(context.getApplicationContext(), "goplay");
            JSONObject data = new JSONObject();
            data.put("$utm_source", channel);
            AppLog.i("GlobalApplication", "data: " + data.toString());
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", data);
        } catch (Exception e) {
            // Failures while reading the channel, building the JSON or calling the SDK are printed
            // and swallowed, so startup goes on.
            e.printStackTrace();
        }
    }

    public static void trackFragmentAppViewScreen() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     *
     * @param userId
     */
    public static void login(String userId) {
        // A null or empty id returns early, so the SDK is never given a blank login id.
        if (TextUtils.isEmpty(userId))
            return;
        SensorsDataAPI.sharedInstance().login(userId);
    }

    /**
     * 用户属性统计
     *
     * @param dataBean
     */
    public static void loginEvent(UserInfo dataBean) {
        //sa 用户属性统计
        try {
            JSONObject data = new JSONObject();
            data.put("isLogin", true);
            // Each nullable text field is stored as "" rather than null, so every profile property
            // is always present.
            data.put("loginCity", dataBean.getCity() != null ? dataBean.getCity() : "");
            data.put("loginCountry", dataBean.getCountry() != null ? dataBean.getCountry() : "");
            data.put("loginProvince", dataBean.getProvince() != null ? dataBean.getProvince() : "");
            data.put("loginCreateTime", dataBean.getCreateTime());
            data.put("loginNickName", dataBean.getNickName() != null ? dataBean.getNickName() : "");
            // A sex of 0 maps to "男" and any other value, such as 1 or 2, maps to "女".
            data.put("loginSex", dataBean.getSex() == 0 ? "男" : "女");
            SensorsDataAPI.sharedInstance().profileSet(data);
            // The login id is set only after the profile properties are sent, and login itself
            // skips an empty user id.
            login(dataBean.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
