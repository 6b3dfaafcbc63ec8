/*
 * Holds a profile string and a list of head entries as strings, with plain accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class UserPhotosListBean extends BaseBean {

    /**
     * The list is stored and returned by reference, so edits through getHeads change this bean.
     */
    private List<String> heads;

    private String profile;

    public List<String> getHeads() {
        return heads;
    }

    public String getProfile() {
        return profile;
    }

    public void setHeads(List<String> heads) {
        this.heads = heads;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
