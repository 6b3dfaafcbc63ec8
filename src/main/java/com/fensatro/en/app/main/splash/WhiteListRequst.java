/*
 * Holds the device id, user id and app version for a whitelist request. The getters return an
 * empty string in place of null, and minitorFlag starts at 0 and is not set by the constructor.
 */
package com.fensatro.en.app.main.splash;

public class WhiteListRequst {

    private String deviceId;
    private String userId;
    private int minitorFlag = 0;
    private int appVersion;


    public WhiteListRequst(String deviceId, String userId, int appVersion) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.appVersion = appVersion;
    }



    public String getDeviceId() {
        if(deviceId ==null){
            return "";
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getUserId() {
        if(userId ==null){
            return "";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
