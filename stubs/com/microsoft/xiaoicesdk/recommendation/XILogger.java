// Stand-in for the Microsoft XiaoIce SDK's recommendation logger (not served by any registry): records nothing.
package com.microsoft.xiaoicesdk.recommendation;

import java.util.List;

public class XILogger {
    private static XILoggerConfiguration config;

    public static void setConfig(XILoggerConfiguration c) {
        config = c;
    }

    public static void feedActionWithActionType(int actionType, String sessionID, String impressionID, String channel,
                                                String newsID, int position, String extra) {
    }

    public static void commentActionWithActionType(int actionType, String sessionID, String impressionID, String channel,
                                                   String newsID, int position, String extra, String a, String b, String c) {
    }

    public static void browseActionWithSessionID(String sessionID, String impressionID, String channel, String newsID,
                                                 int viewTime, int from, int to, String a, String b, boolean c) {
    }

    public static void relevantListForNewsActionWithSessionID(String sessionID, String impressionID, String channel,
                                                              String newsID, List<String> list, String extra) {
    }

    public static void searchActionWithQuery(String query, List<String> ids, List<String> extra) {
    }

    public static void refreshActionWithHeaderRefresh(boolean header, String column, String newsID, String tag,
                                                      List<String> list, List<String> extra) {
    }
}
