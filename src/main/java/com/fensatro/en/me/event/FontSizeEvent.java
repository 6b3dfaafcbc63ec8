/*
 * An event object, subclassing BaseEvent, that carries the chosen font-size setting as a string.
 */
package com.fensatro.en.me.event;

import com.fensatro.en.common.BaseEvent;

/**
 * @Description 字体大小设置
 */

public class FontSizeEvent extends BaseEvent {


    /**
     * The only constructor overwrites this default with its argument.
     */
    private String typeFontSize = "Medium";

    public FontSizeEvent(String size) {
        super();
        typeFontSize = size;
    }

    public String getTypeFontSize() {
        return typeFontSize;
    }

    public void setTypeFontSize(String typeFontSize) {
        this.typeFontSize = typeFontSize;
    }
}
