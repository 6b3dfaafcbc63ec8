/*
 * Pairs a callback id with a result object of any type, to be handed back to the matching
 * JavaScript callback.
 */
package com.ralrobex.entity.web;

import com.ralrobex.entity.base.BaseBean;

public class JSCallbackBean extends BaseBean {

    /*
    *
    * JS回调的ID
    *
    * */
    private String callbackId;

    /*
    * JS回调需要返回的参数
    *
    * */
    private Object callbackData;


    public Object getCallbackData() {
        return callbackData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackData(Object callbackData) {
        this.callbackData = callbackData;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }



}
