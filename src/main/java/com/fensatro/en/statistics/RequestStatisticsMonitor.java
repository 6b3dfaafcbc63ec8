/*
 * Reports each finished network request to analytics. It first forwards the state to the monitor
 * that PDNetWork held when this instance was created. It then records the request URL, start and
 * end times, HTTP code and message under the network-state event. printJson and its helpers
 * pretty-print a body between framed divider lines in logcat.
 */
package com.fensatro.en.statistics;

import android.util.Log;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.network.PDNetWork;
import cn.britenor.network.model.RequestStateMonitor;
import cn.britenor.network.model.State;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestStatisticsMonitor implements RequestStateMonitor {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Captured at construction, so the wrapped monitor is whichever one was registered before this
     * instance was made.
     */
    RequestStateMonitor defaultIntercept = PDNetWork.getRequestStateMonitor();

    @Override
    public void requestFinish(State state) {
        if (defaultIntercept != null) {
            defaultIntercept.requestFinish(state);
        }
        // The delegate is called even for a null state; only the local reporting is skipped.
        if (state == null) return;
        if (AppLog.IS_SHOW_LOG) {
            printHttpMsg(state);
        }
        StringBuilder urlBuilder = new StringBuilder()
                .append(state.getRequest().url().scheme()).append("://")
                .append(state.getRequest().url().host())
                .append(state.getRequest().url().encodedPath());
        StatisticsManager.statistics(StatisticsAction.FORM_NET_REQUEST_STATE)
                .add("requestUrl", urlBuilder)
                .add("requestStart", String.valueOf(state.getRequestStart()))
                .add("requestEnd", String.valueOf(state.getRequestFinish()))
                .add("requestCode", String.valueOf(state.getHttpCode()))
                .add("requestMsg", String.valueOf(state.getHttpMsg()))
                .ok();
    }

    private void printHttpMsg(State state) {
    }

    private static void printJson(String tag, String msg, String request) {
        String message;

        try {
            // Bodies starting with { or [ are re-indented by four spaces; anything else, or JSON
            // that fails to parse, is logged unchanged.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        Log.d(tag, getLine(true));
        String[] lines = ("request = " + request + LINE_SEPARATOR + message).split(LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        Log.d(tag, getLine(false));
    }

    private static String getLine(boolean isTop) {
        StringBuilder builder = new StringBuilder();
        if (isTop) {
            // Each border is 100 ═ characters, a label, then 100 more.
            builder.append("╔").append(getDividerString(100, "═")).append(" Network Begin ");
        } else {
            builder.append("╚").append(getDividerString(100, "═")).append(" Network End ");
        }
        builder.append(getDividerString(100, "═"));
        return builder.toString();
    }

    private static String getDividerString(int count, String divider) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            builder.append(divider);
        }
        return builder.toString();
    }
}
