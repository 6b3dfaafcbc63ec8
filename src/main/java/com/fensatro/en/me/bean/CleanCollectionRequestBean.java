/*
 * Carries the fields of a request that clears the user's favourites; it has setters only, so
 * nothing in this class reads the values back.
 */
package com.fensatro.en.me.bean;

/**
 * Removes every favourite of the user.
 */
public class CleanCollectionRequestBean {
    /**
     * The fields start at an empty string, 0 and 1, so a request built without calling the setters
     * carries those values instead of null.
     */
    private String userId = "";
    private String deviceId = "";
    private int appVersion = 0;
    private int monitorFlag = 1;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setMonitorFlag(int monitorFlag) {
        this.monitorFlag = monitorFlag;
    }
}
