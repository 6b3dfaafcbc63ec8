/*
 * Declares the contract between a push back end and the app. OnPushAction is what the app calls to
 * start, stop, configure and tag the push channel. OnPushImp is the callback set the app hands
 * over through putData to hear about events. The channel reports messages, notifications, opened
 * notifications, its registration id and connection changes through OnPushImp, which mirrors
 * ActionReceiver's five methods one to one.
 */
package cn.britenor.library.push.base;

import java.util.Set;

/**
 * 推送 接口定义类
 */
public interface LibraryInterface {

    /**
     * Implemented by the app; an OnPushAction implementation keeps the instance passed to putData
     * and calls it as push events arrive.
     */
    interface OnPushImp {

        /**
         * A custom message delivered to the app, not shown as a notification.
         */
        void onMessageReceived(MessageData messageData);

        /**
         * A notification that has arrived.
         */
        void onNotificationReceived(NotificationData notificationData);

        /**
         * The user opened a notification.
         */
        void onNotificationOpened(NotificationData notificationData);

        /**
         * The channel's identifier once the connection succeeds.
         */
        void onRegistrationId(String registrationId);

        /**
         * True when the channel is connected, false when it is lost.
         */
        void onConnectionChange(boolean isConnected);

    }

    interface OnPushAction {


        /***************非业务逻辑相关的接口********************/

        /**
         * 广播接收端初始化
         *
         * */
        void registerReceiver();
        /**
         * 广播接收端初始化
         *
         * */
        void registerReceiver(Class receiverClass);

        /**
         * Counterpart to either registerReceiver overload.
         */
        void unRegisterReceiver();

        /**
         * 推送服务初始化
         *
         * */
        void serverInit();

        /**
         * 统计有关的操作
         *
         * */
        void setCrashReport(boolean enable);

        /**
         * 停止推送服务
         * */
        void stopPushServer();

        /**
         * 恢复推送服务
         * */
        void resumePushServer();

        /**
         * 设置通知栏可以显示的最大个数
         *
         * */
        void setLatestNotifyNum(int num);

        /**
         * 清除通知栏的所有推送提示
         *
         * */
        void clearAllNotifications();



        /**
         * 清除通知栏的单个推送提示
         *
         * */
        void clearNotificationById(int notificationId);

        /**
         * 设置推送时间
         * */
        void setPushTime(Set<Integer> days, int startHour, int endHour);

        /**
         * 设置推送安静时段
         * */
        void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute);

        /**
         * 设置省电模式
         * */
        void setPowerSaveMode(boolean enable);

        /**
         * 上报打开的通知
         * */
        void reportNotificationOpened(String messageId);

        /**
         * 获取通道链接状态
         * */
        boolean getConnectionState();

        /**
         * 获取通道
         * */
        String getRegistrationID();

        /**
         * 推送回调接口函数
         * */
        void putData(OnPushImp onPushImp);


        /***************业务逻辑有关的接口**************/

        /**
         * 添加标签
         *
         * */
        void addTags(int sequence, String[] tags);

        /**
         * 检查标签的绑定状态
         *
         * */
        void checkBindTagState(int sequence, String tag);

        /**
         * 清除推送的所有标签
         *
         * */
        void cleanTags(int sequence);

        /**
         * 删除标签
         *
         * */
        void delTags(int sequence, String[] tags);
        /**
         * 设置标签
         *
         * **/
        void setTags(int sequence, String[] tags);

        /**
         * 获取标签
         *
         * */
        void getAllTags(int sequence);

        /**
         * 更改用户的别名
         *
         * */
        void setAlias(int sequence, String alias);

        /**
         * 删除某个用户的别名
         *
         * */
        void delAlias(int sequence );

        /**
         * 获取别名
         * */
        void getAlias(int sequence);

    }
}
