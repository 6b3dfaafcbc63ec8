/*
 * Implements UpdateInterface with fixed answers: a constant channel id string and notification id,
 * no pending update, and a download that does nothing.
 */
package cn.britenor.library.update;

import cn.britenor.library.core.update.UpdateInterface;

public class UpdateImpl implements UpdateInterface {
    @Override
    public String getNotificationChannelId() {
        return "0x66";
    }

    @Override
    public int getNotificationId() {
        return 102;
    }

    @Override
    public boolean isUpdate() {
        return false;
    }

    @Override
    public void download(String url) {

    }
}
