/*
 * Holds the pull addresses of a stream: one origin entry plus a list of transcoded entries. Each
 * entry carries a definition label, an expiry time and the same stream in four URL forms: FLV,
 * m3u8, RTMP and RTS. The two nested types have the same fields but are separate classes with no
 * common parent here. Code that handles both must treat them separately or convert between them.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class GetPullAddressBean extends BaseBean {


    private OriginBean origin;
    /**
     * Stays null until set, so callers must check for null before iterating, not just for an empty
     * list.
     */
    private List<TransCodeBean> transCode;

    public OriginBean getOrigin() {
        return origin;
    }

    public List<TransCodeBean> getTransCode() {
        return transCode;
    }

    public void setOrigin(OriginBean origin) {
        this.origin = origin;
    }

    public void setTransCode(List<TransCodeBean> transCode) {
        this.transCode = transCode;
    }

    /**
     * The single untranscoded address set, reached through getOrigin.
     */
    public static class OriginBean extends BaseBean{
        private String definition;
        /**
         * A boxed Long, so it is null when absent; assigning it to a primitive long auto-unboxes
         * and throws NullPointerException in that case.
         */
        private Long expireTime;
        private String flvUrl;
        private String m3u8Url;
        private String rtmpUrl;
        private String rtsUrl;

        public String getDefinition() {
            return definition;
        }

        public Long getExpireTime() {
            return expireTime;
        }

        public String getFlvUrl() {
            return flvUrl;
        }

        public String getM3u8Url() {
            return m3u8Url;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public String getRtsUrl() {
            return rtsUrl;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
        }

        public void setFlvUrl(String flvUrl) {
            this.flvUrl = flvUrl;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public void setRtsUrl(String rtsUrl) {
            this.rtsUrl = rtsUrl;
        }
    }

    /**
     * Field-for-field the same as OriginBean. If a field is added to one, the other does not gain
     * it.
     */
    public static class TransCodeBean  extends BaseBean{
        private String definition;
        /**
         * Same boxed-Long rule as in OriginBean: it may be null and must not be unboxed unchecked.
         */
        private Long expireTime;
        private String flvUrl;
        private String m3u8Url;
        private String rtmpUrl;
        private String rtsUrl;

        public String getDefinition() {
            return definition;
        }

        public Long getExpireTime() {
            return expireTime;
        }

        public String getFlvUrl() {
            return flvUrl;
        }

        public String getM3u8Url() {
            return m3u8Url;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public String getRtsUrl() {
            return rtsUrl;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
        }

        public void setFlvUrl(String flvUrl) {
            this.flvUrl = flvUrl;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public void setRtsUrl(String rtsUrl) {
            this.rtsUrl = rtsUrl;
        }
    }
}
