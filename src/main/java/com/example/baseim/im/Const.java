/*
 * Sets the IM app key used to start the client, first from a locally decrypted value and then,
 * asynchronously, from a server response that is also saved to preferences. Because the server
 * reply can arrive after the client has started, a key fetched during one run may only take effect
 * on a later getAppKey call.
 */
package com.example.baseim.im;

import android.text.TextUtils;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.SdkConfigUtil;
import com.ralrobex.toolset.SpUtils;

/**
 * 请在此替换自己的appKey
 */
public abstract class Const {

    /**
     * Holds the decrypted key until the server reply replaces it; only non-empty replies overwrite
     * it.
     */
    public static String RongyunAppkey = "";

    public static void initIsNet() {
        initNet();
    }

    public static void initNet() {
        // 加密的 IM appKey
        int[] im = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        RongyunAppkey = SdkConfigUtil.getDecryptString(im);

        CommonNetUtils.getInstance().getIMAppidAppKey(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                if (!TextUtils.isEmpty((String) data)) {
                    RongyunAppkey = (String) data;
                    SpUtils.saveIMAppkey((String) data);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

    /**
     * Prefers the key saved in preferences over the in-memory field, so a key saved by an earlier
     * run wins over the decrypted value.
     */
    public static String getAppKey() {
        if (!TextUtils.isEmpty(SpUtils.getIMAppKey())) {
            return SpUtils.getIMAppKey();
        } else {
            return RongyunAppkey;
        }
    }

}
