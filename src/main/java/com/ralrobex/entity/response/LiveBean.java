/*
 * Carries a live stream's pull URL, recording URL, screen orientation, status, type and vlive id
 * through plain getters and setters.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class LiveBean extends BaseBean {

    private String pullStreamUrl;
    private String recordUrl;
    /**
     * An int, so it defaults to 0 when absent; this class does not define which value stands for
     * which orientation.
     */
    private int screenWay; // 横竖屏
    private String status; // 开播状态
    private String type; // 直播类型

    /**
     * Declared as an int here, while LiveBroadcastGasketBean keeps its vliveId as a String.
     */
    private int vliveId;

    public String getPullStreamUrl() {
        return pullStreamUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public int getScreenWay() {
        return screenWay;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getVliveId() {
        return vliveId;
    }

    public void setPullStreamUrl(String pullStreamUrl) {
        this.pullStreamUrl = pullStreamUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setScreenWay(int screenWay) {
        this.screenWay = screenWay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVliveId(int vliveId) {
        this.vliveId = vliveId;
    }
}
