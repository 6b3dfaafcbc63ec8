/*
 * Wraps SensorsDataAPI startup, login, event tracking and property registration. init starts the
 * SDK; every other method goes through sharedInstance, so init should run first. The session id,
 * its creation time and gaid live in static fields. The callback registered by
 * registerNewSessionId reads those fields each time the SDK asks for dynamic properties, so later
 * setGAID or resetSessionIdAndTime calls take effect without registering again.
 */
package com.ralrobex.sensorsdata;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsAnalyticsSDKHelper {

    /**
     * Set only after startWithConfigOptions has returned.
     */
    public static boolean isSensorsInit;

    /**
     * Stays empty until setGAID is called, and the dynamic properties send whatever is stored.
     */
    private static String gaid = "";

    static String getGaid() {
        return gaid;
    }

    /**
     * Seconds since the epoch, written by resetSessionIdAndTime.
     */
    private static long sessionIdCreateTime;

    static long getSessionIdCreateTime() {
        return sessionIdCreateTime;
    }

    /**
     * Null until resetSessionIdAndTime runs.
     */
    private static String sessionId;

    static String getSessionId() {
        return sessionId;
    }

    public static String sensorsdata_saveurl = "https://data.news.example/sa?project=production";

    public static String sensorsdata_saveurl_debug = "https://data.news.example/sa?project=default";

    public static void init(Context context, boolean isOnline, String videoChannel) {
        // Online builds upload to the production project URL; all other builds use the default
        // project URL.
        SAConfigOptions options = new SAConfigOptions(
                isOnline ? SensorsAnalyticsSDKHelper.sensorsdata_saveurl : SensorsAnalyticsSDKHelper.sensorsdata_saveurl_debug);
        // Auto-tracks app start, app end and screen views, and turns visualized auto-track on only
        // for non-online builds.
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START |
                        SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                .setSourceChannels(videoChannel)
                .enableLog(false)
                .enableVisualizedAutoTrack(!isOnline);
        options.enableTrackPageLeave(true, true);
        SensorsDataAPI.startWithConfigOptions(context, options);
        isSensorsInit = true;
    }

    public static void login(String loginId) {
        // Null or empty ids are skipped, so the current login stays unchanged.
        if (TextUtils.isEmpty(loginId)) return;
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    public static void track(String event, JSONObject properties) {
        // A null properties object drops the event entirely instead of tracking it without
        // properties.
        if (null == properties) return;
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public static void registerNewSessionId() {
        // The session is reset first, so the callback never reports a null session id after this
        // call.
        resetSessionIdAndTime();
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject p = new JSONObject();
                    p.put("appCustomSessionId", getSessionId());
                    p.put("appCustomSessionIdCreateTime", getSessionIdCreateTime());
                    p.put("gaid", getGaid());
                    return p;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // When building the properties fails, no dynamic properties are supplied for
                    // that request.
                    return null;
                }
            }
        });
    }

    public static void setGAID(String gaid) {
        SensorsAnalyticsSDKHelper.gaid = gaid;
    }

    public static void registerSuperProperties(String oaid, String r_did, int versionCode, String userGroup, String channel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("oaid", oaid);
            properties.put("r_did", r_did);
            properties.put("versionCode", versionCode);
            properties.put("source", channel);
            // Uses the platform's default HTTP user agent from the system properties.
            properties.put("userAgent", System.getProperty("http.agent"));
            properties.put("carrier", userGroup);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void resetSessionIdAndTime() {
        sessionId = UUID.randomUUID().toString();
        // The millisecond clock is truncated to whole seconds, for example 1700000123456 becomes
        // 1700000123.
        sessionIdCreateTime = System.currentTimeMillis() / 1000;
    }

    public static void trackFragmentAppViewScreen() {
        try {
            // Failures are only printed, so callers never see an exception.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackAppInstall() {
        try {
            SensorsDataAPI.sharedInstance().trackAppInstall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDistinctId() {
        // Unlike the tracking wrappers, this call has no try block.
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }
}
