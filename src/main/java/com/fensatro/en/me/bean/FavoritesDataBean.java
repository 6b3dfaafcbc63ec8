/*
 * Holds one saved item from a favorites list, with article, photo, video, live and topic fields,
 * and tells a multi-type list adapter whether its row shows one image or none. getItemType decides
 * this from the topic's three photos when the entry is a topic with details. Otherwise it checks
 * the column image, cover image, data mode, show type and first photo, in that order. The full
 * constructor fills every field, while the no-argument one leaves defaults for the setters to
 * fill.
 */
package com.fensatro.en.me.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fensatro.en.common.bean.TopicDetail;

import java.io.Serializable;
import java.util.List;

/**
 * Implements MultiItemEntity so the list adapter can ask each entry for its layout through
 * getItemType.
 */
public class FavoritesDataBean implements MultiItemEntity {

    /**
     * Second image source checked for entries that are not topics; any non-empty value gives an
     * image row.
     */
    private String appointCoverImage;
    private String channelName;
    private String channelUniqueId;
    private String collectionId;
    /**
     * A value of 6 gives an image row for an entry that is not a topic, whatever the photo fields
     * hold.
     */
    private int dataMode;
    private String deviceId;
    /**
     * First image source checked for entries that are not topics; any non-empty value gives an
     * image row.
     */
    private String fullColumnImgUrl;
    private int imageCount;
    private String liveHostChatid;
    private String liveUsChatid;
    private String newsId;
    private int newsSort;
    private String newsTitle;
    private long publishTime;
    /**
     * Zero forces a no-image row, unless an earlier check in getItemType has already found an
     * image.
     */
    private int showType;
    private String userId;
    private int videoDuration;
    /**
     * getItemType looks only at the first photo's picPath and never at later photos.
     */
    private List<PhotoListBean> photoList;
    private int hasVideo;
    private int isLive;
    /**
     * Stored as one raw string; no method in this class splits it on the separator.
     */
    private String newsTags; /*数据格式是 中国\;拜登\;俄罗斯*/
    private String topicUniqueId;
    private String liveUrl;
    private String liveReplayUrl; /*回放地址*/
    /**
     * Read only when isTopic is above zero. Its banner, cover and author favor cover photos then
     * decide the row type on their own.
     */
    private TopicDetail topicDetail;
    private int isTopic; /*是否是专题专栏（0，否，1，是）*/
    private int isLiveRepaly; /*是否有回放（0，否，1，是）*/
    private int isVideoTopic; /*专题专栏是否视频专栏（0，否，1，是）*/
    private int isOneBeltOneRoad; /*专题专栏是否一带一路专栏（0，否，1，是）*/
    private int liveState; /** liveState 直播状态（0未开始，1直播中，2已结束）   */
    private long liveStartTime; //直播开始时刻

    public int getIsOneBeltOneRoad() {
        return isOneBeltOneRoad;
    }

    public int getIsVideoTopic() {
        return isVideoTopic;
    }

    public void setIsVideoTopic(int isVideoTopic) {
        this.isVideoTopic = isVideoTopic;
    }

    /**
     * Leaves strings, lists and topicDetail null, ints at zero and topicType at -1. With these
     * values getItemType takes the general path and returns Type_No_Image at the showType check.
     */
    public FavoritesDataBean() {}

    /**
     * The parameter order differs from the field order: topicType sits between isLiveRepaly and
     * isVideoTopic, and topicDetail and photoList come last. Callers must follow this signature,
     * not the field list.
     */
    public FavoritesDataBean(String appointCoverImage, String channelName, String channelUniqueId, String collectionId, int dataMode, String deviceId, String fullColumnImgUrl, int imageCount, String liveHostChatid, String liveUsChatid, String newsId, int newsSort, String newsTitle, long publishTime, int showType, String userId, int videoDuration, int hasVideo, int isLive, String newsTags, String topicUniqueId, String liveUrl, String liveReplayUrl, int isTopic, int isLiveRepaly, int topicType, int isVideoTopic, int isOneBeltOneRoad, int liveState, long liveStartTime, TopicDetail topicDetail, List<PhotoListBean> photoList) {
        this.appointCoverImage = appointCoverImage;
        this.channelName = channelName;
        this.channelUniqueId = channelUniqueId;
        this.collectionId = collectionId;
        this.dataMode = dataMode;
        this.deviceId = deviceId;
        this.fullColumnImgUrl = fullColumnImgUrl;
        this.imageCount = imageCount;
        this.liveHostChatid = liveHostChatid;
        this.liveUsChatid = liveUsChatid;
        this.newsId = newsId;
        this.newsSort = newsSort;
        this.newsTitle = newsTitle;
        this.publishTime = publishTime;
        this.showType = showType;
        this.userId = userId;
        this.videoDuration = videoDuration;
        this.hasVideo = hasVideo;
        this.isLive = isLive;
        this.newsTags = newsTags;
        this.topicUniqueId = topicUniqueId;
        this.liveUrl = liveUrl;
        this.liveReplayUrl = liveReplayUrl;
        this.isTopic = isTopic;
        this.isLiveRepaly = isLiveRepaly;
        // The -1 initializer on topicType runs before this body, so the value passed here replaces
        // it.
        this.topicType = topicType;
        this.isVideoTopic = isVideoTopic;
        this.isOneBeltOneRoad = isOneBeltOneRoad;
        this.liveState = liveState;
        this.liveStartTime = liveStartTime;
        this.topicDetail = topicDetail;
        this.photoList = photoList;
    }

    public String getAppointCoverImage() {
        return appointCoverImage;
    }

    public void setAppointCoverImage(String appointCoverImage) {
        this.appointCoverImage = appointCoverImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUniqueId() {
        return channelUniqueId;
    }

    public void setChannelUniqueId(String channelUniqueId) {
        this.channelUniqueId = channelUniqueId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public int getDataMode() {
        return dataMode;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFullColumnImgUrl() {
        return fullColumnImgUrl;
    }

    public void setFullColumnImgUrl(String fullColumnImgUrl) {
        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getLiveHostChatid() {
        return liveHostChatid;
    }

    public void setLiveHostChatid(String liveHostChatid) {
        this.liveHostChatid = liveHostChatid;
    }

    public String getLiveUsChatid() {
        return liveUsChatid;
    }

    public void setLiveUsChatid(String liveUsChatid) {
        this.liveUsChatid = liveUsChatid;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getNewsSort() {
        return newsSort;
    }

    public void setNewsSort(int newsSort) {
        this.newsSort = newsSort;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(String newsTags) {
        this.newsTags = newsTags;
    }

    public String getTopicUniqueId() {
        return topicUniqueId;
    }

    public void setTopicUniqueId(String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveReplayUrl() {
        return liveReplayUrl;
    }

    public void setLiveReplayUrl(String liveReplayUrl) {
        this.liveReplayUrl = liveReplayUrl;
    }

    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetail topicDetail) {
        this.topicDetail = topicDetail;
    }

    public int getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
    }

    public int getIsLiveRepaly() {
        return isLiveRepaly;
    }

    public void setIsLiveRepaly(int isLiveRepaly) {
        this.isLiveRepaly = isLiveRepaly;
    }

    /**
     * One photo of an entry. The fixed serialVersionUID keeps serialized copies readable as long
     * as the fields stay the same.
     */
    public static class PhotoListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String picDesc;
        private String picPath;
        private String picTitle;
        private String pictureId;

        public String getPicDesc() {
            return picDesc;
        }

        public void setPicDesc(String picDesc) {
            this.picDesc = picDesc;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getPicTitle() {
            return picTitle;
        }

        public void setPicTitle(String picTitle) {
            this.picTitle = picTitle;
        }

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }
    }

    /**
     * These are the only two values getItemType ever returns.
     */
    public static final int Type_No_Image = 1;
    public static final int Type_One_Image = 2;

    /**
     * The checks run in a fixed order and the first match wins. An entry with isTopic above zero
     * but a null topicDetail skips the topic branch and goes through the general checks instead.
     */
    @Override
    public int getItemType() {
        /*
        * 1、如果是专题专栏（isTopic>0），有任一图片地址则有图，否则无图；
        * 2、fullColumnImgUrl有值则有图；
        * 3、AppointCoverImage有值则有图；
        * 4、数据类型（dataMode）为6的按有图处理；showType=0则无图；
        * 5、photoList第一张有图片地址则有图；
        * */
        if (getIsTopic() > 0 && getTopicDetail() != null) {
            // Any one of the three photos is enough. TextUtils.isEmpty treats an empty string the
            // same as null, so either counts as missing.
            String bannerPhoto = getTopicDetail().getBannerPhoto();
            String coverPhoto = getTopicDetail().getCoverPhoto();
            String authorTopicFavorCover = getTopicDetail().getAuthorTopicFavorCover();
            if (!TextUtils.isEmpty(bannerPhoto)) {
                return Type_One_Image;
            }
            if (!TextUtils.isEmpty(coverPhoto)) {
                return Type_One_Image;
            }
            if (!TextUtils.isEmpty(authorTopicFavorCover)) {
                return Type_One_Image;
            }
            // No topic photo is set, so this returns without checking fullColumnImgUrl or the
            // other general fields, even if they hold a URL.
            return Type_No_Image;
        } else {
            if (!TextUtils.isEmpty(getFullColumnImgUrl())) {
                return Type_One_Image;
            }
            if (!TextUtils.isEmpty(getAppointCoverImage())) {
                return Type_One_Image;
            }
            // Checked before showType, so dataMode 6 with showType 0 still gives Type_One_Image.
            if (getDataMode() == 6) {
                return Type_One_Image;
            }
            // Returns before photoList is read, so with showType 0 a filled first photo is
            // ignored.
            if (getShowType() == 0) {
                return Type_No_Image;
            }
            List<PhotoListBean> photoList = getPhotoList();
            // The list must be non-null and non-empty before get(0) is called. Only the first path
            // counts, so an empty first path with a filled second path still gives no image.
            if (photoList != null && photoList.size() > 0 && !TextUtils.isEmpty(photoList.get(0).getPicPath())) {
                return Type_One_Image;
            }
        }
        // Reached when showType is not zero and none of the image sources is set.
        return Type_No_Image;
    }

    public void setIsOneBeltOneRoad(int isOneBeltOneRoad) {
        this.isOneBeltOneRoad = isOneBeltOneRoad;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    //专题专栏类型 0-图文，1-视频
    private int topicType = -1;

    /**
     * Stays -1 after the no-argument constructor until setTopicType supplies a value, which is
     * outside the 0 and 1 listed above.
     */
    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }
}
