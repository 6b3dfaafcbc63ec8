/*
 * Builds a third-party sign-in request: the caller fills a nested DataBean through its setters and
 * passes it to the constructor, which hands it to the generic request base.
 */
package com.fensatro.en.me.bean;

import com.fensatro.en.common.BaseRmrbRequestBean;

/**
 * Sign-in with a third-party account: type 0 WeChat (openid), 1 Twitter (twOpenid), 2 Facebook
 * (faceOpenid), with the profile the platform gave.
 */
public class UserLoginRequestBean extends BaseRmrbRequestBean<UserLoginRequestBean.DataBean> {

    public UserLoginRequestBean(DataBean data) {
        super(data);
    }

    /**
     * Setters only, with no getters or checks: the class does not tie type to which id field is
     * filled, so the caller has to set the id that matches the chosen type.
     */
    public static class DataBean {
        private int type;
        private String openid;
        private String twOpenid;
        private String faceOpenid;
        private String nickName;
        private String photoUrl;
        /**
         * sex is a raw int that is 0 when unset, with no range check.
         */
        private int sex;
        /**
         * city, province and country stay null unless they are set.
         */
        private String city;
        private String province;
        private String country;

        public void setType(int type) {
            this.type = type;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setTwOpenid(String twOpenid) {
            this.twOpenid = twOpenid;
        }

        public void setFaceOpenid(String faceOpenid) {
            this.faceOpenid = faceOpenid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
