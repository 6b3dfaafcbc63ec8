/*
 * Mutable holder that pairs one ad position with the rule for showing it and the ad it carries.
 * CompAdBean groups instances of it into its lists.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.entity.base.BaseBean;

public class AdvsRuleBean extends BaseBean {

    private String pos;       //广告pos
    /**
     * Plain int with no check, so any value is stored as given. A fresh instance holds 0, which is
     * neither mode.
     */
    private int displayMode; // 广告展示规则模式  1 按权重展示模式　2 按时间展示模式
    private int refreshFrequency; //展示间隔
    private AdvertsBean advert;   //广告信息对象

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getRefreshFrequency() {
        return refreshFrequency;
    }

    public void setRefreshFrequency(int refreshFrequency) {
        this.refreshFrequency = refreshFrequency;
    }

    public AdvertsBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertsBean advert) {
        this.advert = advert;
    }
}
