/*
 * Holds the signed-in user's profile from the user info call. The status code and message go to
 * the base response constructor, and the profile sits in a nested data object that callers reach
 * through getData. The setters only store values and check nothing, so any field, data included,
 * can stay null or zero if it is never filled.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * The signed-in user's profile (user info API).
 */
public class AccountInfoBean extends BaseRmrbResponseBean {
    public AccountInfoBean(int code, String message) {
        super(code, message);
    }

    /**
     * Null until setData runs, because the constructor never fills it, so callers must check it
     * before reading the profile.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder of profile fields: each getter returns the stored value unchanged and each
     * setter overwrites it, with no checks or conversions.
     */
    public static class DataBean {
        private String userId;
        private String nickName;
        private String photoUrl;
        private String email;
        private String password;
        /**
         * sex and type are plain ints with no range check here, and both read 0 when never set.
         */
        private int sex;
        private int type;
        /**
         * openid, twOpenid and faceOpenid are separate fields, so one profile can carry none, one
         * or several of them, each null when absent.
         */
        private String openid;
        private String twOpenid;
        private String faceOpenid;
        private String city;
        private String province;
        private String country;
        /**
         * createTime and modifyTime are longs stored exactly as given; this class fixes no unit
         * for them, and both default to 0.
         */
        private long createTime;
        private long modifyTime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getTwOpenid() {
            return twOpenid;
        }

        public void setTwOpenid(String twOpenid) {
            this.twOpenid = twOpenid;
        }

        public String getFaceOpenid() {
            return faceOpenid;
        }

        public void setFaceOpenid(String faceOpenid) {
            this.faceOpenid = faceOpenid;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }
    }
}
