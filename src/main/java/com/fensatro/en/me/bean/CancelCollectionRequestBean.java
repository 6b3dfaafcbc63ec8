/*
 * Request for cancelling one collection entry. Its fields sit in the nested DataBean, which is
 * passed to the BaseRmrbRequestBean constructor as the payload.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

public class CancelCollectionRequestBean extends BaseRmrbRequestBean<CancelCollectionRequestBean.DataBean> {

    public CancelCollectionRequestBean(DataBean mData) {
        super(mData);
    }

    /**
     * Strings start empty and appVersion starts at zero rather than null, and monitorFlag starts
     * at 1, so a field that no setter touches still holds a defined value.
     */
    public static class DataBean {
        public DataBean() {

        }
        private String collectionId = "";
        private String userId = "";
        private String deviceId = "";
        private int appVersion = 0;
        private int monitorFlag = 1; /*是否启动监播功能，0-否，1-是*/
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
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
}
