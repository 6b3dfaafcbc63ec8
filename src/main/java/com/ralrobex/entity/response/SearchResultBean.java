/*
 * Holds one search result as string fields filled by plain setters. Most getters return the stored
 * string unchanged. Four of them, getAppStyle, getPicCount, getSearchType and getVrType, parse
 * their field to an int on every call. All four follow one pattern: a blank value gives 0, and a
 * parse failure prints the stack trace and also gives 0. Callers therefore cannot tell a missing
 * value from an invalid one or from a literal "0".
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * 搜索结果
 *
 */
public class SearchResultBean extends BaseBean{
	private String	appStyle;		//列表样式
	private String	appStyleImages;
	private String	audioLink;		//音频文件链接地址
	private String	channelId;		//频道ID
	private String	channelName; // 频道名称
	private String	description;
	private String	duration;	//时长
	private String	id;
	private String	linkUrl;
	private String	liveType; // 直播类型
	private String	pageId;	//专题页面id
	private String	picCount; // 组图数
	private String	publishTime; //发布时间
	private String	searchType;	//内容类型
	private String	seoTagName;
	private String	shareCoverUrl;  //要分享的封面
	private String	shareFlag; // 是否允许分享
	private String	shareSummary; //要分享的内容摘要
	private String	shareTitle; //要分享的标题
	private String	shareUrl; // 要分享的链接
	private String	title; // 标题
	private String	topicTemplate;
	private String	topicType;
	/**
	 * Read only through getVrType, which parses it to an int.
	 */
	private String	isVr; // 是否vr文章

	/**
	 * Parses appStyle on every call. For example, "3" gives 3, while "3 " or "x" makes
	 * Integer.parseInt throw a NumberFormatException; that exception is caught and logged before
	 * the method falls back to 0.
	 */
	public int getAppStyle() {
		if (StringUtils.isBlank(appStyle)) {
			return 0;
		}
		try {
            return Integer.parseInt(appStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
	}
	public String getAppStyleImages() {
		return appStyleImages;
	}
	public String getAudioLink() {
		return audioLink;
	}
	public String getChannelId() {
		return channelId;
	}
	public String getChannelName() {
		return channelName;
	}
	public String getDescription() {
		return description;
	}
	public String getDuration() {
		return duration;
	}
	public String getId() {
		return id;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public String getLiveType() {
		return liveType;
	}
	public String getPageId() {
		return pageId;
	}
	/**
	 * Uses the same parsing as getAppStyle. A count beyond Integer.MAX_VALUE, such as
	 * "3000000000", is outside the int range, so parseInt throws and the result is 0.
	 */
	public int getPicCount() {
		if (StringUtils.isBlank(picCount)) {
			return 0;
		}
		try {
            return Integer.parseInt(picCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
	}
	public String getPublishTime() {
		return publishTime;
	}
	/**
	 * A blank or non-numeric searchType reads as 0, so callers should expect 0 for any result
	 * whose type could not be read.
	 */
	public int getSearchType() {
		if (StringUtils.isBlank(searchType)) {
			return 0;
		}
		try {
            return Integer.parseInt(searchType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
	}
	public String getSeoTagName() {
		return seoTagName;
	}
	public String getShareCoverUrl() {
		return shareCoverUrl;
	}
	public String getShareFlag() {
		return shareFlag;
	}
	public String getShareSummary() {
		return shareSummary;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getTitle() {
		return title;
	}
	public String getTopicTemplate() {
		return topicTemplate;
	}
	public String getTopicType() {
		return topicType;
	}
	/**
	 * Reads the isVr field under the name getVrType and parses it like the other numeric getters.
	 * For example, "1" gives 1, and blank or invalid text gives 0.
	 */
	public int getVrType() {
		if (StringUtils.isBlank(isVr)) {
			return 0;
		}
		try {
            return Integer.parseInt(isVr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
	}
	/**
	 * Stores raw text with no check; validity is tested only when getAppStyle parses it, so a bad
	 * value fails quietly there rather than here.
	 */
	public void setAppStyle(String appStyle) {
		this.appStyle = appStyle;
	}
	public void setAppStyleImages(String appStyleImages) {
		this.appStyleImages = appStyleImages;
	}
	public void setAudioLink(String audioLink) {
		this.audioLink = audioLink;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	/**
	 * Like setAppStyle, stores the text unchecked; getPicCount parses it later and falls back to
	 * 0.
	 */
	public void setPicCount(String picCount) {
		this.picCount = picCount;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	/**
	 * Stored unchecked; getSearchType parses it to an int on each read.
	 */
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	public void setSeoTagName(String seoTagName) {
		this.seoTagName = seoTagName;
	}
	public void setShareCoverUrl(String shareCoverUrl) {
		this.shareCoverUrl = shareCoverUrl;
	}
	public void setShareFlag(String shareFlag) {
		this.shareFlag = shareFlag;
	}
	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTopicTemplate(String topicTemplate) {
		this.topicTemplate = topicTemplate;
	}
	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

}
