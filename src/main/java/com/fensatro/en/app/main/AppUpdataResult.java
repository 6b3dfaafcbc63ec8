package com.fensatro.en.app.main;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * Answer of the update check: the offered version, its notes and download address, whether it
 * is forced (1), and how many hours to wait before offering it again.
 */
public class AppUpdataResult extends BaseRmrbResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String desc;
        private String downloadUrl;
        private int forceUpdate;
        private int notifyInterval;

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public int getNotifyInterval() {
            return notifyInterval;
        }
    }
}
