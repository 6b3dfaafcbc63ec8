/*
 * Static entry points to the NBSAppAgent SDK: init sets the license key from SdkConfigUtil and
 * starts the agent on the application context, and setUserIdentifier hands a user id to the agent.
 */
package com.ralrobex.tingyun;

import android.content.Context;

import com.networkbench.agent.impl.NBSAppAgent;
import com.ralrobex.toolset.SdkConfigUtil;

/**
 * TingYun performance monitoring.
 */
public class TingYunSDKHelper {

    public static void init(Context context) {
        NBSAppAgent.setLicenseKey(SdkConfigUtil.getTingYunKey())
                .setStartOption(255)
                .start(context.getApplicationContext());
    }

    public static void setUserIdentifier(String userId) {
        NBSAppAgent.setUserIdentifier(userId);
    }
}
