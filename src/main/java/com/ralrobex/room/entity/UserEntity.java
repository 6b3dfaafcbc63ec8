package com.ralrobex.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_db")
public class UserEntity {

    /**
     * Room treats 0 as unset and generates the key on insert, while a nonzero value is inserted as
     * given.
     */
    @PrimaryKey(autoGenerate = true)
    public int ids;

    /**
     * The field is uid but the column is id, so queries must name id; it holds -1 until setUid or
     * a database read replaces it.
     */
    @ColumnInfo(name = "id")
   public long uid=-1;

    /**
     * Each String column starts empty rather than null, so a new instance needs no null check
     * unless a setter passed null.
     */
    public String address="";

    public String birthday="";

    public String certCode="";

    public String city="";

    public String county="";

    /**
     * This is a primitive int, so Room makes the column non-null; -1 is its value on a new
     * instance.
     */
    public int creatorId=-1;

    public String deviceId="";

    public String email="";

    public String facebook_binding="";

    public String google_binding="";

    public String headPhotoUrl="";

    public String introduction="";

    public String lastLoginTime="";

    public String os="";

    public String phone="";

    /**
     * This is a boxed Integer, so the column accepts null even though the default is 1, and
     * setUserType(null) stores null.
     */
    public Integer userType=1;

    public String province="";

    public String qq_binding="";

    public String region="";

    public String sex="";

    public String sign="";

    public String source="";

    /**
     * Unlike userType, this has no default, so it is null until setStatus or a database read fills
     * it.
     */
    public Integer status;

    public String tenancy="";

    public String twitter_binding="";

    public String user_agent="";

    public String userName="";

    public String wechat_binding="";

    public String weibo_binding="";

    /**
     * Getters return the public fields unchanged, so reading a field directly or through its
     * getter gives the same value.
     */
    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCertCode() {
        return certCode;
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

    public String getEmail() {
        return email;
    }

    public String getFacebook_binding() {
        return facebook_binding;
    }

    public String getGoogle_binding() {
        return google_binding;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    /**
     * Returns 0 on a new instance until setIds or a Room read supplies the key.
     */
    public int getIds() {
        return ids;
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

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getQq_binding() {
        return qq_binding;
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

    public String getSource() {
        return source;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTenancy() {
        return tenancy;
    }

    public String getTwitter_binding() {
        return twitter_binding;
    }

    /**
     * Returns the value stored in column id, not the primary key ids.
     */
    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getWechat_binding() {
        return wechat_binding;
    }

    public String getWeibo_binding() {
        return weibo_binding;
    }

    /**
     * Setters assign without checks, so passing null replaces the empty-string default and is
     * stored as a null column.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook_binding(String facebook_binding) {
        this.facebook_binding = facebook_binding;
    }

    public void setGoogle_binding(String google_binding) {
        this.google_binding = google_binding;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public void setIds(int ids) {
        this.ids = ids;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq_binding(String qq_binding) {
        this.qq_binding = qq_binding;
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

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Accepts null, which returns the field to its initial state.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTenancy(String tenancy) {
        this.tenancy = tenancy;
    }

    public void setTwitter_binding(String twitter_binding) {
        this.twitter_binding = twitter_binding;
    }

    /**
     * Writes the column named id and leaves the primary key ids unchanged.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public void setWechat_binding(String wechat_binding) {
        this.wechat_binding = wechat_binding;
    }

    public void setWeibo_binding(String weibo_binding) {
        this.weibo_binding = weibo_binding;
    }
}
