/*
 * Builds the push-registration body: the caller fills a PushCid through its setters and passes it
 * to the constructor, which hands it to the generic BaseRmrbRequestBean. PushCid's toString prints
 * every field on one line.
 */
package com.fensatro.en.common.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * Registers the push client id of this device with the back end.
 */
public class PushCidRequest extends BaseRmrbRequestBean<PushCidRequest.PushCid> {

    public PushCidRequest(PushCid data) {
        super(data);
    }

    public static class PushCid {
        /**
         * Every field starts as an empty String, so a field whose setter is never called holds
         * empty text rather than null; passing null to a setter still stores null.
         */
        private String appVersion = "";
        private String platform = "";
        private String brand = "";
        private String cid = "";
        private String deviceId = "";
        private String modelSystemVersion = "";
        private String userId = "";

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setModelSystemVersion(String modelSystemVersion) {
            this.modelSystemVersion = modelSystemVersion;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Includes cid, deviceId and userId in full, so the resulting string carries this
            // device's identifiers wherever it is printed.
            return "PushCid{appVersion=" + appVersion + ", platform=" + platform + ", brand=" + brand
                    + ", cid=" + cid + ", deviceId=" + deviceId + ", modelSystemVersion=" + modelSystemVersion
                    + ", userId=" + userId + "}";
        }
    }
}
