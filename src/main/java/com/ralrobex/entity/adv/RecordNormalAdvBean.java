/*
 * Per-ad record of how many times an ad has been shown, paired with a timestamp for that count.
 * The three fields are set and read independently, with no validation linking them.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.entity.base.BaseBean;

public class RecordNormalAdvBean extends BaseBean {
    private String advId; //广告id
    private int showCount; //广告显示次数
    private long recordTimeLong; //广告显示次数时间戳

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getRecordTimeLong() {
        return recordTimeLong;
    }

    public void setRecordTimeLong(long recordTimeLong) {
        this.recordTimeLong = recordTimeLong;
    }
}
