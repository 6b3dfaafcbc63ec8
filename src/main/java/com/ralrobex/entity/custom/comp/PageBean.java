/*
 * Describes one page as delivered for display: identity and channel data, a list of GroupBean
 * groups that can each page on their own, pop-up and ad flags, top-area styling through
 * PageTopParamsBean, baseline text and topic info. Beyond plain accessors, it derives booleans
 * from stored values: int flags equal to 1, exact style and visibility strings, a status bar color
 * name, and a fixed id pair for one channel page. Public fields hold refresh and cache state
 * outside the accessors. Because it implements Serializable, every non-transient field type it
 * holds must also be serializable for the object to serialize.
 */
package com.ralrobex.entity.custom.comp;

import android.text.TextUtils;

import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.pop.PopUpsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageBean implements Serializable {
    /**
     * 页面id
     */
    private String id;

    /**
     * 版块名
     */
    private String name;

    /**
     * Set and read only through its accessors. Nothing here checks it against the channel id
     * inside channelInfo.
     */
    private String level1ChannelId;

    /**
     * 版块描述
     */
    private String description;

    /*
     * 当前版块的频道信息
     * @see ChannelInfoBean
     */
    private ChannelInfoBean channelInfo;

    /**
     * 版块页面类型
     */
    private String pageType;

    /**
     * 是否有广告信息：1-是
     */
    private int hasAdInfo;

    /**
     * 是否显示弹窗：1-展示 {@link #getPopUps()}
     */
    private int hasPopUp;

    /**
     * 首页/频道页 顶部类型
     */
    private int pageTopType;

    /**
     * 弹屏的详情列表
     */
    private List<PopUpsBean> popUps;

    /**
     * 首页/频道页 顶部样式参数
     */
    private PageTopParamsBean pageTopParams;

    /**
     * 分组数量
     */
    private int groupTotalNum = 0;

    /**
     * 版块下分组列表(每个分组可支持分页)
     */
    private List<GroupBean> groups = new ArrayList<GroupBean>();

    /**
     * 页面配置的刷新时间
     */
    private long refreshTime;
    /**
     * 是否是本地缓存数据
     */
    public boolean isLocalCache = false;
    /**
     * needRefresh, moreRefresh and pageInforRefresh are public flags that start false. No method
     * in this class reads or sets them.
     */
    public boolean needRefresh = false;
    public boolean moreRefresh = false;
    /**
     * The compListSize field below is likewise a plain public int that defaults to 0. It is not
     * recomputed from groups or from GroupBean.compListSize.
     */
    public boolean pageInforRefresh = false;
    /**
     * 组件列表数量
     */
    public int compListSize = 0;

    /**
     * 页面样式："0" 为清新样式
     */
    private String pageStyle = null;

    /**
     * 频道页背景图
     */
    private String backgroundImgUrl;

    /**
     * 版块主色调
     */
    private String backgroundColor;

    /**
     * 版块标题文字颜色
     */
    private String titleColor;

    /**
     * 页面左侧返回图标地址
     */
    private String backIconUrl;

    /**
     * 顶部栏分享图标地址
     */
    private String shareIconUrl;

    /**
     * 状态栏颜色
     */
    private String statusBarColor;

    /**
     * 赋能版块logo图片
     **/
    private String mainLogoImgUrl;

    /**
     * 上拉版块logo图片
     */
    private String pushupLogoImgUrl;

    /**
     * 基线文字提示
     */
    private String baselineCopywriting;

    /**
     * 基线文字显示
     */
    private String baselineShow;

    /**
     * 基线文字颜色
     */
    private String baselineColor;

    /**
     * 角标广告
     */
    private AdvsRuleBean cornersAdv;

    /**
     * 话题详情，当前版块的话题详情，包括名称等
     */
    private TopicInfoBean topicInfo;

    /**
     * Returns true only when channelInfo is present, the page id equals "10101" and the channel id
     * equals "1101". The null check runs first, so getChannelId is never called on a null
     * channelInfo. The constant-first equals calls yield false instead of failing when either id
     * is null.
     */
    public boolean isAudioChannelPage() {
        return getChannelInfo() != null && "10101".equals(getId())
                && "1101".equals(getChannelInfo().getChannelId());
    }

    public String getBackIconUrl() {
        return backIconUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public String getBaselineColor() {
        return baselineColor;
    }

    public String getBaselineCopywriting() {
        return baselineCopywriting;
    }

    /**
     * Alias of getBaselineCopywriting: both read baselineCopywriting, and setBaselineHint writes
     * that same field.
     */
    public String getBaselineHint() {
        return baselineCopywriting;
    }

    public String getBaselineShow() {
        return baselineShow;
    }

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public AdvsRuleBean getCornersAdv() {
        return cornersAdv;
    }

    public String getDescription() {
        return description;
    }

    public int getGroupTotalNum() {
        return groupTotalNum;
    }

    /**
     * Returns the live list. It starts as an empty ArrayList, but setGroups stores whatever it
     * receives, including null, so this can then return null.
     */
    public List<GroupBean> getGroups() {
        return groups;
    }

    public int getHasAdInfo() {
        return hasAdInfo;
    }

    public int getHasPopUp() {
        return hasPopUp;
    }

    public String getId() {
        return id;
    }

    public String getLevel1ChannelId() {
        return level1ChannelId;
    }

    public String getMainLogoImgUrl() {
        return mainLogoImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPageStyle() {
        return pageStyle;
    }

    public PageTopParamsBean getPageTopParams() {
        return pageTopParams;
    }

    public int getPageTopType() {
        return pageTopType;
    }

    public String getPageType() {
        return pageType;
    }

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public String getPushupLogoImgUrl() {
        return pushupLogoImgUrl;
    }

    /**
     * Reads 0 when never set, and the value is returned exactly as stored.
     */
    public long getRefreshTime() {
        return refreshTime;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public TopicInfoBean getTopicInfo() {
        return topicInfo;
    }

    /**
     * True only for the exact text "0". The default null pageStyle and any other value, such as
     * "1", give false.
     */
    public boolean isFreshStartStyle() {
        return "0".equals(pageStyle);
    }

    /**
     * Only 1 counts as yes: the default 0 and any other number, such as 2, give false. isHasPopUp
     * applies the same rule to hasPopUp.
     */
    public boolean isHasAdInfo() {
        return hasAdInfo == 1;
    }

    public boolean isHasPopUp() {
        return hasPopUp == 1;
    }

    /**
     * True only when baselineShow is exactly "1". Null, "0" or any other text gives false.
     */
    public boolean isShowBaseline() {
        return "1".equals(baselineShow);
    }

    public void setBackIconUrl(String backIconUrl) {
        this.backIconUrl = backIconUrl;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public void setBaselineColor(String baselineColor) {
        this.baselineColor = baselineColor;
    }

    public void setBaselineCopywriting(String baselineCopywriting) {
        this.baselineCopywriting = baselineCopywriting;
    }

    public void setBaselineHint(String baselineHint) {
        this.baselineCopywriting = baselineHint;
    }

    public void setBaselineShow(String baselineShow) {
        this.baselineShow = baselineShow;
    }

    public void setChannelInfo(ChannelInfoBean channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setCornersAdv(AdvsRuleBean cornersAdv) {
        this.cornersAdv = cornersAdv;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupTotalNum(int groupTotalNum) {
        this.groupTotalNum = groupTotalNum;
    }

    /**
     * Stores the given reference without copying it and without updating groupTotalNum or
     * compListSize.
     */
    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    public void setHasAdInfo(int hasAdInfo) {
        this.hasAdInfo = hasAdInfo;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel1ChannelId(String level1ChannelId) {
        this.level1ChannelId = level1ChannelId;
    }

    public void setMainLogoImgUrl(String mainLogoImgUrl) {
        this.mainLogoImgUrl = mainLogoImgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageStyle(String pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setPageTopParams(PageTopParamsBean pageTopParams) {
        this.pageTopParams = pageTopParams;
    }

    public void setPageTopType(int pageTopType) {
        this.pageTopType = pageTopType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    public void setPushupLogoImgUrl(String pushupLogoImgUrl) {
        this.pushupLogoImgUrl = pushupLogoImgUrl;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTopicInfo(TopicInfoBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    /**
     * 状态栏颜色是否为白色
     *
     * @return 白色：true
     */
    public boolean statusBarColorFlag() {
        // TextUtils.isEmpty covers both null and "", so an unset color returns false before any
        // comparison.
        if (TextUtils.isEmpty(statusBarColor)) return false;
        // The comparison is exact and case-sensitive: only "white" gives true, while "black",
        // "White" or a hex value such as "#FFFFFF" all end in false.
        if ("black".equals(statusBarColor)) {
            return false;
        } else if ("white".equals(statusBarColor)) {
            return true;
        } else {
            return false;
        }
    }
}
