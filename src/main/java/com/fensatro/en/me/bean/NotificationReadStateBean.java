package com.fensatro.en.me.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Read mark of one push notification; the push id is the key, so opening it twice keeps one row.
 */
@Entity
public class NotificationReadStateBean {
    @Id
    private String pushId;

    public NotificationReadStateBean() {
    }

    public NotificationReadStateBean(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
