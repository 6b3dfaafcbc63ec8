/*
 * An event object, subclassing BaseEvent, that carries the chosen auto-play setting as a string.
 */
package com.fensatro.en.me.event;

import com.fensatro.en.common.BaseEvent;

/**
 * @Description 自动播放
 */

public class AutoPlayEvent extends BaseEvent {


    /**
     * The only constructor replaces this default, so it is never seen right after construction.
     */
    private String type_auto_play = "Wi-Fi only";

    public AutoPlayEvent(String type) {
        super();
        type_auto_play = type;
    }


    public String getType_auto_play() {
        return type_auto_play;
    }

    public void setType_auto_play(String type_auto_play) {
        this.type_auto_play = type_auto_play;
    }
}
