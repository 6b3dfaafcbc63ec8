/*
 * Holds a user profile: counters kept as strings, location, auth title and icon, links, switches
 * and trace data. A few methods turn raw int codes and strings into booleans: followed, visible,
 * follow button shown, authenticated. getFansNumInt parses the fan count into a number, and
 * modifyStatus copies only the follow state from another instance. Apart from those, every
 * accessor returns or stores its field unchanged.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class MasterInfoBean extends BaseBean {

    /**
     * A public field that starts false and is accessed directly, not through a getter or setter.
     */
    public boolean exporeFlag = false;

    /**
     * isFollowedFlag compares against exactly 1, so -1, 0 or any other code all read as not
     * followed.
     */
    private int status=-1;//关注状态 -1 默认值 1已关注
    private String authTitle;
    /**
     * Primitive, so it defaults to 0 when unset, and isShow then returns false.
     */
    private int isVisiable;//是否展示 1：展示
    private String sceneId;
    private String traceId;
    private String authIcon;
    private String userType;
    private String itemType;
    /**
     * Kept as a string; only getFansNumInt turns it into a number.
     */
    private String fansNum;
    private String attentionNum;
    private String collectNum;
    /**
     * Primitive; it defaults to 0, so isShowFollow is false unless the value 1 is set.
     */
    private int isAttention;//0不展示关注按钮 1展示关注按钮
    private String district;
    private String speakControl;
    private String headPhotoUrl;
    private String province;
    private String itemId;
    private String waresSwitch;
    private String integralLevelName;
    private String userName;
    private String region;
    private String liveSwitch;
    private String orderUrl;//点单链接
    private String integralCount;
    private String integralLevel;
    private String city;
    private String userId;
    private String traceInfo;
    private String likeNum;
    private String creatorId;
    private String shareUrl;
    private String shareNum;
    private String storeUrl;//店铺链接
    private String introduction;//简介

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public String getCity() {
        return city;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getDistrict() {
        return district;
    }

    public String getFansNum() {
        return fansNum;
    }

    /**
     * Integer.parseInt accepts only a plain base-10 integer. "128" gives 128, while "12.5", text
     * with a unit suffix, a value beyond int range and null all throw. The exception is then
     * printed and 0 returned.
     */
    public int getFansNumInt(){
        try {
            return Integer.parseInt(fansNum);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIsVisiable() {
        return isVisiable;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getLiveSwitch() {
        return liveSwitch;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSpeakControl() {
        return speakControl;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getWaresSwitch() {
        return waresSwitch;
    }

    /**
     * Both authTitle and authIcon must be non-blank according to StringUtils.isBlank. A title with
     * a null icon, or an icon with a blank title, gives false.
     */
    public boolean isAuthentication(){
        if(StringUtils.isBlank(getAuthTitle())||StringUtils.isBlank(getAuthIcon())){
            return false;
        }
        return true;
    }

    public boolean isFollowedFlag() {
        return status==1;
    }

    /**
     * Only the value 1 counts as visible; the default 0 and any other code mean hidden.
     */
    public boolean isShow() {
        return 1 == getIsVisiable();
    }

    public boolean isShowFollow() {
        return getIsAttention() == 1;
    }

    /**
     * Copies only the follow status from the given bean and leaves every other field untouched; a
     * null argument leaves this instance unchanged. This lets a caller take the follow state from
     * another instance while keeping this one's other fields.
     */
    public void modifyStatus(MasterInfoBean bean){
        if (bean == null) {
            return;
        }
        status=bean.getStatus();
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsVisiable(int isVisiable) {
        this.isVisiable = isVisiable;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setLiveSwitch(String liveSwitch) {
        this.liveSwitch = liveSwitch;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSpeakControl(String speakControl) {
        this.speakControl = speakControl;
    }

    /**
     * No range check: any int is stored, and only the value 1 reads as followed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWaresSwitch(String waresSwitch) {
        this.waresSwitch = waresSwitch;
    }
}
