/*
 * Holds one video item from a feed as a mutable bean, along with five static nested beans for
 * extension switches, series details, pictures, share text and video renditions. Besides the
 * fields that describe the item itself, it carries view state (full-screen mode, position in the
 * list, a top margin), so that state stays with the item wherever the object goes. Every class
 * here implements Serializable, so an item can be written out as one object graph with its nested
 * beans. For that to succeed while creator is set, MasterInfoBean must be serializable too. Apart
 * from getBoutiqueTag, getLeaderTag and isHasPopUp, every getter returns its field unchanged and
 * every setter only assigns its own field.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is used. Every field therefore
 * starts at its Java default (null for references, 0 for numbers, false for booleans), except
 * videoPosition, which starts at -1.
 */
public class VideoItemBean implements Serializable {
    //是否是点播视频
    private boolean isLiveBack;
    /**
     * A primitive long, so it reads 0 rather than null until set, and a caller cannot tell an
     * unset id from a real zero.
     */
    private long activityId;
    private String activityTitle;
    private String cityCode;
    private String classify;
    /**
     * The counts (collectNum, commentNum, likeNum, shareNum) are kept as text and shown as given.
     * Code that does arithmetic must parse them first, and Integer.parseInt throws
     * NumberFormatException on text such as a blank or a formatted value.
     */
    private String collectNum;
    private int collectStatus;
    private String commentNum;
    private String completRate;
    //是否全屏
    private boolean isFullScreen;
    //点击返回键，重新回到视频列表，要滚动到播放位置
    //在视频列表位置,记录当前视频是第几个视频
    private int videoPosition = -1;
    private String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
    /**
     * Setting false here changes nothing, since a boolean field already defaults to false, but it
     * makes the starting state explicit.
     */
    private boolean hasCountyLocation = false;

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    private String video_publish_address;
    //设置顶部折叠图标距离顶部margin值
    private int topMargin;

    /**
     * Reads 0 until setTopMargin runs, so any layout that reads it before then gets no margin.
     */
    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public String getVideo_publish_address() {
        return video_publish_address;
    }

    public void setVideo_publish_address(String video_publish_address) {
        this.video_publish_address = video_publish_address;
    }

    /**
     * Kept as a raw int with no boolean helper, unlike hasPopUp, so callers compare the number
     * themselves. It is separate from hasMoreActivity, and nothing here keeps the two consistent.
     */
    private int containActivity;
    //是否存在更多活动
    private boolean hasMoreActivity;
    /**
     * Wildcard lists: elements can only be read as Object, and only null can be added through a
     * List<?>, so callers must cast an element before using it. contentTag below works the same
     * way.
     */
    private List<?> contentAiTag;
    private ContentExtBean contentExt;
    private String contentId;
    private String contentSource;
    private List<?> contentTag;
    private String countryCode;
    /**
     * The nested creator object and the flat creatorId, creatorImg, creatorName and creatorType
     * fields are set independently, so updating one leaves the others unchanged.
     */
    private MasterInfoBean creator;
    private String creatorId;
    private String creatorImg;
    private String creatorName;
    private String creatorType;
    private String description;
    private String districtCode;
    /**
     * Stored separately from the duration in each ContentVideoBean, and neither is derived from
     * the other.
     */
    private int duration;
    private String energyTag;
    private String firstFrameImageUri;
    private String firstPublistTime;
    private int hasPopUp;
    private int hasTopicPageId;
    private String interventionTag;
    private String itemId;
    private String itemType;
    /**
     * Separate from the landscape values in ContentVideoBean and ContentPictureBean, and nothing
     * copies one into another.
     */
    private int landscape;
    private String leaderTag;
    private String likeNum;
    private int likeStatus;
    private String liveId;
    private String provinceCode;
    private String publishArea;
    private String publishTime;
    private SerialBean serial;
    private String shareNum;
    /**
     * Independent of isLiveBack, and nothing in the setters stops both flags being true at once.
     */
    private boolean isLive;
    private String timeConsuming;
    private String title;
    private String traceId;
    private String traceInfo;
    private String videoCategory;
    private int videoState;
    //视频评论开关
    private boolean isShowComment;
    private String boutiqueTag;
    /**
     * These three fields stay null until set, and the getters return them unchanged, so callers
     * must check for null before looping or reading members.
     */
    private List<ContentPictureBean> contentPicture;
    private ContentShareBean contentShare;
    private List<ContentVideoBean> contentVideo;

    /**
     * Returns an empty string instead of null, so callers can call String methods such as
     * isEmpty() without a null check. The stored field itself stays null, and the setter accepts
     * null.
     */
    public String getBoutiqueTag() {
        return boutiqueTag == null ? "" : boutiqueTag;
    }

    public void setBoutiqueTag(String boutiqueTag) {
        this.boutiqueTag = boutiqueTag;
    }

    public boolean isLiveBack() {
        return isLiveBack;
    }

    public void setLiveBack(boolean liveBack) {
        isLiveBack = liveBack;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public int getVideoPosition() {
        return videoPosition;
    }


    /**
     * Accepts any int with no range check, so passing -1 puts the item back to its starting,
     * unplaced value.
     */
    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public boolean isHasCountyLocation() {
        return hasCountyLocation;
    }

    public void setHasCountyLocation(boolean hasCountyLocation) {
        this.hasCountyLocation = hasCountyLocation;
    }

    public int getContainActivity() {
        return containActivity;
    }

    public void setContainActivity(int containActivity) {
        this.containActivity = containActivity;
    }

    public boolean isHasMoreActivity() {
        return hasMoreActivity;
    }

    public void setHasMoreActivity(boolean hasMoreActivity) {
        this.hasMoreActivity = hasMoreActivity;
    }

    public boolean isShowComment() {
        return isShowComment;
    }

    public void setShowComment(boolean showComment) {
        isShowComment = showComment;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCompletRate() {
        return completRate;
    }

    public void setCompletRate(String completRate) {
        this.completRate = completRate;
    }

    public List<?> getContentAiTag() {
        return contentAiTag;
    }

    public void setContentAiTag(List<?> contentAiTag) {
        this.contentAiTag = contentAiTag;
    }

    public ContentExtBean getContentExt() {
        return contentExt;
    }

    public void setContentExt(ContentExtBean contentExt) {
        this.contentExt = contentExt;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public List<?> getContentTag() {
        return contentTag;
    }

    public void setContentTag(List<?> contentTag) {
        this.contentTag = contentTag;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public MasterInfoBean getCreator() {
        return creator;
    }

    public void setCreator(MasterInfoBean creator) {
        this.creator = creator;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorImg() {
        return creatorImg;
    }

    public void setCreatorImg(String creatorImg) {
        this.creatorImg = creatorImg;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEnergyTag() {
        return energyTag;
    }

    public void setEnergyTag(String energyTag) {
        this.energyTag = energyTag;
    }

    public String getFirstFrameImageUri() {
        return firstFrameImageUri;
    }

    public void setFirstFrameImageUri(String firstFrameImageUri) {
        this.firstFrameImageUri = firstFrameImageUri;
    }

    public String getFirstPublistTime() {
        return firstPublistTime;
    }

    public void setFirstPublistTime(String firstPublistTime) {
        this.firstPublistTime = firstPublistTime;
    }

    /**
     * Returns the stored number unchanged, for callers that need values other than 0 and 1.
     */
    public int getHasPopUp() {
        return hasPopUp;
    }

    /**
     * True only when the stored value is exactly 1. For example, 1 gives true, while 0, 2 and -1
     * all give false. This is why it and getHasPopUp agree in meaning only for 0 and 1.
     */
    public boolean isHasPopUp() {
        return hasPopUp == 1;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * No boolean helper exists for this field, so callers compare the raw int themselves.
     */
    public int getHasTopicPageId() {
        return hasTopicPageId;
    }

    public void setHasTopicPageId(int hasTopicPageId) {
        this.hasTopicPageId = hasTopicPageId;
    }

    public String getInterventionTag() {
        return interventionTag;
    }

    public void setInterventionTag(String interventionTag) {
        this.interventionTag = interventionTag;

    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    /**
     * Same rule as getBoutiqueTag: a null field reads as an empty string, so display code needs no
     * null check.
     */
    public String getLeaderTag() {
        return leaderTag == null ? "" : leaderTag;
    }

    public void setLeaderTag(String leaderTag) {
        this.leaderTag = leaderTag;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getPublishArea() {
        return publishArea;
    }

    public void setPublishArea(String publishArea) {
        this.publishArea = publishArea;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }


    /**
     * Null until setSerial runs, so code that reads series details must check for null first.
     */
    public SerialBean getSerial() {
        return serial;
    }

    public void setSerial(SerialBean serial) {
        this.serial = serial;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(String timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds to or removes from it
     * changes this bean's content. getContentVideo behaves the same way.
     */
    public List<ContentPictureBean> getContentPicture() {
        return contentPicture;
    }

    public void setContentPicture(List<ContentPictureBean> contentPicture) {
        this.contentPicture = contentPicture;
    }

    public ContentShareBean getContentShare() {
        return contentShare;
    }

    public void setContentShare(ContentShareBean contentShare) {
        this.contentShare = contentShare;
    }

    public List<ContentVideoBean> getContentVideo() {
        return contentVideo;
    }

    public void setContentVideo(List<ContentVideoBean> contentVideo) {
        this.contentVideo = contentVideo;
    }

    /**
     * Static nested, so it holds no reference to an enclosing VideoItemBean and can be built or
     * serialized on its own. Its five int fields all read 0 until set.
     */
    public static class ContentExtBean implements Serializable {

        private int openDownload;
        private int openComment;
        private int openLikes;
        private int likesStyle;
        private int preCommentFlag;

        public int getOpenDownload() {
            return openDownload;
        }

        public void setOpenDownload(int openDownload) {
            this.openDownload = openDownload;
        }

        public int getOpenComment() {
            return openComment;
        }

        public void setOpenComment(int openComment) {
            this.openComment = openComment;
        }

        public int getOpenLikes() {
            return openLikes;
        }

        public void setOpenLikes(int openLikes) {
            this.openLikes = openLikes;
        }

        public int getLikesStyle() {
            return likesStyle;
        }

        public void setLikesStyle(int likesStyle) {
            this.likesStyle = likesStyle;
        }

        public int getPreCommentFlag() {
            return preCommentFlag;
        }

        public void setPreCommentFlag(int preCommentFlag) {
            this.preCommentFlag = preCommentFlag;
        }
    }

    /**
     * Its ids are longs and its number is an int, so all of them read 0 rather than null until
     * set. serialName stays null until set.
     */
    public static class SerialBean implements Serializable {
        private long serialId;
        private int serialNumber;
        private String serialName;
        private long serialLab;

        public long getSerialId() {
            return serialId;
        }

        public void setSerialId(long serialId) {
            this.serialId = serialId;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public long getSerialLab() {
            return serialLab;
        }

        public void setSerialLab(long serialLab) {
            this.serialLab = serialLab;
        }
    }

    /**
     * sort is a String, so ordering pictures by it compares text, not numbers. Under
     * String.compareTo, "10" comes before "9", so numeric order needs parsing first.
     */
    public static class ContentPictureBean implements Serializable {
        private String url;
        private String sort;
        private int type;
        private String description;
        private int landscape;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * All four share fields are plain Strings, null until set, and no getter substitutes a
     * default. Code that builds share content must handle missing values itself.
     */
    public static class ContentShareBean implements Serializable {
        private String shareTitle;
        private String shareUrl;
        private String sharePicture;
        private String shareDescription;

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSharePicture() {
            return sharePicture;
        }

        public void setSharePicture(String sharePicture) {
            this.sharePicture = sharePicture;
        }
    }

    /**
     * Width and height are stored as separate ints with no check against landscape. Nothing here
     * derives an aspect ratio, so code that needs one must compute it from the two values, for
     * example 1920 and 1080.
     */
    public static class ContentVideoBean implements Serializable {
        private String url;
        private int duration;
        private int clarity;
        private int landscape;
        private int resolutionWidth;
        private int resolutionHeight;

        public int getResolutionWidth() {
            return resolutionWidth;
        }

        public void setResolutionWidth(int resolutionWidth) {
            this.resolutionWidth = resolutionWidth;
        }

        public int getResolutionHeight() {
            return resolutionHeight;
        }

        public void setResolutionHeight(int resolutionHeight) {
            this.resolutionHeight = resolutionHeight;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * A raw int with no mapping in this class, so callers compare it directly when picking a
         * rendition from the contentVideo list.
         */
        public int getClarity() {
            return clarity;
        }

        public void setClarity(int clarity) {
            this.clarity = clarity;
        }

        public int getLandscape() {
            return landscape;
        }

        public void setLandscape(int landscape) {
            this.landscape = landscape;
        }
    }
}
