/*
 * Central entry point for analytics. statistics(action) hands out a StatisticsRecord whose ok()
 * calls track. track adds shared device and session fields to the record's map and sends it to
 * SensorsData as a JSON object. The class also installs a process-wide crash handler once.
 */
package com.fensatro.en.statistics;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.crash.PDUncaughtExceptionHandler;
import com.fensatro.en.manager.runtime.RunningStateManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONObject;

public class StatisticsManager {

    public static final String TAG = "StatisticsManager";

    private static Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public static void initFastCrashProtect() {
        // The static field makes repeated calls install the handler only the first time.
        if (uncaughtExceptionHandler == null) {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler = new PDUncaughtExceptionHandler());
        }
    }


    public static RequestStatisticsMonitor createRequestMonitor() {
        return new RequestStatisticsMonitor();
    }

    /**
     * Mutates the caller's map; any failure while building or sending is printed and swallowed, so
     * tracking never throws to the caller.
     */
    static void track(String action, Map<String, Object> map) {
        try {
            addGlobalParams(map);
            JSONObject jsonObject = new JSONObject(map);
            loge("\t\naction = " + action + "\t\ndata   = " + jsonObject);
            SensorsDataAPI.sharedInstance().track(action, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addGlobalParams(Map<String, Object> map) {
        // These keys overwrite any same-named value the caller added; r_ts is the current epoch
        // milliseconds as a string, and r_lg is 1 or 0.
        map.put("r_vn", AppInfo.getInstance().getVersionName());
        map.put("r_ts", System.currentTimeMillis() + "");
        map.put("r_did", AppInfo.getInstance().getDeviceId());
        map.put("r_tk", RunningStateManager.getInstance().runningToken());
        map.put("r_lg", UserInfo.getInstance().isLogin() ? "1" : "0");
        map.put("r_pt", "Android");
    }

    public static StatisticsRecord statistics(String action) {
        return new StatisticsRecord(action);
    }


    public static void loge(Object message) {
        AppLog.e(TAG, String.valueOf(message));
    }


}
