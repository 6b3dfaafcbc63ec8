// Stand-in for the Microsoft XiaoIce SDK's logger configuration (not served by any registry): records nothing.
package com.microsoft.xiaoicesdk.recommendation;

import android.content.Context;

public class XILoggerConfiguration {
    private String userId;
    private String deviceID;

    public XILoggerConfiguration(Context context) {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
