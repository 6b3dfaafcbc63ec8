/*
 * Redeclares the inherited string result method as a speech-specific callback type.
 */
package com.ralrobex.speech;

import com.ralrobex.router.callback.RouterCallBack;

public interface NuiResultCallBack extends RouterCallBack {

    @Override
    void onResultCallBack(String data);
}
