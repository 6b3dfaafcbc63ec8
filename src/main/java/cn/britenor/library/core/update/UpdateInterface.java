package cn.britenor.library.core.update;

/**
 * App update hooks: whether an update is offered, its download, and the notification it shows.
 */
public interface UpdateInterface {

    String getNotificationChannelId();

    int getNotificationId();

    boolean isUpdate();

    void download(String url);
}
