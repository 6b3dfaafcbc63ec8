/*
 * Returns a JS callback's data only when the callback's id matches the expected one.
 */
package com.ralrobex.webview.util;

import com.ralrobex.entity.web.JSCallbackBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class WebDataUtils{

    public static Object converJSCallbackBean(String callbackId, JSCallbackBean callbackBean){
        // A null bean or an id that isEqual rejects both yield null.
        if (callbackBean != null && StringUtils.isEqual(callbackId,callbackBean.getCallbackId())){
            return callbackBean.getCallbackData();
        }
        return null;
    }
}
