/*
 * Models page data as a callback id, raw JSON and image-list strings, a source label, and a parsed
 * DataJsonObject. DataJsonObject bundles article text fields with lists of the nested record types
 * declared below (authors, channels, photos, audio, pop-ups, video) and single live and share
 * objects. Every type is a plain holder whose accessors store and return references unchanged,
 * with no validation, copying or parsing. Only getDataJsonObject substitutes a value for null.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.response.AudioInfo;

import java.io.Serializable;
import java.util.List;

public class JsPageBean implements Serializable {
    String callbackId;
    /**
     * dataJson holds raw text and dataJsonObject holds a parsed form, but neither setter updates
     * the other, so whoever fills this bean must keep them consistent.
     */
    String dataJson;
    /**
     * imgListData is kept as an unparsed string, separate from DataJsonObject.photoList, and
     * nothing here reconciles the two.
     */
    String imgListData;
    /**
     * dataSource is stored and returned unchanged; no value is checked or defaulted.
     */
    String dataSource;
    DataJsonObject dataJsonObject;

    public String getCallbackId() {
        return callbackId;
    }

    public String getDataJson() {
        return dataJson;
    }

    /**
     * When the field is null, every call returns a fresh, empty DataJsonObject that is never
     * stored. Callers never receive null, but anything they set on that temporary object is lost,
     * and its object getters return null.
     */
    public DataJsonObject getDataJsonObject() {
        return dataJsonObject == null ? new DataJsonObject() : dataJsonObject;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getImgListData() {
        return imgListData;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setDataJsonObject(DataJsonObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setImgListData(String imgListData) {
        this.imgListData = imgListData;
    }

    /**
     * All fields are package-private, so code outside the package reaches them only through the
     * accessors. Scalar values, including flags and times, are kept as strings, so any comparison
     * of them is textual.
     */
    public static class DataJsonObject implements Serializable {
        //页面上的内容
        String newsId;
        /**
         * newsType, like newsId and the other scalar fields, stays null until set, and the getters
         * hand back that null rather than an empty string.
         */
        String newsType;
        String newsTitle;
        String newsSummary;
        String newsContent;
        String newTags;
        String publishTime;
        String newsSource;
        String audioUrl;
        /**
         * currentPoliticsFlag, isRecommend and hasPopUp are strings rather than booleans. Their
         * accepted values are not checked here, so callers compare the text themselves.
         */
        String currentPoliticsFlag;
        String isRecommend;
        String firstFrameImageUri;
        /**
         * The field is spelled appstyle but its accessors are getAppStyle and setAppStyle. A tool
         * that maps by accessor therefore sees a property named appStyle, while one that maps by
         * field sees appstyle.
         */
        String appstyle;
        String hasPopUp;
        //页面上的数组
        List<AuthorInfo> subjectList;
        /**
         * subjectList and authorList share the AuthorInfo element type, so subject entries carry
         * the same topic and author fields as author entries.
         */
        List<AuthorInfo> authorList;
        List<ChannelInfo> channelList;
        List<PhotoInfo> photoList;
        List<AudioInfo> audioList;
        List<PopUpsInfo> popUps;
        /**
         * Despite its singular name this is a list. Like the other lists here it stays null when
         * never set, and its getter returns it as is rather than substituting an empty list.
         */
        List<VideoInfo> videoInfo;

        //页面上的对象
        LiveInfo liveInfo;
        /**
         * liveInfo and shareInfo are single objects rather than lists, and both stay null when
         * absent.
         */
        ShareInfo shareInfo;

        public String getAppStyle() {
            return appstyle;
        }

        /**
         * Returns the stored list reference itself, so edits made through it change this object's
         * data.
         */
        public List<AudioInfo> getAudioList() {
            return audioList;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public List<AuthorInfo> getAuthorList() {
            return authorList;
        }

        public List<ChannelInfo> getChannelList() {
            return channelList;
        }

        public String getCurrentPoliticsFlag() {
            return currentPoliticsFlag;
        }

        public String getFirstFrameImageUri() {
            return firstFrameImageUri;
        }

        public String getHasPopUp() {
            return hasPopUp;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        public String getNewTags() {
            return newTags;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public String getNewsId() {
            return newsId;
        }

        public String getNewsSource() {
            return newsSource;
        }

        public String getNewsSummary() {
            return newsSummary;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsType() {
            return newsType;
        }

        public List<PhotoInfo> getPhotoList() {
            return photoList;
        }

        public List<PopUpsInfo> getPopUps() {
            return popUps;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public List<AuthorInfo> getSubjectList() {
            return subjectList;
        }

        public List<VideoInfo> getVideoInfo() {
            return videoInfo;
        }

        public void setAppStyle(String appstyle) {
            this.appstyle = appstyle;
        }

        public void setAudioList(List<AudioInfo> audioList) {
            this.audioList = audioList;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setAuthorList(List<AuthorInfo> authorList) {
            this.authorList = authorList;
        }

        public void setChannelList(List<ChannelInfo> channelList) {
            this.channelList = channelList;
        }

        public void setCurrentPoliticsFlag(String currentPoliticsFlag) {
            this.currentPoliticsFlag = currentPoliticsFlag;
        }

        public void setFirstFrameImageUri(String firstFrameImageUri) {
            this.firstFrameImageUri = firstFrameImageUri;
        }

        public void setHasPopUp(String hasPopUp) {
            this.hasPopUp = hasPopUp;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setLiveInfo(LiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }

        public void setNewTags(String newTags) {
            this.newTags = newTags;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public void setNewsSource(String newsSource) {
            this.newsSource = newsSource;
        }

        public void setNewsSummary(String newsSummary) {
            this.newsSummary = newsSummary;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public void setPhotoList(List<PhotoInfo> photoList) {
            this.photoList = photoList;
        }

        public void setPopUps(List<PopUpsInfo> popUps) {
            this.popUps = popUps;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public void setSubjectList(List<AuthorInfo> subjectList) {
            this.subjectList = subjectList;
        }

        public void setVideoInfo(List<VideoInfo> videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

    /**
     * width and height are ints that default to 0 when never set, so any aspect ratio computed
     * from them must handle a zero height before dividing.
     */
    public static class PhotoInfo implements Serializable {
        String picPath;
        int width;
        int height;
        String picDesc;

        public int getHeight() {
            return height;
        }

        public String getPicDesc() {
            return picDesc;
        }

        public String getPicPath() {
            return picPath;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPicDesc(String picDesc) {
            this.picDesc = picDesc;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Combines topic fields (id, name, type, sort value) with an author header and name in one
     * record, which serves both subjectList and authorList.
     */
    public static class AuthorInfo implements Serializable {
        String topicId;
        String topicName;
        String topicType;
        /**
         * sortValue is a string, so ordering by it is lexical unless a caller parses it first; for
         * example, "10" sorts before "9".
         */
        String sortValue;
        String authorHeader;
        String authorName;


        public String getAuthorHeader() {
            return authorHeader;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getSortValue() {
            return sortValue;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setAuthorHeader(String authorHeader) {
            this.authorHeader = authorHeader;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setSortValue(String sortValue) {
            this.sortValue = sortValue;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

    }

    /**
     * Mixes string fields (URLs, state, planned start time) with two int fields, previewType and
     * liveLandScape, which default to 0 when never set. No meaning for these codes is defined
     * here.
     */
    public static class LiveInfo implements Serializable {
        String liveUrl;
        String previewUrl;
        String liveReplayUrl;
        String planStartTime;
        int previewType;
        String liveState;
        int liveLandScape;

        public int getLiveLandScape() {
            return liveLandScape;
        }

        public String getLiveReplayUrl() {
            return liveReplayUrl;
        }

        public String getLiveState() {
            return liveState;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public int getPreviewType() {
            return previewType;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setLiveLandScape(int liveLandScape) {
            this.liveLandScape = liveLandScape;
        }

        public void setLiveReplayUrl(String liveReplayUrl) {
            this.liveReplayUrl = liveReplayUrl;
        }

        public void setLiveState(String liveState) {
            this.liveState = liveState;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPreviewType(int previewType) {
            this.previewType = previewType;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }
    }

    /**
     * Unlike its siblings this type is package-private, so code outside com.ralrobex.entity cannot
     * name it even though DataJsonObject.getVideoInfo is public. Its size, orientation and
     * duration fields are ints that default to 0.
     */
    static class VideoInfo implements Serializable {
        String videoUrl;
        int resolutionWidth;
        int resolutionHeight;
        int videoLandScape;
        int videoDuration;

        public int getResolutionHeight() {
            return resolutionHeight;
        }

        public int getResolutionWidth() {
            return resolutionWidth;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public int getVideoLandScape() {
            return videoLandScape;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setResolutionHeight(int resolutionHeight) {
            this.resolutionHeight = resolutionHeight;
        }

        public void setResolutionWidth(int resolutionWidth) {
            this.resolutionWidth = resolutionWidth;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoLandScape(int videoLandScape) {
            this.videoLandScape = videoLandScape;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Holds a channel's id, name, type, style and page id as strings. Its sortValue is textual,
     * like the one in AuthorInfo.
     */
    public static class ChannelInfo implements Serializable {
        String channelId;
        String channelName;
        String channelType;
        String sortValue;
        String channelStyle; //栏目样式
        String channelStrategy;
        String pageId;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelStyle() {
            return channelStyle;
        }

        public String getChannelType() {
            return channelType;
        }

        public String getPageId() {
            return pageId;
        }

        public String getSortValue() {
            return sortValue;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelStyle(String channelStyle) {
            this.channelStyle = channelStyle;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setSortValue(String sortValue) {
            this.sortValue = sortValue;
        }
    }

    /**
     * Holds a single name string with plain accessors.
     */
    public static class SubjectInfo {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Every field is a string, including startTime, endTime and durations, so a caller must parse
     * any time window or display length before comparing it.
     */
    public static class PopUpsInfo implements Serializable {
        String id;
        String jumpType;
        String linkUrl;
        /**
         * objectId, objectLevel, objectType and pageId describe a target alongside jumpType and
         * linkUrl. This class only carries them and makes no choice between them.
         */
        String objectId;
        String objectLevel;
        String objectType;
        String pageId;
        String title;
        String name;
        /**
         * exposureOnce is kept as text; whether a pop-up is shown only once is decided wherever
         * this value is read, not here.
         */
        String exposureOnce;
        String startTime;
        String endTime;
        String durations;
        String materialUrl;

        public String getDurations() {
            return durations;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExposureOnce() {
            return exposureOnce;
        }

        public String getId() {
            return id;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public String getName() {
            return name;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getObjectLevel() {
            return objectLevel;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getPageId() {
            return pageId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public void setDurations(String durations) {
            this.durations = durations;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExposureOnce(String exposureOnce) {
            this.exposureOnce = exposureOnce;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setObjectLevel(String objectLevel) {
            this.objectLevel = objectLevel;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
