/*
 * Plain data holder for a topic header entry, with a getter and setter per field. String getters
 * return an empty string when the field is null, and getPictures returns a new empty list, so
 * callers need no null checks on those. Numeric and boolean getters return the raw field, which is
 * 0 or false when never set. getShareInfo has no default and may return null.
 */
package com.fensatro.en.bri.britopic.model;

import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.common.bean.ShareInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题头部推荐栏数据
 *
 */
public class TopicDetailBean {

	private int id;
	private String title;
	private String topicCover;
	private String cover;
	private List<PictureBean> pictures;
	private int contentType;
	private boolean hasVideo;
	private int appStyle;
	private String newsId;
	private int topicType;
	private String author;
	private boolean inTopNews;
	private int topNewsNum;
	private boolean fixed;
	private int fixedNum;
	private String introduction;
	private long publishTime;
	/**
	 * Kept apart from pictures; nothing here keeps it equal to the list size.
	 */
	private int pictureCnt;
	private String state;
	private String updtDt;
	private String channelId;
	private ShareInfoBean shareInfo;

	public String getTopicCover() {
		// A null cover and an empty one look the same to callers, since both come back as "".
		return this.topicCover == null ? "" : topicCover;
	}

	public void setTopicCover(String topicCover) {
		this.topicCover = topicCover;
	}

	public String getCover() {
		return this.cover == null ? "" : cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public List<PictureBean> getPictures() {
		// When the field is null, each call builds a fresh list that is not stored, so items added
		// to it are lost. A list that was set is returned as is, so changes made through it reach
		// the bean.
		return this.pictures == null ? new ArrayList<PictureBean>() : pictures;
	}

	public void setPictures(List<PictureBean> pictures) {
		this.pictures = pictures;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNewsId() {
		return newsId == null ? "" : newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getAppStyle() {
		return appStyle;
	}

	public void setAppStyle(int appStyle) {
		this.appStyle = appStyle;
	}

	public int getTopicType() {
		return topicType;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author == null ? "" : author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean isInTopNews() {
		return inTopNews;
	}

	public void setInTopNews(boolean inTopNews) {
		this.inTopNews = inTopNews;
	}

	public int getTopNewsNum() {
		return topNewsNum;
	}

	public void setTopNewsNum(int topNewsNum) {
		this.topNewsNum = topNewsNum;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public int getFixedNum() {
		return fixedNum;
	}

	public void setFixedNum(int fixedNum) {
		this.fixedNum = fixedNum;
	}

	public String getIntroduction() {
		return introduction == null ? "" : introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public boolean isHasVideo() {
		return hasVideo;
	}

	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public int getPictureCnt() {
		return pictureCnt;
	}

	public void setPictureCnt(int pictureCnt) {
		this.pictureCnt = pictureCnt;
	}

	public String getState() {
		return state == null ? "" : state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUpdtDt() {
		return updtDt == null ? "" : updtDt;
	}

	public void setUpdtDt(String updtDt) {
		this.updtDt = updtDt;
	}

	public String getChannelId() {
		return channelId == null ? "" : channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public ShareInfoBean getShareInfo() {
		// Unlike the string getters, this has no default, so callers must handle null when no
		// share info was set.
		return shareInfo;
	}

	public void setShareInfo(ShareInfoBean shareInfo) {
		this.shareInfo = shareInfo;
	}
	
}
