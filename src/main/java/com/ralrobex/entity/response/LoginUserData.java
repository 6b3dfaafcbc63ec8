/*
 * Holds the account record of a logged-in user as a mutable bean with no logic beyond plain
 * getters and setters. Top-level fields carry identity, contact details, numeric status codes and
 * one string per linked external account, while profile details sit in the nested UserExtendBean
 * reached through userExtend. Nothing is validated or defaulted, so unset strings and the nested
 * object stay null and numbers stay 0 or false. Accessor names keep the underscores of the fields,
 * so bean property names derived from them, such as facebook_binding from getFacebook_binding,
 * match the field names exactly.
 */
package com.ralrobex.entity.response;

public class LoginUserData {

    /**
     * One string per external account; the class attaches no meaning to its content, so an empty
     * or null value is passed through unchanged.
     */
    private String facebook_binding;
    private String twitter_binding;
    private String google_binding;
    private String source;
    private String phone;
    private String email;
    /**
     * Stored as a 64-bit long, while the nested creatorId is only a 32-bit int.
     */
    private long id;
    /**
     * Both this and userType default to 0 when never set, so a 0 cannot be told apart from a
     * missing value.
     */
    private int status;
    private int userType;
    private String userName;
    private String appId_binding;
    private String certCode;
    private String qq_binding;
    private String weibo_binding;
    private String tenancy;
    private String wechat_binding;
    /**
     * Defaults to false; its getter uses the boolean "is" prefix, giving the bean property name
     * hasNameAuditWait.
     */
    private boolean hasNameAuditWait;
    /**
     * Stays null until setUserExtend is called, so callers must check it before reading any
     * profile field through getUserExtend.
     */
    private UserExtendBean userExtend;

    public String getAppId_binding() {
        return appId_binding;
    }

    public String getCertCode() {
        return certCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook_binding() {
        return facebook_binding;
    }

    public String getGoogle_binding() {
        return google_binding;
    }

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq_binding() {
        return qq_binding;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getTenancy() {
        return tenancy;
    }

    public String getTwitter_binding() {
        return twitter_binding;
    }

    /**
     * Returns the stored instance itself, so changes made through it alter this record.
     */
    public UserExtendBean getUserExtend() {
        return userExtend;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getWechat_binding() {
        return wechat_binding;
    }

    public String getWeibo_binding() {
        return weibo_binding;
    }

    public boolean isHasNameAuditWait() {
        return hasNameAuditWait;
    }

    public void setAppId_binding(String appId_binding) {
        this.appId_binding = appId_binding;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook_binding(String facebook_binding) {
        this.facebook_binding = facebook_binding;
    }

    public void setGoogle_binding(String google_binding) {
        this.google_binding = google_binding;
    }

    public void setHasNameAuditWait(boolean hasNameAuditWait) {
        this.hasNameAuditWait = hasNameAuditWait;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq_binding(String qq_binding) {
        this.qq_binding = qq_binding;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Accepts any int, including negatives; no range of valid codes is enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    public void setTwitter_binding(String twitter_binding) {
        this.twitter_binding = twitter_binding;
    }

    /**
     * Keeps the given reference without copying; passing null clears the profile.
     */
    public void setUserExtend(UserExtendBean userExtend) {
        this.userExtend = userExtend;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWechat_binding(String wechat_binding) {
        this.wechat_binding = wechat_binding;
    }

    public void setWeibo_binding(String weibo_binding) {
        this.weibo_binding = weibo_binding;
    }

    /**
     * Static nested, so it holds no link to an enclosing LoginUserData and can be built and filled
     * on its own before being passed to setUserExtend.
     */
    public static class UserExtendBean {

        private String address;
        private String sex;
        private String airec;
        private String introduction;
        /**
         * Held as a 32-bit int, so values above 2,147,483,647 cannot be stored here.
         */
        private int creatorId;
        private String region;
        private String city;
        private String headPhotoUrl;
        private String sign;
        private String province;
        private String county;
        /**
         * Kept as a plain string; no date format is parsed or checked here, and the same holds for
         * lastLoginTime.
         */
        private String birthday;
        private String user_agent;
        private String os;
        private String deviceId;
        private String lastLoginTime;

        public String getAddress() {
            return address;
        }

        public String getAirec() {
            return airec;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getOs() {
            return os;
        }

        public String getProvince() {
            return province;
        }

        public String getRegion() {
            return region;
        }

        public String getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        /**
         * The bean property derived from this getter is user_agent, keeping the underscore like
         * the other snake_case fields.
         */
        public String getUser_agent() {
            return user_agent;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAirec(String airec) {
            this.airec = airec;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setHeadPhotoUrl(String headPhotoUrl) {
            this.headPhotoUrl = headPhotoUrl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Like every setter in this class, it stores the value as given with no trimming or
         * validation.
         */
        public void setUser_agent(String user_agent) {
            this.user_agent = user_agent;
        }
    }
}
