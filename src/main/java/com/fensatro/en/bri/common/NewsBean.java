/*
 * Holds one news item for a list and for Java serialization, with getters that turn null strings
 * into "" and null lists into new empty lists. getItemType implements the adapter library's
 * MultiItemEntity: obtainItemType derives a raw type from contentType, topicType and appStyle, and
 * an optional ItemTypeRedirect may then replace it. getTopicTypeImage, getPicFromCover and
 * getImageThumb read the same fields to pick an icon, an image rule and a thumbnail URL. Equality
 * and hashing use only newsId, so two beans with different content but the same id count as one
 * item.
 */
package com.fensatro.en.bri.common;

import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.help.ItemTypeRedirect;
import com.fensatro.en.common.ChannelSectionType;
import com.fensatro.en.common.bean.CoverInfoBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.zenmero.en.base_module.util.ArrayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewsBean implements Serializable, MultiItemEntity {
    /**
     * Java serialization compares this value when reading an object back. A non-null field whose
     * type is not Serializable, including itemTypeRedirect or any nested bean, makes writing the
     * object throw.
     */
    static final long serialVersionUID = 42L;
    private List<PictureBean> pictures;
    private String channelId;
    private List<VideoBean> videos;
    private LiveBean live;
    private List<NewsBean> relatedNews;
    private String topicNewsId;
    private NewsLoadMoreBean contents;//加载更多
    private ItemInfoBean itemInfo;
    private CoverInfoBean coverInfo;

    private String newsId;//doc ID
    private int subCnt;
    private String title;//标题
    private String content;//主要内容
    private String introduction;//简介
    private String cover;//新闻封面图
    private String author;//作者信息
    private String source;//来源信息
    private String sourceUrl;//来源链接
    private long publishTime;//发布时间
    private int pictureCnt;

    /**
     * A null id comes back as "", so callers can compare it without a null check but cannot tell
     * unset from empty.
     */
    public String getTopicNewsId() {
        return topicNewsId == null ? "" : topicNewsId;
    }

    public void setTopicNewsId(String topicNewsId) {
        this.topicNewsId = topicNewsId;
    }

    private boolean hasVideo;
    private String topicTag;

    public String getTopicTag() {
        // The default text is used only for null; an explicitly set "" is returned as "".
        return topicTag == null ? "Special Report" : topicTag;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Leaves every field null, zero or false; the null-safe getters let such an empty bean still
     * be shown or compared.
     */
    public NewsBean(){};

    /**
     * Copies every argument as given, with no null replacement, and leaves itemTypeRedirect null.
     * Several neighbouring int parameters, such as contentType, appStyle, topicType and subCnt,
     * share a type, so swapping two of them still compiles but changes the item type.
     */
    public NewsBean(Long id, List<PictureBean> pictures, String channelId, List<VideoBean> videos, LiveBean live, List<NewsBean> relatedNews, ItemInfoBean itemInfoBean, CoverInfoBean coverInfoBean, String topicNewsId, NewsLoadMoreBean contents, String newsId, int contentType, int appStyle, int topicType, int subCnt, String title, String content, String introduction, String cover, String author, String source, String sourceUrl, long publishTime, int pictureCnt, String tags, boolean hasMore, String link, String topicId, String channelName, int isOneBeltOneRoad, long modifyTime, boolean hasVideo, String topicTag, boolean showMore, int special, int specialNum, int fixedNum, int topNewsNum, int original) {
        this.id = id;
        this.pictures = pictures;
        this.channelId = channelId;
        this.videos = videos;
        this.live = live;
        this.relatedNews = relatedNews;
        this.itemInfo = itemInfoBean;
        this.coverInfo = coverInfoBean;
        this.topicNewsId = topicNewsId;
        this.contents = contents;
        this.newsId = newsId;
        this.contentType = contentType;
        this.appStyle = appStyle;
        this.topicType = topicType;
        this.subCnt = subCnt;
        this.title = title;
        this.content = content;
        this.introduction = introduction;
        this.cover = cover;
        this.author = author;
        this.source = source;
        this.sourceUrl = sourceUrl;
        this.publishTime = publishTime;
        this.pictureCnt = pictureCnt;
        this.tags = tags;
        this.hasMore = hasMore;
        this.link = link;
        this.topicId = topicId;
        this.channelName = channelName;
        this.isOneBeltOneRoad = isOneBeltOneRoad;
        this.modifyTime = modifyTime;
        this.hasVideo = hasVideo;
        this.topicTag = topicTag;
        this.showMore = showMore;
        this.special = special;
        this.specialNum = specialNum;
        this.fixedNum = fixedNum;
        this.topNewsNum = topNewsNum;
        this.original = original;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getIsOneBeltOneRoad() {
        return isOneBeltOneRoad;
    }

    public void setIsOneBeltOneRoad(int isOneBeltOneRoad) {
        this.isOneBeltOneRoad = isOneBeltOneRoad;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTopicId() {
        return topicId == null ? "" : topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    private boolean showMore;//是否显示更多
    private int special;
    private int specialNum;
    private int fixedNum;
    private int topNewsNum;
    private int original;//是否为原创(1是，0不是)

    public String getTags() {
        return tags == null ? "" : tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    private String tags;
    private boolean hasMore;
    /**
     * Boxed Long, and getId returns it unchanged, so unlike the string getters it can be null.
     */
    private Long id;
    private String link;
    private long modifyTime;
    private String topicId;
    private String channelName;
    private int isOneBeltOneRoad;

    public NewsLoadMoreBean getContents() {
        return contents;
    }

    public void setContents(NewsLoadMoreBean contents) {
        this.contents = contents;
    }

    /**
     * When the field is null this returns a fresh list each call, so adding to it stores nothing;
     * use setPictures to keep items. getRelatedNews and getVideos behave the same way.
     */
    public List<PictureBean> getPictures() {
        return pictures == null ? new ArrayList<PictureBean>() : pictures;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<NewsBean> getRelatedNews() {
        return relatedNews == null ? new ArrayList<NewsBean>() : relatedNews;
    }

    public void setRelatedNews(List<NewsBean> relatedNews) {
        this.relatedNews = relatedNews;
    }

    public String getNewsId() {
        return newsId == null ? "" : newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getSubCnt() {
        return subCnt;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceUrl() {
        return sourceUrl == null ? "" : sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Optional hook set through setItemTypeRedirect; while it is null getItemType returns the raw
     * type from obtainItemType.
     */
    private ItemTypeRedirect itemTypeRedirect;

    /**
     * 根据 contentType、topicType 和 appStyle 得出列表项类型，可由 itemTypeRedirect 重定向
     */
    @Override
    public int getItemType() {
        // For example, contentType 7 with topicType 2 gives 17 here, and a redirect that accepts
        // 17 may swap in a different type.
        int itemType = obtainItemType();
        // The redirect is asked for a replacement only when needRedirect accepts the raw type;
        // otherwise the raw type stands.
        if (itemTypeRedirect != null && itemTypeRedirect.needRedirect(itemType)) {
            itemType = itemTypeRedirect.redirectItemType(itemType);
        }
        // Runs on every call and builds a log string each time, so it runs as often as getItemType
        // is called.
        AppLog.e("onlike","result itemType = " + ChannelSectionType.itemTypeInfo(itemType));

        return itemType;
    }

    public int getContentType() {
        return contentType;
    }

    public List<VideoBean> getVideos() {
        return videos == null ? new ArrayList<>() : videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public int getTopicType() {
        return topicType;
    }

    public int getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(int appStyle) {
        this.appStyle = appStyle;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    private int contentType;
    private int appStyle;
    private int topicType;


    /**
     * contentType is checked first and wins over appStyle: contentType 6 returns 7 and contentType
     * 10 returns 6 whatever appStyle is. Only when no contentType branch returns do the appStyle
     * checks run, and a value matching none of them gives 0, such as contentType 1 with appStyle
     * 9.
     */
    private int obtainItemType() {
        if (this.getContentType() == 6) {
            return 7;//信息图
        }
        if (this.getContentType() == 10) {
            return 6;//图集
        }
        if (this.getContentType() == 7) {//合集
            // getTopicType() and the topicType field read below return the same value, so mixing
            // them here does not change the result.
            if (getTopicType() == 0) {
                return 12;//专题
            }
            // With contentType 7 and a topicType outside 0 to 6, no branch here returns and
            // control falls through to appStyle; contentType 7, topicType 9 and appStyle 2 gives
            // 2.
            if (topicType == 1 || topicType == 6) {
                return 13;//集合
            }
            if (topicType == 2) {
                return 17;//投票评选
            }
            if (topicType == 3 || topicType == 5) {
                return 18;//Live 集合
            }
            if (topicType == 4) {
                return 19;//Multivideo 集合
            }
        }
        if (this.getAppStyle() == 1) {
            return 1;//图左
        }
        if (this.getAppStyle() == 2) {
            return 2;//图右
        }
        if (this.getAppStyle() == 3) {
            return 3;//图下
        }
        if (this.getAppStyle() == 4) {
            return 4;//三图
        }
        // appStyle 0, the default for an unset int, gives 5, so a bean with no style and an
        // ordinary contentType still gets a real layout type instead of 0.
        if (this.getAppStyle() == 0) {
            return 5;
        }
        if (this.getAppStyle() == 5) {
            return 8;//全封面
        }
        return 0;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getHasVideo() {
        return hasVideo;
    }

    /**
     * Depends on contentType alone: 6, 10 and 5 each map to their own drawable, and every other
     * value, 7 included, gets the default one.
     */
    public int getTopicTypeImage() {
        switch (getContentType()) {
            case 6:
                return R.drawable.res_3icon_119;

            case 10:
                return R.drawable.res_3icon_120;

            case 5:
                return R.drawable.res_3icon_121;

            default:
                return R.drawable.res_3icon_118;
        }
    }

    /**
     * Reads the same fields as obtainItemType. For example, contentType 1 with appStyle 2 gives
     * true, and contentType 1 with appStyle 3 gives false.
     */
    public boolean getPicFromCover() {
        //使用第一张图或者使用封面图
        return getContentType() == 7 || getAppStyle() == 1 ||
                getAppStyle() == 2 || getAppStyle() == 5;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public int getFixedNum() {
        return fixedNum;
    }

    public void setFixedNum(int fixedNum) {
        this.fixedNum = fixedNum;
    }

    public int getTopNewsNum() {
        return topNewsNum;
    }

    public void setTopNewsNum(int topNewsNum) {
        this.topNewsNum = topNewsNum;
    }

    public int getOriginal() {
        return original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public boolean getShowMore() {
        return showMore;
    }

    @Override
    public boolean equals(Object object) {
        // Reference equality is checked first, so a bean always equals itself.
        if (this == object) return true;

        if (!(object instanceof NewsBean)) return false;

        NewsBean bean = (NewsBean) object;
        // Compares through getNewsId, so a null id and "" are equal, and so are any two beans
        // whose ids are both unset.
        return getNewsId().equals(bean.getNewsId());
    }

    @Override
    public int hashCode() {
        // Hashes the same value equals compares, which keeps the two consistent. Changing newsId
        // after the bean is put in a HashSet or used as a HashMap key leaves it under its old
        // hash, where lookups no longer find it.
        return Objects.hash(getNewsId());
    }

    public ItemInfoBean getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfoBean itemInfo) {
        this.itemInfo = itemInfo;
    }

    public CoverInfoBean getCoverInfo() {
        return coverInfo;
    }

    public void setCoverInfo(CoverInfoBean coverInfo) {
        this.coverInfo = coverInfo;
    }

    public ItemTypeRedirect getItemTypeRedirect() {
        return itemTypeRedirect;
    }

    public void setItemTypeRedirect(ItemTypeRedirect itemTypeRedirect) {
        this.itemTypeRedirect = itemTypeRedirect;
    }

    /**
     * Tries each source in turn and stops at the first non-empty one: cover, then coverInfo's
     * cover URL, then the first picture's URL, else "". For example, with cover null and coverInfo
     * holding "x", the result is "x"; with both empty and two pictures, the result is the first
     * picture's URL.
     */
    public String getImageThumb() {
        String url = "";

        try {
            url = getCover();
            if (TextUtils.isEmpty(url)) {
                if (getCoverInfo() != null && !TextUtils.isEmpty(getCoverInfo().getCoverUrl())) {
                    url = getCoverInfo().getCoverUrl();
                } else if (!ArrayUtil.isEmpty(getPictures())) {
                    url = getPictures().get(0).getUrl();
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }
}
