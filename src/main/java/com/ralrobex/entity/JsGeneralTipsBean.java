/*
 * Holds a page tip message and its style, both plain strings that are stored and returned with no
 * checks or defaults.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

/**
 * 页面提示消息 Bean
 *
 */
public class JsGeneralTipsBean extends BaseBean {

    /** 消息内容*/
    private String tipString;
    /** 消息样式*/
    private String tipStyle;

    public String getTipString() {
        return tipString;
    }

    public String getTipStyle() {
        return tipStyle;
    }

    public void setTipString(String tipString) {
        this.tipString = tipString;
    }

    public void setTipStyle(String tipStyle) {
        this.tipStyle = tipStyle;
    }
}
