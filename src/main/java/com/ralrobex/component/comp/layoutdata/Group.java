/*
 * Group that keeps the GroupBean it was last parsed with. parseData runs the parent's parsing
 * first and then stores the bean for getGroupBean.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.GroupBean;

public class Group extends AbsGroup {
    private GroupBean groupBean;

    /**
     * @param data 新闻数据
     */
    public Group(GroupBean data, AbsPage parent) {
        super(data, parent);
    }

    /**
     * @param dataId 数据ID
     */
    public Group(String dataId, AbsPage parent) {
        super(dataId, parent);
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    @Override
    public void parseData(GroupBean groupBean) {
        super.parseData(groupBean);
        // Stored only after parent parsing returns, so an exception there leaves the previous bean
        // in place.
        setGroupBean(groupBean);
    }
}
