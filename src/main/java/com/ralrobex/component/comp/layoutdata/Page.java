/*
 * Builds a page's groups from a PageBean in one of two ways. createGroup makes id-only groups and
 * skips beans with an empty id, while parseData builds groups from the full bean and skips those
 * with no components. Both set the page id and clear the existing groups first, so each call
 * replaces the whole list. The bean stored by setPage is kept apart, and neither builder stores
 * it.
 */
package com.ralrobex.component.comp.layoutdata;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 一个Page包含多个Group，一个Group包含多个Section
 */
public class Page extends AbsPage {
    private static final String TAG = "Page";

    private PageBean mPageBean;

    /**
     * 创建Group信息
     */
    public void createGroup(PageBean pageBean) {
        if (pageBean == null) {
            Logger.t(TAG).e("createGroup, pageBean is null");
            return;
        }
        setId(pageBean.getId());
        getGroups().clear();
        // 创建好Group
        for (GroupBean groupBean : pageBean.getGroups()) {
            // Kept groups are added in bean order. A skipped bean leaves no gap, so list positions
            // can differ from the bean's positions.
            if (StringUtils.isEmpty(groupBean.getId())) {
                continue;
            }
            Group group = new Group(groupBean.getId(), this);
            getGroups().add(group);
        }
    }

    public PageBean getPage() {
        return mPageBean;
    }

    /**
     * 解析数据，跳过没有组件的Group
     */
    public void parseData(PageBean pageBean) {
        if (pageBean == null) {
            Logger.t(TAG).e("parseData, pageBean is null");
            return;
        }
        setId(pageBean.getId());
        getGroups().clear();
        // 创建好Group
        for (GroupBean groupBean : pageBean.getGroups()) {
            // Example: beans with 2, 0 and 3 components give two groups, built from the first and
            // third beans.
            if (ArrayUtils.isEmpty(groupBean.getComps())) {
                continue;
            }
            Group group = new Group(groupBean, this);
            getGroups().add(group);
        }
    }

    public void setPage(PageBean pageBean) {
        mPageBean = pageBean;
    }
}
