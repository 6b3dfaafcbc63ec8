package cn.britenor.library.push.base;

/**
 * 各种情况下，消息处理的参数定义
 */
public interface ActionReceiver {

    //当收到消息时，将消息的有效内容返回
    void messageReceived(MessageData messageData);

    //当接受到通知消息时，将消息的有效内容返回
    void notificationReceived(NotificationData notificationData);

    //当打开消息通知时，将消息返回
    void notificationOpened(NotificationData notificationData);

    //当连接成功时，将此条连接的标识返回
    void registrationId(String registrationId);

    //通道链接状态
    void connectionChange(boolean isConnected);

}
