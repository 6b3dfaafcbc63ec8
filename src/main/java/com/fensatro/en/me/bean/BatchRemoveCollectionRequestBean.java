/*
 * Holds the fields for a request that removes one or more collection entries at once: the ids plus
 * user, device, app version and a monitor flag that starts at 1.
 */
package com.fensatro.en.me.bean;

import java.util.ArrayList;

public class BatchRemoveCollectionRequestBean {
    public BatchRemoveCollectionRequestBean() {

    }
    private ArrayList<String> collectionIds = new ArrayList<>();
    private String userId = "";
    private String deviceId = "";
    private int appVersion = 0;
    private int monitorFlag = 1;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Clears any ids added earlier, so calling this after addCollectionId leaves a single id in
     * the list.
     */
    public void setCollectionId(String collectionId) {
        collectionIds.clear();
        collectionIds.add(collectionId);
    }
    /**
     * Appends without checking for repeats, so the same id can appear twice.
     */
    public void addCollectionId(String collectionId) {
        collectionIds.add(collectionId);
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setMonitorFlag(int monitorFlag) {
        this.monitorFlag = monitorFlag;
    }
}
