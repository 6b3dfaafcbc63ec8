/*
 * Groups the ad rules attached to one component on one page, split by kind into three lists of
 * AdvsRuleBean. The getters and setters pass the list references straight through, so callers
 * share the same list object, and changes made through it are seen by everyone holding the bean.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class CompAdBean extends BaseBean {

    private String pageId;     //广告页面id
    /**
     * Each of the three lists starts null, not empty, and stays null until its setter is called.
     * Readers must null-check before iterating.
     */
    private List<AdvsRuleBean> cornersAdvs;   //角标广告集合
    private List<AdvsRuleBean> feedAdvs;   //信息流广告集合
    private List<AdvsRuleBean> normalAdvs;   //普通广告集合
    private String compType; //组件类型
    private String compId;   //组件id


    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public List<AdvsRuleBean> getCornersAdvs() {
        return cornersAdvs;
    }

    public void setCornersAdvs(List<AdvsRuleBean> cornersAdvs) {
        this.cornersAdvs = cornersAdvs;
    }

    public List<AdvsRuleBean> getFeedAdvs() {
        return feedAdvs;
    }

    public void setFeedAdvs(List<AdvsRuleBean> feedAdvs) {
        this.feedAdvs = feedAdvs;
    }

    public List<AdvsRuleBean> getNormalAdvs() {
        return normalAdvs;
    }

    public void setNormalAdvs(List<AdvsRuleBean> normalAdvs) {
        this.normalAdvs = normalAdvs;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }
}
