/*
 * Names a topic series by id and display name, both stored as strings with plain accessors and no
 * validation, so either may be null.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class SerialsInfo extends BaseBean {
    private String serialsId;//当前专题id

    private String serialsName;//当前专题名称

    public String getSerialsId() {
        return serialsId;
    }

    public String getSerialsName() {
        return serialsName;
    }

    public void setSerialsId(String serialsId) {
        this.serialsId = serialsId;
    }

    public void setSerialsName(String serialsName) {
        this.serialsName = serialsName;
    }
}
