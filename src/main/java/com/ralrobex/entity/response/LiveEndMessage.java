/*
 * Carries two plain strings, data and a message type, as a mutable bean extending BaseBean.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class LiveEndMessage extends BaseBean {

    private String data;
    /**
     * A String, not an enum, so any text is accepted unchecked.
     */
    private String imMessageTypeEnum;

    public String getData() {
        return data;
    }

    public String getImMessageTypeEnum() {
        return imMessageTypeEnum;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setImMessageTypeEnum(String imMessageTypeEnum) {
        this.imMessageTypeEnum = imMessageTypeEnum;
    }
}
