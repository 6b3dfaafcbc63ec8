/*
 * Gathers what a live broadcast needs into one object: the creator, title and description, status,
 * planned start time, preview settings, chat room id, share info, video source list and any
 * pop-ups. Values are set and read through plain accessors, except that isHasPopUp turns the raw
 * hasPopUp text into a boolean. It reuses PopUpsBean for the pop-up list, and the mail package's
 * VliveBean and ShareInfo for sources and sharing.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.pop.PopUpsBean;

import java.util.List;

public class ConvertLiveBean extends BaseBean {

    private String contentType;
    private String createUserId;
    private String createUserName;
    private String description;
    /**
     * Kept as text. getHasPopUp returns it raw and isHasPopUp parses it, so both views come from
     * this one field.
     */
    private String hasPopUp;
    /**
     * landscape, previewType and tplId are ints that default to 0, so an unset value reads as 0
     * rather than null.
     */
    private int landscape;
    private String liveId;
    private List<VliveBean> liveSourceList; // 视频信息
    /**
     * Starts as an empty string instead of null, so getLiveStreamType returns null only if a null
     * is set explicitly.
     */
    private String liveStreamType = "";
    private long mliveId; // 直播ID
    private String padImageUri; // 配图
    private String planStartTime;
    /**
     * Both lists are stored and returned by reference and stay null until set.
     */
    private List<PopUpsBean> popUps;
    private String previewSourceUrl;
    private int previewType;
    private String roomId; // 聊天室ID
    private ShareInfo shareInfo;
    private String status;
    private String title;

    private int tplId;
    /**
     * Set explicitly to false, which is the same as Java's default for a boolean field.
     */
    private boolean vrType = false;

    public String getContentType() {
        return contentType;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getDescription() {
        return description;
    }

    public String getHasPopUp() {
        return hasPopUp;
    }

    public int getLandscape() {
        return landscape;
    }

    public String getLiveId() {
        return liveId;
    }

    public List<VliveBean> getLiveSourceList() {
        return liveSourceList;
    }

    public String getLiveStreamType() {
        return liveStreamType;
    }

    public long getMliveId() {
        return mliveId;
    }

    public String getPadImageUri() {
        return padImageUri;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public String getPreviewSourceUrl() {
        return previewSourceUrl;
    }

    public int getPreviewType() {
        return previewType;
    }

    public String getRoomId() {
        return roomId;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTplId() {
        return tplId;
    }

    /**
     * Parses hasPopUp with Integer.parseInt and compares the result to 1: "1" gives true, and "0"
     * or "2" give false. Null, blank or non-numeric text such as "yes" makes parseInt throw
     * NumberFormatException, so hasPopUp must hold an integer string before this is called.
     */
    public boolean isHasPopUp() {
        return Integer.parseInt(hasPopUp) == 1;
    }

    public boolean isVrType() {
        return vrType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasPopUp(String hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveSourceList(List<VliveBean> liveSourceList) {
        this.liveSourceList = liveSourceList;
    }

    public void setLiveStreamType(String liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public void setMliveId(long mliveId) {
        this.mliveId = mliveId;
    }

    public void setPadImageUri(String padImageUri) {
        this.padImageUri = padImageUri;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    public void setPreviewSourceUrl(String previewSourceUrl) {
        this.previewSourceUrl = previewSourceUrl;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    public void setVrType(boolean vrType) {
        this.vrType = vrType;
    }
}
