/*
 * Carries the recommendation-trace properties of one tracked item as eight strings, filled either
 * all at once through the full constructor or one by one through setters. toItemType turns a
 * numeric object type into the item-type label that TrackContentBean uses to build a local trace.
 * The class keeps no other state and has no dependency between its fields.
 */
package com.ralrobex.entity.analytics;

import com.ralrobex.entity.base.BaseBean;

public class TraceBean extends BaseBean{
    private String item_id;

    /**
     * Leaves every field null. TrackContentBean creates instances this way and then fills them
     * through setters.
     */
    public TraceBean() {
    }

    /**
     * Takes all eight fields as positional strings in declaration order. Because every argument is
     * a String, swapping two of them still compiles.
     */
    public TraceBean(String item_id, String item_type, String bhv_type, String trace_id, String report_src, String trace_info, String scene_id, String bhv_value) {
        this.item_id = item_id;
        this.item_type = item_type;
        this.bhv_type = bhv_type;
        this.trace_id = trace_id;
        this.report_src = report_src;
        this.trace_info = trace_info;
        this.scene_id = scene_id;
        this.bhv_value = bhv_value;
    }

    private String item_type;
    private String bhv_type;
    private String trace_id;
    private String report_src;
    private String trace_info;
    private String scene_id;
    private String bhv_value;

    public String getBhv_type() {
        return bhv_type;
    }

    public String getBhv_value() {
        return bhv_value;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getReport_src() {
        return report_src;
    }

    public String getScene_id() {
        return scene_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public String getTrace_info() {
        return trace_info;
    }

    public void setBhv_type(String bhv_type) {
        this.bhv_type = bhv_type;
    }

    public void setBhv_value(String bhv_value) {
        this.bhv_value = bhv_value;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setReport_src(String report_src) {
        this.report_src = report_src;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setTrace_info(String trace_info) {
        this.trace_info = trace_info;
    }

    /**
     * Maps a numeric object type to an item-type label: 8 gives "article", 1 gives "video", 9
     * gives "image", and 6 or 10 give "item". Types 0, 2 and 5 break out explicitly and, like any
     * other value such as 3 or -1, end at the empty string, which callers read as having no label.
     * The method reads no fields, so it gives the same result on any instance.
     */
    public String toItemType(int objectType){
        switch (objectType){
            case 0:
            case 2:
            case 5:
                break;
            case 8:
                return "article";
            case 1:
                return "video";
            case 9:
                return "image";
            case 6:
            case 10:
                return "item";
        }
        return "";
    }
}
