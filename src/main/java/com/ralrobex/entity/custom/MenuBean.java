/*
 * Describes one menu or navigation entry on top of ItemBean. It holds a title, icon URLs and
 * colors for normal, selected, night and immersive looks, local icon ints, page data and a
 * topStyle code. Two flags, showSearch and hasNavBar, are derived lazily from the JSON string
 * returned by the inherited getExtraData. The first call to hasNavBar or isShowSearch that parses
 * successfully caches the result as a MasterObjectData. type and topStyle are string codes tested
 * by small predicate methods. Several accessors use other names than their fields: getTitle for
 * name, getNavId for id, getNormalIcon for icon and getSelIcon for iconC.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.channel.SectionNavBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class MenuBean extends ItemBean {
    /**
     * Keys looked up in the parsed extra data. Each flag is true only when its key's string value
     * equals "1".
     */
    private static final String HAVE_NAV_BAR_KEY = "haveTopNav";
    private static final String HAVE_SEARCH_KEY = "haveSearch";
    private boolean grayFlag = false;
    private String icon;
    private String id;
    private String iconC;
    private boolean showSearch;
    private boolean hasNavBar;
    private String name;
    private String nameColor;
    private String nightBackgroundColor;
    private String nightIconCUrl;
    private String summary;
    private int topMargin;
    private String nightIconUrl;
    private String nightNameCColor;
    private String nightNameColor;
    private String type;
    private String pageId;
    private String pageType;

    private int programType;

    private PageBean pageInfor;

    /**
     * Cache of the parsed extra data. A non-null value means parsing has already succeeded, and
     * later calls skip it.
     */
    private MasterObjectData extraDataMap;

    private String nameCColor;
    private String rightIconUrl;
    private String immersiveIconCUrl;
    private String immersiveIconUrl;
    private String immersiveNameColor;
    private String immersiveNameCColor;
    private int localIcon;
    private int localIconC;
    private int localImmerseIcon;
    private int localImmerseIconC;
    private String topicTemplate;
    private String topStyle;

    private SimpleTabBean.MenuData menuData;
    private SectionNavBean sectionNav;
    /**
     * Public fields with no accessors, read and written directly by callers.
     */
    public String jumpChannelId;
    public int errorCode;

    /**
     * Parses at most once per successful result, because a non-null cache returns early. If
     * getExtraData is null or the conversion yields null, nothing usable is cached, so each later
     * flag call tries again. In that case the flags keep their current values: false by default,
     * or whatever setHasNavBar stored.
     */
    private void parseExtraDataMap() {
        if (extraDataMap != null) return;
        if (getExtraData() == null) return;
        // 先去掉反斜杠再解析
        MasterObjectData extraDataMap = JsonUtils.convertJsonToObject(getExtraData().replace("\\", ""), MasterObjectData.class);
        // The result is cached before the null check. A null conversion therefore leaves the cache
        // null, and the next call parses again.
        this.extraDataMap = extraDataMap;
        if (extraDataMap == null) return;
        // Example: extra data {"haveSearch":"1","haveTopNav":"0"} gives showSearch true and
        // hasNavBar false. Any other value, or a missing key, gives false.
        this.showSearch = StringUtils.isEqual(extraDataMap.getString(HAVE_SEARCH_KEY), "1");
        // This overwrites hasNavBar, so a value set through setHasNavBar before the first
        // successful parse is lost. After that, setHasNavBar sticks, because parsing never runs
        // again.
        this.hasNavBar = StringUtils.isEqual(this.extraDataMap.getString(HAVE_NAV_BAR_KEY), "1");
    }


    public String getImmersiveIconCUrl() {
        return immersiveIconCUrl;
    }

    public String getImmersiveIconUrl() {
        return immersiveIconUrl;
    }

    public String getImmersiveNameCColor() {
        return immersiveNameCColor;
    }

    public String getImmersiveNameColor() {
        return immersiveNameColor;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public int getLocalIconC() {
        return localIconC;
    }

    public int getLocalImmerseIcon() {
        return localImmerseIcon;
    }

    public int getLocalImmerseIconC() {
        return localImmerseIconC;
    }

    public SimpleTabBean.MenuData getMenuData() {
        return menuData;
    }

    public String getNameCColor() {
        return nameCColor;
    }

    public String getNameColor() {
        return nameColor;
    }

    /**
     * Returns the private id field written by setNavId, under a name different from the field.
     */
    public String getNavId() {
        return id;
    }

    public String getNightBackgroundColor() {
        return nightBackgroundColor;
    }

    public String getNightIconCUrl() {
        return nightIconCUrl;
    }

    public String getNightIconUrl() {
        return nightIconUrl;
    }

    public String getNightNameCColor() {
        return nightNameCColor;
    }

    public String getNightNameColor() {
        return nightNameColor;
    }

    /**
     * Returns the icon field; setNormalIcon writes it, and getSelIcon returns the separate iconC
     * field.
     */
    public String getNormalIcon() {
        return icon;
    }

    public String getPageId() {
        return pageId;
    }

    public PageBean getPageInfor() {
        return pageInfor;
    }

    public String getPageType() {
        return pageType;
    }

    public int getProgramType() {
        return programType;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public SectionNavBean getSectionNav() {
        return sectionNav;
    }

    public String getSelIcon() {
        return iconC;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the name field written by setTitle.
     */
    public String getTitle() {
        return name;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public String getTopicTemplate() {
        return topicTemplate;
    }

    public String getType() {
        return type;
    }

    /**
     * Triggers the lazy parse before reading the flag. Only calls made before a successful parse
     * do any JSON work.
     */
    public boolean hasNavBar() {
        parseExtraDataMap();
        return hasNavBar;
    }

    /**
     * Exact string match on type "1". isMine uses the same check with "2", so at most one of the
     * two is true.
     */
    public boolean isCommonPage() {
        return StringUtils.isEqual(type, "1");
    }

    public boolean isGrayFlag() {
        return grayFlag;
    }

    public boolean isMine() {
        return StringUtils.isEqual(type, "2");
    }

    /**
     * Same lazy parse as hasNavBar, then returns the search flag.
     */
    public boolean isShowSearch() {
        parseExtraDataMap();
        return showSearch;
    }

    /**
     * Each topStyle predicate uses a constant's equals, so a null topStyle yields false instead of
     * throwing. Each matches one code from "1" to "5", so at most one of the five is true.
     */
    public boolean isTabBrann() {
        return "3".equals(topStyle);
    }

    public boolean isTabNew() {
        return "1".equals(topStyle);
    }

    public boolean isTabSection() {
        return "4".equals(topStyle);
    }

    public boolean isTabServer() {
        return "5".equals(topStyle);
    }

    public boolean isTabVideo() {
        return "2".equals(topStyle);
    }

    public void setGrayFlag(boolean grayFlag) {
        this.grayFlag = grayFlag;
    }

    /**
     * Only lasting if called after the extra data has been parsed successfully; otherwise the next
     * parse replaces it.
     */
    public void setHasNavBar(boolean hasNavBar) {
        this.hasNavBar = hasNavBar;
    }

    public void setImmersiveIconCUrl(String immersiveIconCUrl) {
        this.immersiveIconCUrl = immersiveIconCUrl;
    }

    public void setImmersiveIconUrl(String immersiveIconUrl) {
        this.immersiveIconUrl = immersiveIconUrl;
    }

    public void setImmersiveNameCColor(String immersiveNameCColor) {
        this.immersiveNameCColor = immersiveNameCColor;
    }

    public void setImmersiveNameColor(String immersiveNameColor) {
        this.immersiveNameColor = immersiveNameColor;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public void setLocalIconC(int localIconC) {
        this.localIconC = localIconC;
    }

    public void setLocalImmerseIcon(int localImmerseIcon) {
        this.localImmerseIcon = localImmerseIcon;
    }

    public void setLocalImmerseIconC(int localImmerseIconC) {
        this.localImmerseIconC = localImmerseIconC;
    }

    public void setMenuData(SimpleTabBean.MenuData menuData) {
        this.menuData = menuData;
    }

    public void setNameCColor(String nameCColor) {
        this.nameCColor = nameCColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public void setNavId(String id) {
        this.id = id;
    }

    public void setNightBackgroundColor(String nightBackgroundColor) {
        this.nightBackgroundColor = nightBackgroundColor;
    }

    public void setNightIconCUrl(String nightIconCUrl) {
        this.nightIconCUrl = nightIconCUrl;
    }

    public void setNightIconUrl(String nightIconUrl) {
        this.nightIconUrl = nightIconUrl;
    }

    public void setNightNameCColor(String nightNameCColor) {
        this.nightNameCColor = nightNameCColor;
    }

    public void setNightNameColor(String nightNameColor) {
        this.nightNameColor = nightNameColor;
    }

    public void setNormalIcon(String icon) {
        this.icon = icon;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageInfor(PageBean pageInfor) {
        this.pageInfor = pageInfor;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public void setSectionNav(SectionNavBean sectionNav) {
        this.sectionNav = sectionNav;
    }

    public void setSelIcon(String iconC) {
        this.iconC = iconC;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Stores into name, which getTitle returns.
     */
    public void setTitle(String name) {
        this.name = name;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setTopicTemplate(String topicTemplate) {
        this.topicTemplate = topicTemplate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
