/*
 * Holds the fields of a login result as private state reached only through paired getters and
 * setters, with no logic between them. Each setter stores its argument as given, and each getter
 * returns the stored value unchanged. It extends BaseBean, so it can be used wherever that base
 * type is expected.
 */
package com.ralrobex.entity.login;

import com.ralrobex.entity.base.BaseBean;

public class AppLoginDataBean extends BaseBean {

    /**
     * Until a setter runs, the int and long fields read as 0 and the String fields read as null.
     */
    private int userType;
    private int userName;
    private int status;
    private String firstLoginMark;
    private long id;
    private String jwtToken;
    private String thirdHeadImg;
    private String rmrbHeadImg;
    private String endPoint;
    private String refreshToken;
    private String bucketName;

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getFirstLoginMark() {
        return firstLoginMark;
    }

    public long getId() {
        return id;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRmrbHeadImg() {
        return rmrbHeadImg;
    }

    public int getStatus() {
        return status;
    }

    public String getThirdHeadImg() {
        return thirdHeadImg;
    }

    /**
     * Returns an int rather than a String, so a caller that needs text must convert it; an unset
     * bean gives 0.
     */
    public int getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setFirstLoginMark(String firstLoginMark) {
        this.firstLoginMark = firstLoginMark;
    }

    /**
     * Takes a long, so ids beyond the int range are kept without truncation.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRmrbHeadImg(String rmrbHeadImg) {
        this.rmrbHeadImg = rmrbHeadImg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThirdHeadImg(String thirdHeadImg) {
        this.thirdHeadImg = thirdHeadImg;
    }

    public void setUserName(int userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
