/*
 * Callbacks an app implements to receive pass-through messages, incoming notifications and
 * notification opens from the push layer, each with its parsed data object.
 */
package cn.britenor.library.push;

import cn.britenor.library.push.base.MessageData;
import cn.britenor.library.push.base.NotificationData;

public interface AppInterface {

    /**
     * 接收透传消息
     */
    void onMessageReceived(MessageData messageData);

    /**
     * 接收系统通知
     */
    void onNotificationReceived(NotificationData messageData);

    /**
     * 通知被打开
     */
    void onNotificationOpened(NotificationData messageData);


}
