/*
 * Holds one item of a column's content as a plain bean: identity, title, style, media and tracking
 * fields are set and read through accessors. A few methods derive decisions from the stored
 * fields: whether to show the title or the more button, whether two items are the same by objectId
 * and compId, whether a live item can be played, and whether the item is audio. slideShowToBean
 * copies a slide entry onto the bean and overwrites only the fields it maps. Cover size and image
 * height come from ImageBean.
 */
package com.ralrobex.entity.custom.content;

import android.text.TextUtils;

import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.AudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目内容Body
 */

public class ContentBean extends ImageBean {

    /**
     * Numeric code kept as text: isLiveRunningOrEnd parses it and tests for 2, isAudioContentData
     * tests for 13, and isListenerPage compares it with "11" as a string.
     */
    private String objectType;
    private String objectId;
    private String extra;
    private String objectLevel;
    /**
     * Package-private, unlike most fields, so classes in this package can read it without the
     * accessor.
     */
    String isRecommend;
    private String itemId;
    private String itemType;
    private String newsTitle;

    /*
     * 标题的颜色
     * */
    private String newsTitleColor;

    private String newsAuthor;
    /**
     * Read by getManuscriptImageUrl, which takes only the first entry.
     */
    private List<ManuscriptImageBean> fullColumnImgUrls;
    private List<SlideShows> slideShows;

    private String appStyle;
    private String bottomNavId;
    /**
     * Starts empty rather than null, so a read before any set returns a non-null string.
     */
    private String appStyleImages = "";
    /**
     * pageId is one of the three values isListenerPage matches, and compId is the second half of
     * the key built by getUniqueValueByContent.
     */
    private String pageId;
    private String compId;
    /*
     * 摘要
     * */
    private String newsSummary;
    private String newsSubTitle;

    /**
     * 发布时间
     */
    private String publishTime;

    private String photoNum;
    /**
     * Only 1 makes isShowMore return true. Because the default is 1, an item whose data never sets
     * this field still reports more.
     */
    private int hasMore = 1;

    private int recommend;

    /**
     * Defaults to 0, so isManualDataInRecommendPage stays false until this field is set to 1.
     */
    private int sourceInterfaceVal = 0;

    private String sceneId;
    /**
     * 视频信息，如果是视频会有这个字段
     */
    private VideoInfo videoInfo;
    /**
     * 直播信息，如果是直播会有这个字段
     */
    private LiveInfo liveInfo;

    /**
     * 新闻分享信息，如果是新闻会有这个字段
     */
    private ShareInfo shareInfo;

    /** 是否展示引导标签 */
    public boolean openTag = true;

    /** 是否隐藏所属频道 */
    public boolean hideTagChannelName = false;

    /**
     * 标题
     */
    public String newsTitleTemp;

    public String pushUnqueId;

    public String compObjectId;
    public String compObjectLevel;

    public String loadImageUrl = null;

    /**
     * 为 "1" 时展示标题
     */
    private String titleShowPolicy;

    /**
     * 专题频道容器是否需要展示 title :  0 不需要展示  1 需要展示
     */
    private int topicTitleShow;

    /**
     * 专题模板
     */
    private String topicTemplate;

    /**
     * 专题信息
     */
    private TopicInfoBean topicInfoBean;

    /**
     * 所在的频道模板
     */
    private String channelTemplate;

    /**
     * 是否当前政治版块
     * 1是 0否
     */
    private int currentPoliticsFlag;

    /**
     * 频道信息
     */
    private ChannelInfoBean channelInfoBean;

    private String keyWords;
    private String coverType;
    private String linkUrl;
    private int jumpObjectType;
    /**
     * Starts as an empty list, but setAudioList can replace it with null, so haveAudioContent
     * checks for null before calling size.
     */
    private List<AudioInfo> audioList = new ArrayList<>();
    private String traceId;
    private String traceInfo;
    private String localFieldReadState;
    private MainChannel mainChannel;

    /**
     * Public index for audioList that starts at 0; no method here reads it or bounds it.
     */
    public int audioListIndex = 0;

    /**
     * 是否埋点
     */
    public boolean exposure = false;

    private String axisColor;
    private String fromPage;

    /**
     * 专题下子类模板
     */
    private String  topicLineTyPe;

    /**
     * 是否展示标题
     *
     * @return 是 or 否
     */
    public boolean showTitleView() {
        // Only the exact string "1" shows the title; null, "" or " 1" all give false. Calling
        // equals on the literal keeps a null field from throwing.
        return "1".equals(titleShowPolicy);
    }


    /**
     * 统一通过内容objectId+compId
     *
     * @param contentBean 内容
     * @return objectId-compId
     */
    public String getUniqueValueByContent(ContentBean contentBean) {
        // Builds the key from the argument, not from this bean. StringBuffer appends a null id as
        // the text "null": objectId "42" with compId null gives "42-null", and two items that both
        // lack ids get the same key, "null-null".
        return new StringBuffer().append(contentBean.getObjectId()).append("-").append(contentBean.getCompId()).toString();
    }

    /**
     * 判断是否一个内容
     */
    public boolean isSameContent(ContentBean oldData, ContentBean newData) {
        // A null on either side is never the same content, even when both sides are null.
        if (oldData == null || newData == null) {
            return false;
        }
        // Equal only when objectId and compId both match as text; e.g. "7-3" and "7-4" differ
        // because compId differs.
        return getUniqueValueByContent(oldData).equals(getUniqueValueByContent(newData));
    }


    /**
     * @return sourceInterfaceVal 为 1 且 recommend 为 0 时为 true
     */
    public boolean isManualDataInRecommendPage() {
        // True only for the pair sourceInterfaceVal 1 and recommend 0; 1/0 gives true, while 1/1
        // and 0/0 give false.
        return getSourceInterfaceVal() == 1 && recommend == 0;
    }

    /**
     * 直播内容（objectType 为 2）是否正在直播并有直播地址，或已结束并有回放地址
     */
    public boolean isLiveRunningOrEnd() {
        // isEmpty screens out only null and "". parseInt still throws NumberFormatException on
        // other non-numeric text, and this method does not catch it.
        if (!TextUtils.isEmpty(getObjectType()) && 2 == Integer.parseInt(getObjectType())) {
            if (getLiveInfo() != null) {
                LiveInfo liveInfo = getLiveInfo();
                // A running live counts only with a non-empty live URL, and an ended live only
                // with a non-empty replay URI. Any other state, or a matching state whose URL is
                // missing, falls through to false. States are matched case-sensitively, and
                // calling equals on the constant keeps a null state from throwing.
                boolean liveRunning = ContentTypeConstant.LIVE_RUNNING.equals(liveInfo.getLiveState()) && !TextUtils.isEmpty(liveInfo.getLiveUrl());
                boolean liveEnd = ContentTypeConstant.LIVE_END.equals(liveInfo.getLiveState()) && !TextUtils.isEmpty(liveInfo.getReplayUri());
                if (liveRunning || liveEnd) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * 是否为声音主页
     */
    public boolean isListenerPage() {
        // All three values must match as strings; comparing on the literals lets any of them be
        // null.
        return "10101".equals(pageId) && "1101".equals(objectId) && "11".equals(objectType);
    }

    public boolean isShowMore() {
        // Any value other than 1, including 0, 2 or a negative number, hides more.
        return hasMore == 1;
    }

    /**
     * Copies seven fields from a slide entry and maps the slide's newsId to objectId; the bean's
     * other fields keep their values. A null argument throws NullPointerException on the first
     * getter.
     */
    public void slideShowToBean(SlideShows shows) {
        setNewsTitle(shows.getNewsTitle());
        setObjectType(shows.getObjectType());
        setObjectId(shows.getNewsId());
        setPublishTime(shows.getPublishTime());
        setObjectLevel(shows.getObjectLevel());
        setLinkUrl(shows.getLinkUrl());
        setPageId(shows.getPageId());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Declared after its accessors; it is false until setChecked runs.
     */
    private boolean checked;

    public void setChannelTemplate(String channelTemplate) {
        this.channelTemplate = channelTemplate;
    }

    public void setCurrentPoliticsFlag(int currentPoliticsFlag) {
        this.currentPoliticsFlag = currentPoliticsFlag;
    }

    public int getCurrentPoliticsFlag() {
        return currentPoliticsFlag;
    }

    public boolean isCurrentPoliticsFlag() {
        // Compares the raw int with 1, so 0 and any other value both read as false.
        return 1 == currentPoliticsFlag;
    }

    public String getAppStyle() {
        return appStyle;
    }

    public String getBottomNavId() {
        return bottomNavId;
    }

    public void setBottomNavId(String bottomNavId) {
        this.bottomNavId = bottomNavId;
    }

    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioInfo> audioList) {
        this.audioList = audioList;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }


    public String getAppStyleImages() {
        return appStyleImages;
    }

    public void setAppStyleImages(String appStyleImages) {
        this.appStyleImages = appStyleImages;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getNewsTitle() {

        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTitleColor() {
        return newsTitleColor;
    }

    public void setNewsTitleColor(String newsTitleColor) {
        this.newsTitleColor = newsTitleColor;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    public List<ManuscriptImageBean> getFullColumnImgUrls() {
        return fullColumnImgUrls;
    }

    public void setFullColumnImgUrls(List<ManuscriptImageBean> fullColumnImgUrls) {
        this.fullColumnImgUrls = fullColumnImgUrls;
    }

    public ManuscriptImageBean getManuscriptImageUrl(){
        // Returns null for a null or empty list instead of failing on get(0), so callers must
        // handle null.
        if (fullColumnImgUrls != null && fullColumnImgUrls.size() > 0){
            return fullColumnImgUrls.get(0);
        } else {
            return null;
        }
    }

    public List<SlideShows> getSlideShows() {
        return slideShows;
    }

    public void setSlideShows(List<SlideShows> slideShows) {
        this.slideShows = slideShows;
    }


    public String getNewsSummary() {
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public String getNewsSubTitle() {
        return newsSubTitle;
    }

    public void setNewsSubTitle(String newsSubTitle) {
        this.newsSubTitle = newsSubTitle;
    }


    public String getObjectId() {

        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectLevel() {
        return objectLevel;
    }

    public void setObjectLevel(String objectLevel) {
        this.objectLevel = objectLevel;
    }

    public String getObjectType() {
        return this.objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setSourceInterfaceVal(int sourceInterfaceVal) {
        this.sourceInterfaceVal = sourceInterfaceVal;
    }

    public int getSourceInterfaceVal() {
        return sourceInterfaceVal;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * 判断是否是声音内容数据
     */
    public boolean haveAudioContent() {
        // A non-null videoInfo alone makes this true, even when audioList is empty. Otherwise a
        // non-empty audioList is needed, and a null list gives false.
        if (getVideoInfo() != null) {
            return true;
        }
        if (getAudioList() != null && getAudioList().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * objectType 为 13 时是音频内容
     */
    public boolean isAudioContentData() {
        // null returns false early. Other unparsable text such as "" or "abc" is caught, logged
        // and also gives false, so only a value that parses to 13 gives true ("13" or "013" does,
        // " 13" does not).
        if (null == objectType) {
            return false;
        }
        try {
            return 13 == Integer.parseInt(objectType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getJumpObjectType() {
        return jumpObjectType;
    }

    public void setJumpObjectType(int jumpObjectType) {
        this.jumpObjectType = jumpObjectType;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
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

    public String getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(String axisColor) {
        this.axisColor = axisColor;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public MainChannel getMainChannel() {
        return mainChannel;
    }

    public void setMainChannel(MainChannel mainChannel) {
        this.mainChannel = mainChannel;
    }

    public int getTopicTitleShow() {
        return topicTitleShow;
    }

    public void setTopicTitleShow(int topicTitleShow) {
        this.topicTitleShow = topicTitleShow;
    }

    public String getTopicTemplate() {
        return topicTemplate;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    public TopicInfoBean getTopicInfoBean() {
        return topicInfoBean;
    }

    public void setTopicInfoBean(TopicInfoBean topicInfoBean) {
        this.topicInfoBean = topicInfoBean;
    }

    public String getTitleShowPolicy() {
        return titleShowPolicy;
    }

    public void setTitleShowPolicy(String titleShowPolicy) {
        this.titleShowPolicy = titleShowPolicy;
    }

    public String getParentAppStyle() {
        return parentAppStyle;
    }

    public void setParentAppStyle(String parentAppStyle) {
        this.parentAppStyle = parentAppStyle;
    }

    private String parentAppStyle;

    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public void setChannelInfoBean(ChannelInfoBean channelInfoBean) {
        this.channelInfoBean = channelInfoBean;
    }

    public String getLocalFieldReadState() {
        return localFieldReadState;
    }

    public void setLocalFieldReadState(String localFieldReadState) {
        this.localFieldReadState = localFieldReadState;
    }

    public String getChannelTemplate() {
        return channelTemplate;
    }

    public void setTopicLineTyPe(String topicLineTyPe) {
        this.topicLineTyPe = topicLineTyPe;
    }

    public String getTopicLineTyPe() {
        return topicLineTyPe;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
