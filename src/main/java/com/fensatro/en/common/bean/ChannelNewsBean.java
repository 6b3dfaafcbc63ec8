/*
 * Holds one news-feed entry for a channel list, plus nested lists (photos, topic news, banners,
 * videos, top-news videos) that some row layouts draw inside the same row. compareTo orders
 * instances by publishTime, newest first, so a list of them can be sorted directly. getItemType
 * maps the mix of banners, header flag, dataMode, isTopic, topicType and showType to the view-type
 * number a multi-type adapter uses to pick a row layout. SearchChannelNewsBean overrides that
 * choice for search results. The other members are plain accessors, and a few getters substitute
 * defaults for null.
 */
package com.fensatro.en.common.bean;

import android.text.TextUtils;
import android.util.Log;

import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fensatro.en.R;
import com.fensatro.en.news.newslist.bean.ChannelBannersBean;
import com.fensatro.en.news.newslist.bean.TopNewsVideoListItem;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes the whole object graph, so every nested bean type held in these fields
 * and lists must also be Serializable, or writing an instance fails with NotSerializableException.
 */
public class ChannelNewsBean implements Serializable, Comparable<ChannelNewsBean>, MultiItemEntity {
    /**
     * An explicit stream version lets instances serialized earlier still be read after compatible
     * field changes; changing the value makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public flag with no accessor that the full constructor does not set; it is separate from the
     * int isTopNewsItem that getItemType reads.
     */
    public boolean isTopNews;
    private Long id;
    private String fullColumnImgUrl;
    private int hasVideo = 0;
    private int isLive = 0;
    private int isLiveReplay = 0;
    /**
     * getItemType tests this with > 0, so any positive value counts as a topic, not just 1.
     */
    private int isTopic = 0;
    private int contentType = 0;
    private int fromChannel;           //主频道ID
    private String channelUniqueId;    //来源频道ID
    private String channelName;        //来源频道名称
    /**
     * Empty by default only with the no-argument constructor; the full constructor copies whatever
     * it is given, null included. The same holds for newsTitle and newsTags.
     */
    private String showChannelUniqueId = "";    //显示用频道ID
    private String newsId;
    private int newsSort;
    private long publishTime;
    private String newsTitle = "";
    private int showType = 0;
    private String newsTags = "";
    private String link;
    private String appointCoverImage;
    private String liveUsChatid;
    private String liveHostChatid;
    private String liveReplayUrl;
    /**
     * getItemType gives 6 and 10 their own branches, and getTopicTypeImage picks distinct icons
     * for 5, 6 and 10; any other value falls to the later checks or the fallback icon.
     */
    private int dataMode;
    private long videoDuration;
    private int liveState;
    private long liveStartTime;
    private String videoUrl;
    private String liveUrl;
    private int isVerticalVideo = 0;
    private List<PhotoListBean> photoList;
    private TopicDetail topicDetail;
    private List<TopicChannelNewsBean> topicNewsList;
    private int canDelete = 0;
    private String headerStr;
    /**
     * Defaults to 1, so a dataMode 6 entry with a video URL gets type 7 unless this is set to 0,
     * which gives 10.
     */
    private int isTopNewsItem = 1;
    /**
     * A non-empty list here outranks dataMode, topic and showType in getItemType and gives type 9.
     */
    private List<TopNewsVideoListItem> topNewsVideos;
    private boolean isMore;
    private int topicType;
    private int showMore;
    private String topicParentNewsId;
    private String newsSummary;
    private ItemInfoBean itemInfo;
    private String topicTag;
    private boolean hasHeader = false;
    private String newsAuthors;
    private String authorAvatar;
    private int isInTopic;
    /**
     * Any non-empty banner list makes the row type 15, whatever the other fields hold.
     */
    private List<ChannelBannersBean> channelBanners;
    private List<ChannelNewsBean> videos;
    private String topicUniqueId;
    /**
     * These two public ids, like isTopNews, are not set by the full constructor.
     */
    public String impressionId;
    public String sessionId;
    private int imageCount;

    public String getAuthorAvatar () {
        return authorAvatar;
    }

    public void setAuthorAvatar (String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getTopicTag () {
        // Only null is replaced by the fixed label "Special Report"; an empty string is returned
        // as it is.
        return topicTag == null? "Special Report": topicTag;
    }

    public void setTopicTag (String topicTag) {
        this.topicTag = topicTag;
    }

    public String getNewsAuthors () {
        return newsAuthors;
    }

    public void setNewsAuthors (String newsAuthors) {
        this.newsAuthors = newsAuthors;
    }

    public ItemInfoBean getItemInfo () {
        return itemInfo;
    }

    public void setItemInfo (ItemInfoBean itemInfo) {
        this.itemInfo = itemInfo;
    }

    public boolean isHasHeader () {
        return hasHeader;
    }

    public void setHasHeader (boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public int getIsInTopic () {
        return isInTopic;
    }

    public void setIsInTopic (int isInTopic) {
        this.isInTopic = isInTopic;
    }

    public List<ChannelNewsBean> getVideos () {
        // Never returns null. When the field is null it returns a fresh empty list that is not
        // stored, so items added to that list are lost unless setVideos is called.
        return videos == null ? new ArrayList<>() : videos;
    }

    public void setVideos (List<ChannelNewsBean> videos) {
        this.videos = videos;
    }

    public List<ChannelBannersBean> getChannelBanners () {
        return channelBanners;
    }

    public void setChannelBanners (List<ChannelBannersBean> channelBanners) {
        this.channelBanners = channelBanners;
    }

    public String getNewsSummary () {
        // Null becomes an empty string so callers need no null check, but the field itself stays
        // null.
        return newsSummary == null ? "" : newsSummary;
    }

    public void setNewsSummary (String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public String getTopicParentNewsId () {
        return topicParentNewsId;
    }

    public void setTopicParentNewsId (String topicParentNewsId) {
        this.topicParentNewsId = topicParentNewsId;
    }

    public int getTopicType () {
        return topicType;
    }

    public void setTopicType (int topicType) {
        this.topicType = topicType;
    }

    public int getShowMore () {
        return showMore;
    }

    public void setShowMore (int showMore) {
        this.showMore = showMore;
    }


    /**
     * Leaves the field initialisers in effect: isTopNewsItem 1, empty title, tags and display
     * channel id, and everything else zero, false or null.
     */
    public ChannelNewsBean () {
    }

    /**
     * Parameter order does not follow field order: imageCount comes sixth and topicUniqueId
     * follows liveReplayUrl. Many neighbouring parameters share a type, so swapped arguments still
     * compile, and callers must match positions with care.
     */
    public ChannelNewsBean (Long id, String fullColumnImgUrl, int hasVideo, int isLive, int isLiveReplay, int imageCount, int isTopic,
                            int contentType, int fromChannel, String channelUniqueId, String
                                    channelName, String showChannelUniqueId, String newsId, int newsSort, String newsTitle,
                            long
                                    publishTime, int
                                    showType, String newsTags, String link, String appointCoverImage, String
                                    liveUsChatid, String
                                    liveHostChatid, String liveReplayUrl, String topicUniqueId, String liveUrl, int dataMode,
                            long videoDuration, String topicTag, int
                                    liveState, long liveStartTime, String videoUrl, int isVerticalVideo, boolean hasHeader,
                            String authorAvatar, List<PhotoListBean> photoList,
                            TopicDetail topicDetail, List<TopicChannelNewsBean>
                                    topicNewsList, List<ChannelBannersBean> channelBanners, List<ChannelNewsBean> videos, ItemInfoBean itemInfo, int isInTopic, List<TopNewsVideoListItem>
                                    topNewsVideos, String
                                    headerStr, boolean isMore,
                            int isTopNewsItem, int canDelete, int topicType, int showMore, String topicParentNewsId, String newsSummary, String
                                    newsAuthors) {
        this.id = id;
        this.fullColumnImgUrl = fullColumnImgUrl;
        this.hasVideo = hasVideo;
        this.isLive = isLive;
        this.isLiveReplay = isLiveReplay;
        this.imageCount = imageCount;
        this.isTopic = isTopic;
        this.contentType = contentType;
        this.fromChannel = fromChannel;
        this.channelUniqueId = channelUniqueId;
        this.channelName = channelName;
        this.showChannelUniqueId = showChannelUniqueId;
        this.newsId = newsId;
        this.newsSort = newsSort;
        this.newsTitle = newsTitle;
        this.publishTime = publishTime;
        this.showType = showType;
        this.newsTags = newsTags;
        this.link = link;
        this.appointCoverImage = appointCoverImage;
        this.liveUsChatid = liveUsChatid;
        this.liveHostChatid = liveHostChatid;
        this.liveReplayUrl = liveReplayUrl;
        this.topicUniqueId = topicUniqueId;
        this.liveUrl = liveUrl;
        this.dataMode = dataMode;
        this.videoDuration = videoDuration;
        this.topicTag = topicTag;
        this.liveState = liveState;
        this.liveStartTime = liveStartTime;
        this.videoUrl = videoUrl;
        this.isVerticalVideo = isVerticalVideo;
        this.hasHeader = hasHeader;
        this.authorAvatar = authorAvatar;
        this.photoList = photoList;
        this.topicDetail = topicDetail;
        this.topicNewsList = topicNewsList;
        this.channelBanners = channelBanners;
        this.videos = videos;
        this.itemInfo = itemInfo;
        this.isInTopic = isInTopic;
        this.topNewsVideos = topNewsVideos;
        this.headerStr = headerStr;
        this.isMore = isMore;
        this.isTopNewsItem = isTopNewsItem;
        this.canDelete = canDelete;
        this.topicType = topicType;
        this.showMore = showMore;
        this.topicParentNewsId = topicParentNewsId;
        this.newsSummary = newsSummary;
        this.newsAuthors = newsAuthors;
    }

    public Long getId () {
        return this.id;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public String getFullColumnImgUrl () {

        return this.fullColumnImgUrl;
    }


    public void setFullColumnImgUrl (String fullColumnImgUrl) {

        this.fullColumnImgUrl = fullColumnImgUrl;
    }

    public int getImageCount () {
        return imageCount;
    }

    public void setImageCount (int imageCount) {
        this.imageCount = imageCount;
    }

    public int getContentType () {
        return contentType;
    }

    public void setContentType (int contentType) {
        this.contentType = contentType;
    }

    public int getFromChannel () {
        return this.fromChannel;
    }

    public void setFromChannel (int fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getChannelUniqueId () {
        return this.channelUniqueId;
    }

    public void setChannelUniqueId (String channelId) {
        this.channelUniqueId = channelId;
    }

    public String getChannelName () {
        return this.channelName;
    }

    public void setChannelName (String channelName) {
        this.channelName = channelName;
    }

    public String getShowChannelUniqueId () {
        return this.showChannelUniqueId;
    }

    public void setShowChannelUniqueId (String showChannelUniqueId) {
        this.showChannelUniqueId = showChannelUniqueId;
    }

    public String getNewsId () {
        return this.newsId;
    }

    public void setNewsId (String newsId) {
        this.newsId = newsId;
    }

    public int getNewsSort () {
        return this.newsSort;
    }

    public void setNewsSort (int newsSort) {
        this.newsSort = newsSort;
    }

    public String getNewsTitle () {
        return this.newsTitle;
    }

    public void setNewsTitle (String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTags () {
        return this.newsTags;
    }

    public void setNewsTags (String newsTags) {
        this.newsTags = newsTags;
    }

    public String getLink () {
        return this.link;
    }

    public void setLink (String link) {
        this.link = link;
    }

    public String getAppointCoverImage () {
        return this.appointCoverImage;
    }

    public void setAppointCoverImage (String appointCoverImage) {
        this.appointCoverImage = appointCoverImage;
    }

    public String getLiveUsChatid () {
        return this.liveUsChatid;
    }

    public void setLiveUsChatid (String liveUsChatid) {
        this.liveUsChatid = liveUsChatid;
    }

    public String getLiveHostChatid () {
        return this.liveHostChatid;
    }

    public void setLiveHostChatid (String liveHostChatid) {
        this.liveHostChatid = liveHostChatid;
    }

    public String getLiveReplayUrl () {
        return this.liveReplayUrl;
    }

    public void setLiveReplayUrl (String liveReplayUrl) {
        this.liveReplayUrl = liveReplayUrl;
    }

    public String getTopicUniqueId () {
        return this.topicUniqueId;
    }

    public void setTopicUniqueId (String topicUniqueId) {
        this.topicUniqueId = topicUniqueId;
    }

    public String getLiveUrl () {
        return this.liveUrl;
    }

    public void setLiveUrl (String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public long getVideoDuration () {
        return this.videoDuration;
    }

    public void setVideoDuration (long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getIsVerticalVideo () {
        return this.isVerticalVideo;
    }

    public void setIsVerticalVideo (int isVerticalVideo) {
        this.isVerticalVideo = isVerticalVideo;
    }

    public List<PhotoListBean> getPhotoList () {
        return this.photoList;
    }

    /**
     * Like the other list setters, this keeps the caller's list itself rather than a copy, so
     * later edits to that list show through this bean.
     */
    public void setPhotoList (List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    public TopicDetail getTopicDetail () {
        return this.topicDetail;
    }

    public void setTopicDetail (TopicDetail topicDetail) {
        this.topicDetail = topicDetail;
    }

    public List<TopicChannelNewsBean> getTopicNewsList () {
        return topicNewsList;
    }

    public void setTopicNewsList (List<TopicChannelNewsBean> topicNews) {
        this.topicNewsList = topicNews;
    }

    public int getCanDelete () {
        return canDelete;
    }

    public void setCanDelete (int canDelete) {
        this.canDelete = canDelete;
    }

    public String getHeaderStr () {
        return headerStr;
    }

    public void setHeaderStr (String headerStr) {
        this.headerStr = headerStr;
    }

    /**
     * This pair and getIsMore/setIsMore further down both read and write isMore. If one pair's
     * behaviour changes without the other, the two will disagree.
     */
    public boolean isMore () {
        return isMore;
    }

    public void setMore (boolean more) {
        isMore = more;
    }

    @Override
    public String toString () {
        // Only channel name, news id, title and publish time are printed; nested lists and flags
        // are left out.
        return "ChannelNewsBean{, channelName='" + channelName + '\'' + ", newsId='" + newsId + '\'' + ", newsTitle='" + newsTitle + '\'' + ", publishTime=" + publishTime + '}';
    }

    public boolean getIsMore () {
        return this.isMore;
    }

    public void setIsMore (boolean isMore) {
        this.isMore = isMore;
    }

    @Override
    public int compareTo (ChannelNewsBean o) {
        // Writes one debug line for every comparison, so sorting a long list produces many log
        // lines.
        AppLog.d("ChannelNewsBean", "(int) (o.getPublishTime() -this.getPublishTime()) " + (int) (o.getPublishTime() - this.getPublishTime()));
        // newest first
        return Long.compare(o.getPublishTime(), this.getPublishTime());
    }

    public long getPublishTime () {
        return this.publishTime;
    }

    public void setPublishTime (long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * The first matching test wins, in this order: banners, header, top-news videos, dataMode 6,
     * dataMode 10, topic by topicType, then showType. Reordering the tests changes the layout of
     * any bean that passes more than one, e.g. banners with hasHeader must stay 15.
     */
    @Override
    public int getItemType () {
        if (channelBanners != null && channelBanners.size() > 0) {
            return 15;
        } else if (isHasHeader()) {
            return 16;
        } else {
            // Reached only when there are no banners and no header. The error log runs on every
            // type lookup that lands here.
            if (getTopNewsVideos() != null && getTopNewsVideos().size() > 0) {
                Log.e("ItemPattern06", "getItemType: " + "视频专区");
                return 9;
            } else if (getDataMode() == 6) {
                // getVideos never returns null, so only the size decides here. A dataMode 6 topic
                // with no videos goes on to the video-URL test rather than the topic branch below.
                if (getIsTopic() > 0 && getVideos() != null && getVideos().size() > 0) {
                    return 20;
                } else {
                    // Example: with dataMode 6, not a topic, and videoUrl set, isTopNewsItem 0
                    // gives 10 and the default 1 gives 7. An empty or null videoUrl also gives 7.
                    if (!TextUtils.isEmpty(getVideoUrl())) {
                        if (getIsTopNewsItem() != 0) {
                            return 7;    //直接播放视频
                        } else {
                            return 10;//直接播放视频 没有头部
                        }
                    }
                    return 7;
                }
            } else if (getDataMode() == 10) {
                // dataMode 10 returns before the topic checks, so topicType never matters for it.
                return 6;
            }

            // A topic whose topicType is 4, or any value outside 0, 1, 2, 3, 5 and 6, gets no
            // topic layout and falls through to the showType mapping.
            if (getIsTopic() > 0) {
                if (topicType == 0) {
                    return 12;
                } else if (topicType == 1 || topicType == 6) {
                    //专题列表样式
                    return 13;
                } else if (topicType == 2) {
                    return 17;
                } else if (topicType == 3 || topicType == 5) {
                    return 18;
                }
            }


            // showType 1 to 4 keep their own number, 0 maps to 5 and 5 maps to 8; any other value,
            // negatives included, ends at 0.
            if (getShowType() == 1) {
                return 1;
            } else if (getShowType() == 2) {
                return 2;

            } else if (getShowType() == 3) {
                return 3;

            } else if (getShowType() == 4) {
                return 4;

            } else if (getShowType() == 0) {
                return 5;
            } else if (getShowType() == 5) {
                return 8;
            }

            return 0;
        }
    }

    public int getDataMode () {
        return dataMode;
    }

    public int getHasVideo () {
        return hasVideo;
    }

    public void setHasVideo (int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getVideoUrl () {
        return videoUrl;
    }

    public void setVideoUrl (String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsTopNewsItem () {
        return isTopNewsItem;
    }

    public int getIsLive () {
        return isLive;
    }

    public void setIsLive (int isLive) {
        this.isLive = isLive;
    }

    public int getIsLiveReplay () {
        return isLiveReplay;
    }

    public void setIsLiveReplay (int isLiveReplay) {
        this.isLiveReplay = isLiveReplay;
    }

    public int getIsTopic () {
        return isTopic;
    }

    public void setIsTopic (int isTopic) {
        this.isTopic = isTopic;
    }

    public List<TopNewsVideoListItem> getTopNewsVideos () {
        return topNewsVideos;
    }

    public int getShowType () {
        return showType;
    }

    public void setShowType (int showType) {
        this.showType = showType;
    }

    public void setTopNewsVideos (List<TopNewsVideoListItem> topNewsVideos) {
        this.topNewsVideos = topNewsVideos;
    }

    public void setIsTopNewsItem (int isTopNewsItem) {
        this.isTopNewsItem = isTopNewsItem;
    }

    public void setDataMode (int dataMode) {
        this.dataMode = dataMode;
    }

    /**
     * The icon is chosen from dataMode, not topicType: 5, 6 and 10 each have a drawable, and every
     * other value, 0 included, gets the fallback.
     */
    public int getTopicTypeImage () {
        switch (dataMode) {
            case 6:
                return R.drawable.res_3icon_119;
            case 5:
                return R.drawable.res_3icon_121;
            case 10:
                return R.drawable.res_3icon_120;
            default:
                return R.drawable.res_3icon_118;
        }
    }

    public int getLiveState () {
        return liveState;
    }

    public void setLiveState (int liveState) {
        this.liveState = liveState;
    }

    public long getLiveStartTime () {
        return liveStartTime;
    }

    public void setLiveStartTime (long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * Reads the same field as isHasHeader, which is the one getItemType uses.
     */
    public boolean getHasHeader () {
        return hasHeader;
    }
}
