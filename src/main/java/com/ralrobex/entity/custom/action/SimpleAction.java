/*
 * A plain bean that names a target page by id and name, with a type string and MasterObjectData
 * params.
 */
package com.ralrobex.entity.custom.action;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.response.MasterObjectData;

public class SimpleAction extends BaseBean {

    private String pageId;
    private String pageName;
    /**
     * Initialized at declaration, so getParams is non-null unless setParams is given null.
     */
    private MasterObjectData params = new MasterObjectData();
    private String type;

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public MasterObjectData getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setParams(MasterObjectData params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
