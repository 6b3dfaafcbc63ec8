/*
 * Describes a page's navigation: an id, components for the bottom bar and channels for the top
 * bar, each with a plain getter and setter.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.CompBean;

import java.util.List;

public class PageTopNavBean  extends BaseBean {

    private String id;
    /**
     * Both lists are kept and returned by reference, not copied, so changes made through a
     * getter's result show up in this bean.
     */
    private List<CompBean> bottomNavCompList;
    private List<ChannelBean> topNavChannelList;

    public List<CompBean> getBottomNavCompList() {
        return bottomNavCompList;
    }

    public String getId() {
        return id;
    }

    public List<ChannelBean> getTopNavChannelList() {
        return topNavChannelList;
    }

    public void setBottomNavCompList(List<CompBean> bottomNavCompList) {
        this.bottomNavCompList = bottomNavCompList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopNavChannelList(List<ChannelBean> topNavChannelList) {
        this.topNavChannelList = topNavChannelList;
    }
}
