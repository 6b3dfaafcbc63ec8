/*
 * Routes a push message payload to its target screen. forceJump parses the JSON into
 * PushMessageBean and stores wake-up flags and the push link in the shared Constants. If
 * ProcessUtils reports the app opened, it jumps at once through pushJump; otherwise it saves the
 * payload and message id via SpUtils and starts the welcome screen, so the jump can happen later.
 * pushJump parses the payload again, turns the link into parameters for ProcessUtils.linkJump and
 * reports the click to GeneralTrack; a null parse just brings the main task to the front.
 */
package com.ralrobex.lib_getui.old.push;

import com.google.gson.Gson;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.lib_getui.old.bean.PushMessageBean;
import com.ralrobex.toolset.SpUtils;

import java.util.Map;

/**
 * 推送跳转公共类
 */
public class PushJumpUtil {

    /**
     * 强制推送跳转
     * 跳到欢迎页->main页->数据页
     */
    public static void forceJump(String message, String messageId) {
        PushMessageBean pushMessageBean = null;
        try {
            pushMessageBean = new Gson().fromJson(message, PushMessageBean.class);
            if (pushMessageBean != null) {
                Constants.UTM_WAKEUP_SOURCE_VALUE = "推送";
                Constants.isPushUp = true;
                Constants.pushData = pushMessageBean.pushLink;
            }
        } catch (Exception e) {
            // A malformed payload only skips the Constants update; the routing below still runs.
            e.printStackTrace();
        }
        if (ProcessUtils.opened()) {
            //如果是启动 task栈已经有MainActivity。那么直接进行页面跳转
            pushJump(message, messageId);
        } else {
            //如果task栈中没有MainActivity，保存推送数据，
            SpUtils.savePushData(message);
            SpUtils.savePushMessageId(messageId);
            //启动欢迎页
            ProcessUtils.startWelcomeActivity();
        }
    }

    /**
     * 普通推送跳转。就是将目标页面压到mainTask的栈顶
     */
    public static void pushJump(String message, String messageId) {
        try {
            PushMessageBean pushMessageBean = null;
            pushMessageBean = new Gson().fromJson(message, PushMessageBean.class);
            if (pushMessageBean != null) {
                String pushType = pushMessageBean.getTitle();
                String pushDesc = pushMessageBean.getContentTitle();
                Map<String, String> map = ProcessUtils.parseLinkUrl(pushMessageBean.pushLink);
                //跳转类别
                ProcessUtils.linkJump(2, map);
                // contentType and contentId are read from the map parsed out of the push link.
                GeneralTrack.getInstance().pushClick(GeneralTrack.convertPushType(map.get("contentType")),
                        map.get("contentId"), pushType, pushDesc, messageId);
            } else {
                BaseApplication baseApplication = BaseApplication.getInstance();
                baseApplication.getLifecycleCallbacks().makeMainTaskToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
