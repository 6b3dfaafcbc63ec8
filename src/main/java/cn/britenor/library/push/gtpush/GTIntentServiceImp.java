/*
 * Receives callbacks from the push SDK's intent service and relays two of them to the app. A
 * client id and each transparent message payload are each packed into a Bundle. Each is then sent
 * through Extensions.sendIntentService, under its own action, to the service class named by
 * Constants.appReceiveClassName. Set-tag command results are turned into a string resource and
 * logged. Service pid, online state, notification arrival and notification clicks are only logged.
 */
package cn.britenor.library.push.gtpush;

import android.content.Context;
import android.os.Bundle;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.push.Constants;
import cn.britenor.library.push.R;
import cn.britenor.library.push.base.Extensions;
import cn.britenor.library.push.base.MessageData;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 *
 * 个推实现类
 * <p>
 * 继承 GTIntentService，接收个推的消息和 ClientID 的服务类
 *
 */

public class GTIntentServiceImp extends GTIntentService {


    public GTIntentServiceImp() {
        AppLog.d(Constants.LOGCENTER, "GTIntentServiceImp -> init");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        AppLog.d(Constants.LOGCENTER, "[GTIntentServiceImp] onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        AppLog.d(Constants.LOGCENTER, "[GTIntentServiceImp]  onReceiveClientId  ->" + clientId);
        Bundle bundle = new Bundle();
        // The id goes in as a plain string under KEY_MESSAGE_DATA, so the handler of
        // ACTION_RECEIVE_CLIENT_ID reads it with getString, not getParcelable.
        Extensions.bundleString(bundle, clientId);
        //通过 IntentService 转发消息
        Extensions.sendIntentService(context, Constants.ACTION_RECEIVE_CLIENT_ID, bundle, Constants.appReceiveClassName);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        AppLog.d(Constants.LOGCENTER, "[GTIntentServiceImp]  onReceiveMessageData 自定义消息到达" + msg);

        // Decodes the payload bytes with the platform default charset, which on Android is UTF-8.
        String data = new String(msg.getPayload());

        AppLog.d(Constants.LOGCENTER, "[GTIntentServiceImp]  onReceiveMessageData 自定义消息解析 getPayload " + data);

        // Only the body is set; title, messageId and extras reach the receiver as null.
        MessageData msgData = new MessageData(data);

        Bundle bundle = new Bundle();
        Extensions.bundleMessage(bundle, msgData);
        //通过 IntentService 转发消息
        Extensions.sendIntentService(context, Constants.ACTION_MESSAGE_RECEIVED, bundle, Constants.appReceiveClassName);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Only logged; no broadcast or service call carries the state further.
        AppLog.d(Constants.LOGCENTER, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
        AppLog.d(Constants.LOGCENTER, "onReceiveCommandResult -> " + msg);

        // The action tells which command produced the result; only the set-tag action is handled
        // and every other action ends after the log line.
        int action = msg.getAction();

        // 10009: 设置标签的结果
        if (action == 10009) {
            // The cast relies on action 10009 always arriving as a SetTagCmdMessage.
            setTagResult((SetTagCmdMessage) msg);
        }

    }

    /**
     * Turns the SDK's string result code into a message resource and logs it with the request's
     * serial number. The text starts as the unknown-exception message, so codes without a case
     * keep it. For example, code "20002" parses to 20002 and selects add_tag_error_frequency,
     * while "20007" has no case and stays at the unknown text.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {

        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        // Parses the string code to an Integer, which the switch unboxes to pick a case.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;

                break;
            case 20010:
                text = R.string.add_tag_error_exceed;
                break;
            default:
                break;
        }

        // getResources resolves the chosen id against this service's own resources, so the log
        // shows readable text rather than a number.
        AppLog.d(Constants.LOGCENTER, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Only logged; a displayed notification is not forwarded to the app's receive service.
        AppLog.d(Constants.LOGCENTER, "onNotificationMessageArrived -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Only logged; a click is not turned into a notificationOpened event here.
        AppLog.d(Constants.LOGCENTER, "onNotificationMessageClicked -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

}
