/*
 * Collects device facts for the install report. The caller fills a DataBean through its setters
 * and wraps it in the outer object, which gives the nested data shape. The snake_case field names
 * are the keys listed in the class comment.
 */
package com.fensatro.en.app.main.adv;

/**
 * Body of the install report for ad attribution: {"data":{rdid, id_type, lat, app_version,
 * os_type, os_version, sdk_version, timestamp}}.
 */
public class AdwordsDeviceInfoBean {

    private final DataBean data;

    public AdwordsDeviceInfoBean(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String rdid;
        private String id_type;
        /**
         * lat is an int and stays 0 until setLat is called, while each String field stays null if
         * its setter is skipped.
         */
        private int lat;
        private String app_version;
        private String os_type;
        private String os_version;
        private String sdk_version;
        /**
         * timestamp is held as a String, so the caller decides its unit and format before setting
         * it.
         */
        private String timestamp;

        public void setRdid(String rdid) {
            this.rdid = rdid;
        }

        public void setId_type(String id_type) {
            this.id_type = id_type;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setOs_type(String os_type) {
            this.os_type = os_type;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public void setSdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
