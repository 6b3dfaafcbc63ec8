/*
 * Carries the fields describing one live or recorded stream for tracing. The single constructor
 * takes all six values, so no instance exists without them, and setters may replace any value
 * later. Every field is a String, including the numeric codes for stream type and mode, so no
 * range check is applied to them.
 */
package com.ralrobex.entity.analytics;

public class TraceLiveBean {
    private String live_stream_type;//流类型，211直播流，212录播流
    private String vlive_id;//直播ID
    private String vlive_name;//直播名称
    private String live_mode;//经营模式 1 直播 2 录播
    private String author_id;//作者ID
    private String author_name;//作者名称


    /**
     * Arguments follow the field order: stream type, live id, live name, mode, author id, author
     * name. Swapping two of them still compiles, since all share one type.
     */
    public TraceLiveBean(String live_stream_type, String vlive_id, String vlive_name, String live_mode,String author_id,String author_name) {
        this.live_stream_type = live_stream_type;
        this.vlive_id = vlive_id;
        this.vlive_name = vlive_name;
        this.live_mode = live_mode;
        this.author_id = author_id;
        this.author_name = author_name;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getLive_mode() {
        return live_mode;
    }

    public void setLive_mode(String live_mode) {
        this.live_mode = live_mode;
    }

    public String getLive_stream_type() {
        return live_stream_type;
    }

    public void setLive_stream_type(String live_stream_type) {
        this.live_stream_type = live_stream_type;
    }

    public String getVlive_id() {
        return vlive_id;
    }

    public void setVlive_id(String vlive_id) {
        this.vlive_id = vlive_id;
    }

    public String getVlive_name() {
        return vlive_name;
    }

    public void setVlive_name(String vlive_name) {
        this.vlive_name = vlive_name;
    }
}
