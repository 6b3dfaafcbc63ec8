/*
 * Holds two on/off flags and five lists of strings taken from a response. It is a plain holder:
 * every getter returns its field and every setter replaces it, with no merging or checks.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class MourningModelBean extends BaseBean {
    /**
     * Both flags are primitive booleans, so they read false until set.
     */
    private boolean bottomNavOpen;
    private boolean switchOpen;
    /**
     * All five lists stay null until set, not empty, so callers must check for null before
     * iterating or calling contains.
     */
    private List<String> sectionList;
    private List<String> serviceList;
    private List<String> newsList;
    private List<String> brnnList;
    private List<String> videoList;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<String> getBrnnList() {
        return brnnList;
    }

    public List<String> getNewsList() {
        return newsList;
    }

    public List<String> getSectionList() {
        return sectionList;
    }

    public List<String> getServiceList() {
        return serviceList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public boolean isBottomNavOpen() {
        return bottomNavOpen;
    }

    public boolean isSwitchOpen() {
        return switchOpen;
    }

    public void setBottomNavOpen(boolean bottomNavOpen) {
        this.bottomNavOpen = bottomNavOpen;
    }

    public void setBrnnList(List<String> brnnList) {
        this.brnnList = brnnList;
    }

    public void setNewsList(List<String> newsList) {
        this.newsList = newsList;
    }

    public void setSectionList(List<String> sectionList) {
        this.sectionList = sectionList;
    }

    public void setServiceList(List<String> serviceList) {
        this.serviceList = serviceList;
    }

    public void setSwitchOpen(boolean switchOpen) {
        this.switchOpen = switchOpen;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
