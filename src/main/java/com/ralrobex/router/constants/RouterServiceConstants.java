/*
 * Route paths of ARouter provider services rather than pages; each must equal the path declared on
 * the implementing service class for a lookup by path to find it.
 */
package com.ralrobex.router.constants;

public class RouterServiceConstants {
    public static final String PATH_MODULE_PERSONAL_INTERACT = "/personal/interactNextDataFetcherImpl";
    public static final String PATH_MODULE_SPEECH_SERVICE = "/speech/SpeechCompServiceImpl";
    /**
     * 启动阶段任务
     */
    public static final String PATH_MODULE_START_TASK = "/start/StartTaskProviderImpl";
    /**
     * 声音悬浮窗
     */
    public static final String PATH_MODULE_VOICE_FLOAT = "/basePlayer/FloatViewProviderImpl";

    /**
     * 打开网络页面
     */
    public static final String PATH_MODULE_WEBVIEW_SERVICE = "/webView/OpenWebViewProviderImpl";
}
