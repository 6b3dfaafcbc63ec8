/*
 * Pairs a vlive id, kept as a String, with a showPad flag that stays false until it is set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class LiveBroadcastGasketBean extends BaseBean {
    private boolean showPad;
    private String vliveId;

    public String getVliveId() {
        return vliveId;
    }

    public boolean isShowPad() {
        return showPad;
    }

    public void setShowPad(boolean showPad) {
        this.showPad = showPad;
    }

    public void setVliveId(String vliveId) {
        this.vliveId = vliveId;
    }
}
