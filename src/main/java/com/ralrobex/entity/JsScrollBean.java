/*
 * Holds two string flags for H5 scrolling, whether scroll events are on and which direction,
 * through plain getters and setters.
 */
package com.ralrobex.entity;

public class JsScrollBean {

    String openH5ScrollEvent; //String 是否开启h5滚动事件，1为开启
    String scrollingDirection; ///String 滚动方向：当openH5ScrollEvent为1时，该字段有值。1:向上，2：向下；

    /**
     * Returned as stored; nothing here checks the value against the codes listed above.
     */
    public String getOpenH5ScrollEvent() {
        return openH5ScrollEvent;
    }

    public String getScrollingDirection() {
        return scrollingDirection;
    }

    public void setOpenH5ScrollEvent(String openH5ScrollEvent) {
        this.openH5ScrollEvent = openH5ScrollEvent;
    }

    public void setScrollingDirection(String scrollingDirection) {
        this.scrollingDirection = scrollingDirection;
    }
}
