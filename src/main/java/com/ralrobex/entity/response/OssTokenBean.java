/*
 * Holds the credential set returned for cloud object storage access: a key id, key secret,
 * security token and expiry, plus the success, message and type status fields. Every field is a
 * String with a plain getter and setter, so nothing is parsed or checked here, and callers must
 * read the times and the success flag themselves. toString joins chosen fields into one readable
 * line.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

/**
 * 阿里云token获取
 */
public class OssTokenBean extends BaseBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String currentTime;
    /**
     * Expiry stays as raw text; comparing it with currentTime or timestamp is left to the caller.
     */
    private String expiration;
    private String message;
    private String securityToken;
    /**
     * Kept as text rather than a boolean, so a success check has to compare strings, and null
     * means the field was never set.
     */
    private String success;
    private String timestamp;
    private String type;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getMessage() {
        return message;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getSuccess() {
        return success;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in a fixed order, with each value between single
        // quotes; a null field prints as 'null'.
        return "OssTokenBean{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", expiration='" + expiration + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", message='" + message + '\'' +
                ", success='" + success + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
