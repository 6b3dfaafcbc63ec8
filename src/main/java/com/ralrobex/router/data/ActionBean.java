/*
 * Plain serializable data holder for a router action: a type, a request code, two animation ids
 * that default to -1, and a nested ParamBean with a page ID and a params string.
 */
package com.ralrobex.router.data;

import java.io.Serializable;

public class ActionBean implements Serializable {
    public String type;
    public ParamBean paramBean;
    public int requestCode;
    public int enterAnim = -1;
    public int exitAnim = -1;

    /**
     * The constructor creates the ParamBean, so paramBean is not null on a new instance.
     */
    public ActionBean() {
        this.paramBean = new ParamBean();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getType() {
        return type;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ParamBean implements Serializable {
        public String pageID;
        public String params;
    }
}
