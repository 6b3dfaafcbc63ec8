/*
 * Lists the scenes a playlist can come from; each constant's string value is identical to its own
 * name. MusicAlbum passes the constant to PlayerManager to build its unique id.
 */
package com.ralrobex.player.vodice.bean;

/**
 * 数据来源场景
 */

public enum DataSourceScene {
    CHANNEL("CHANNEL"),
    RECOMMEND("RECOMMEND"),
    TOPNEWSRECOMMEND("TOPNEWSRECOMMEND"),
    DAILYNEWS("DAILYNEWS"),
    NEWSLETTER("NEWSLETTER"),
    H5TOPIC("H5TOPIC"),
    AUDIOWEEKLIST("AUDIOWEEKLIST"),
    MUSICTOPIC("MUSICTOPIC"),
    TODAYMUSIC("TODAYMUSIC"),
    JXCARDMUSICMORE("JXCARDMUSICMORE"),
    JXCARDMUSICITEM("JXCARDMUSICITEM"),
    H5ACTIVITY("H5ACTIVITY");

    private final String value;

    DataSourceScene(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
