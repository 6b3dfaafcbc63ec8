/*
 * Holds a personal account's profile as a bean that extends MasterInfoBean, adding location,
 * count, creation, control and tracking fields. Nearly every value is kept as a raw string and
 * returned as stored, so counts such as attentionNum or browseNum are never parsed to numbers
 * here. Several members override the parent: the headPhotoUrl and shareUrl accessors read and
 * write fields declared in this class. isAuthentication combines this class's categoryAuth with
 * the parent's getAuthIcon.
 */
package com.ralrobex.entity.response;

import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 个人号信息
 *
 */
public class PersonalInfoBean extends MasterInfoBean{

	private String					articleCreation;				//文章创作
	/**
	 * The counts here and in browseNum, collectNum, commentNum, shareNum and reserveNum are
	 * strings, and no getter converts them, so any numeric comparison must parse them at the call
	 * site.
	 */
	private String					attentionNum;					//关注数
	/**
	 * authId and fromMineType are ints, so they read 0 rather than null until a setter assigns
	 * them.
	 */
	private int                     authId;
	private String					authPersonal;					//个人认证
	private String					browseNum;						//浏览数
	private String					categoryAuth;
	private String					city;

	private String					cnCommentAllowed;
	/**
	 * Starts as "0" instead of null, so getCnContentPublish returns "0" for any instance whose
	 * setter was never called; passing null to setCnContentPublish replaces that default with
	 * null.
	 */
	private String					cnContentPublish = "0";
	private String					collectNum;						//收藏数
	private String					commentNum;						//评论数
	private String					creatorId;
	private String					district;

	private String					dynamicCreation;				//动态创作
	private int                     fromMineType;                   //该创作者来自哪个我的模块
	private String					headPhotoUrl;
	private String					introduction;					//个人简介
	private String					isAttention;					//是否关注

	private String					itemId;
	private String					itemType;
	private String					levelHeadIcon;					//等级图标

	private String					liveSwitch;
	private String					mainControl;
	private String					pictureCollectionCreation;		//图集创作
	private String					province;
	private String					region;
	private String					registTime;						//注册时间
	private String					reserveNum;
	private String					sceneId;
	private String					sex;
	private String					shareNum;						//分享数
	private String					shareUrl;						//分享链接
	private String					speakControl;
	/**
	 * traceId and traceInfo are stored and returned unchanged; nothing in this class reads them.
	 */
	private String					traceId;
	private String					traceInfo;
	private String					userName;
	private String					videoCollectionCreation;		//视频集创作
	private String					videoCreation;					//视频创作
	public String getArticleCreation() {
		return articleCreation;
	}
	public String getAttentionNum() {
		return attentionNum;
	}
	public int getAuthId() {
		return authId;
	}
	public String getAuthPersonal() {
		return authPersonal;
	}
	public String getBrowseNum() {
		return browseNum;
	}
	public String getCategoryAuth() {
		return categoryAuth;
	}
	public String getCity() {
		return city;
	}
	public String getCnCommentAllowed() {
		return cnCommentAllowed;
	}
	public String getCnContentPublish() {
		return cnContentPublish;
	}
	public String getCollectNum() {
		return collectNum;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public String getCreatorId() {
		return creatorId;
	}
	public String getDistrict() {
		return district;
	}
	public String getDynamicCreation() {
		return dynamicCreation;
	}
	public int getFromMineType() {
		return fromMineType;
	}
	/**
	 * Maps a null headPhotoUrl to an empty string, so callers can use the result without a null
	 * check; any non-null value, including an empty one, passes through unchanged.
	 */
	@Override
	public String getHeadPhotoUrl() {
		return headPhotoUrl == null ? "" : headPhotoUrl;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getLevelHeadIcon() {
		return levelHeadIcon;
	}
	public String getLiveSwitch() {
		return liveSwitch;
	}
	/**
	 * Private, so mainControl can be read only inside this class even though setMainControl is
	 * public.
	 */
	private String getMainControl() {
		return mainControl;
	}
	public String getPictureCollectionCreation() {
		return pictureCollectionCreation;
	}
	public String getProvince() {
		return province;
	}
	public String getRegion() {
		return region;
	}
	public String getRegistTime() {
		return registTime;
	}
	public String getReserveNum() {
		return reserveNum;
	}
	public String getSceneId() {
		return sceneId;
	}
	public String getSex() {
		return sex;
	}
	public String getShareNum() {
		return shareNum;
	}
	/**
	 * Returns this class's shareUrl field exactly as stored, null included, unlike
	 * getHeadPhotoUrl.
	 */
	@Override
	public String getShareUrl() {
		return shareUrl;
	}

	public String getSpeakControl() {
		return speakControl;
	}

	public String getTraceId() {
		return traceId;
	}
	public String getTraceInfo() {
		return traceInfo;
	}
	public String getUserName() {
		return userName;
	}
	public String getVideoCollectionCreation() {
		return videoCollectionCreation;
	}
	public String getVideoCreation() {
		return videoCreation;
	}
	/**
	 * Returns true only when StringUtils.isBlank reports neither categoryAuth nor the parent's
	 * getAuthIcon() as blank. For example, a categoryAuth that is set with a blank authIcon gives
	 * false, and both set gives true. authPersonal and authId play no part in this check.
	 */
	@Override
	public boolean isAuthentication() {
		if (StringUtils.isBlank(getCategoryAuth()) || StringUtils.isBlank(getAuthIcon())) {
			return false;
		}
		return true;
	}

	public void setArticleCreation(String articleCreation) {
		this.articleCreation = articleCreation;
	}
	public void setAttentionNum(String attentionNum) {
		this.attentionNum = attentionNum;
	}
	public void setAuthId(int authId) {
		this.authId = authId;
	}
	public void setAuthPersonal(String authPersonal) {
		this.authPersonal = authPersonal;
	}
	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}
	public void setCategoryAuth(String categoryAuth) {
		this.categoryAuth = categoryAuth;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCnCommentAllowed(String cnCommentAllowed) {
		this.cnCommentAllowed = cnCommentAllowed;
	}

	public void setCnContentPublish(String cnContentPublish) {
		this.cnContentPublish = cnContentPublish;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDynamicCreation(String dynamicCreation) {
		this.dynamicCreation = dynamicCreation;
	}

	public void setFromMineType(int fromMineType) {
		this.fromMineType = fromMineType;
	}

	/**
	 * Stores the value unchanged, null included; the null-to-empty mapping happens only when
	 * getHeadPhotoUrl reads it.
	 */
	@Override
	public void setHeadPhotoUrl(String headPhotoUrl) {
		this.headPhotoUrl = headPhotoUrl;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setLevelHeadIcon(String levelHeadIcon) {
		this.levelHeadIcon = levelHeadIcon;
	}

	public void setLiveSwitch(String liveSwitch) {
		this.liveSwitch = liveSwitch;
	}

	/**
	 * The only public way to change mainControl; the value is read back only through the private
	 * getMainControl.
	 */
	public void setMainControl(String mainControl) {
		this.mainControl = mainControl;
	}

	public void setPictureCollectionCreation(String pictureCollectionCreation) {
		this.pictureCollectionCreation = pictureCollectionCreation;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public void setReserveNum(String reserveNum) {
		this.reserveNum = reserveNum;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	/**
	 * Writes the field that this class's getShareUrl returns, with no defaulting.
	 */
	@Override
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSpeakControl(String speakControl) {
		this.speakControl = speakControl;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}

	public void setTraceInfo(String traceInfo) {
		this.traceInfo = traceInfo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVideoCollectionCreation(String videoCollectionCreation) {
		this.videoCollectionCreation = videoCollectionCreation;
	}

	public void setVideoCreation(String videoCreation) {
		this.videoCreation = videoCreation;
	}


}
