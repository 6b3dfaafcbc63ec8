/*
 * Shared names for the push layer: broadcast intent actions, intent extra keys, and the receiver
 * class name that PDPush.PushCreator.registerReceiver(String) stores.
 */
package cn.britenor.library.push;

import cn.britenor.library.core.BaseApplication;

public class Constants {

    public static String LOGCENTER = PDPush.class.getSimpleName();
    /**
     * Each action is prefixed with the host app's package name, so package com.example.app gives
     * com.example.app.push.android.intent.MESSAGE_RECEIVED. These values are computed during
     * static initialization, so BaseApplication must already have a context when this class is
     * first loaded.
     */
    public static final String ACTION_MESSAGE_RECEIVED = BaseApplication.getContext().getPackageName() + ".push.android.intent.MESSAGE_RECEIVED";

    public static final String ACTION_NOTIFICATION_RECEIVED = BaseApplication.getContext().getPackageName() + ".push.android.intent.NOTIFICATION_RECEIVED";

    public static final String ACTION_NOTIFICATION_OPENED = BaseApplication.getContext().getPackageName() + ".push.android.intent.NOTIFICATION_OPENED";

    public static final String ACTION_RECEIVE_CLIENT_ID = BaseApplication.getContext().getPackageName() + ".push.android.intent.RECEIVE_CLIENT_ID";
    public static String KEY_MESSAGE_DATA = "messge_data";
    public static String KEY_NOTIFICATION_DATA = "notification_data";
    public static String KEY_BUNDLE = "local_bundle";
    private static String KEY_TITLE = "notification_title";
    private static String KEY_MESSAGE = "message";
    private static String KEY_JSON_EXTRAS = "json_extras";
    private static String KEY_NOTIFICATION_MESSAGE = "notification_message";
    private static String KEY_NOTIFICATION_ID = "notification_id";
    private static String KEY_MESSAGE_ID = "message_id";
    private static String KEY_RICHPUSH_HTML_PATH = "rich_push_html_path";
    private static String KEY_RICHPUSH_HTML_RES = "rich_push_html_res";
    private static String KEY_BIG_TEXT = "big_text";
    private static String KEY_BIG_PIC_PATH = "big_pic_path";
    private static String KEY_INBOX = "inbox";
    private static String KEY_PRIORITY = "notification_priority";
    private static String KEY_CATEGORY = "notification_category";

    /**
     * Stays null until PushCreator.registerReceiver(String) sets it.
     */
    public static String appReceiveClassName = null;
}
