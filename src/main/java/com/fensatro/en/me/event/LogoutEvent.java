/*
 * Carries a message through the base event type; the message is set once in the constructor and
 * only read after that.
 */
package com.fensatro.en.me.event;

import com.fensatro.en.common.BaseEvent;

/**
 * @Description 退出登录
 */
public class LogoutEvent extends BaseEvent {

    private String message;

    public LogoutEvent(String message) {
        super();
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
