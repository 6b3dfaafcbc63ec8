/*
 * An event object, subclassing BaseEvent, that carries the number of unread notifications.
 */
package com.fensatro.en.me.event;

import com.fensatro.en.common.BaseEvent;

/**
 * @Description 通知
 */

public class NotificationEvent extends BaseEvent {

    /**
     * The only constructor overwrites this zero with its argument.
     */
    private int unReadNumber = 0;

    public NotificationEvent(int number) {
        super();
        unReadNumber = number;
    }

    public int getUnReadNumber() {
        return unReadNumber;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
    }
}
