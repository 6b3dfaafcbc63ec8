/*
 * Mutable holder for one signed-in user's data. It is filled through its setters and read back
 * through its getters. No field is checked or given a default, so any string not set stays null.
 */
package com.ralrobex.base_mob.bean;

/**
 * 用户信息bean
 */
public class MobAuthUserInfoBean {
    /**
     * A plain int with no range enforced here, so any value is accepted. It reads 0 until it is
     * set.
     */
    private int loginType ;//登录方式
    private String openId ;//openId
    private String email;
    private String nickName;//姓名
    private String headPhoto;//头像url
    private String pwd;

    public String getEmail() {
        return email;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
