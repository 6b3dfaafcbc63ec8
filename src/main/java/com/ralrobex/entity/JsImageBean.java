package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

/**
 * Image an H5 page asks the app to save; content is the image URL.
 */
public class JsImageBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
