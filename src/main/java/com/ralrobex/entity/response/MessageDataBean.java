/*
 * Holds a message's text and a list of picture URL strings as a mutable bean extending BaseBean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class MessageDataBean extends BaseBean {

    private List<String> pictureUrls;
    private String text;

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public String getText() {
        return text;
    }

    /**
     * Stores the caller's list itself, uncopied, so later changes to it show here.
     */
    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setText(String text) {
        this.text = text;
    }
}
