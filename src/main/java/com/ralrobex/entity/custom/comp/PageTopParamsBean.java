/*
 * Holds styling values for the top area of a home or channel page: colors for the title,
 * separator, search box and icons, calendar, section button and entrance, plus logo and background
 * image addresses and a top type. Every field is a String with no default. Each accessor reads or
 * writes its field directly with no parsing or validation, so any value reads null until it is
 * set.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.base.BaseBean;

public class PageTopParamsBean extends BaseBean {

    /**
     * 首页/频道页顶部标题颜色
     */
    private String titleColor;

    /**
     * 首页/频道页边线颜色
     */
    private String separatorColor;

    /**
     * 赋能版块logo 图片地址
     */
    private String mainLogoImgUrl; 
    
    /**
     * 上拉版块logo 图片地址
     */
    private String pushupLogoImgUrl;
    
    /**
     * 首页/频道页背景地址
     */
    private String backgroundImgUrl;
    
    /**
     * 区块颜色
     */
    private String blockColor;

    /**
     * 新搜索图标颜色
     */
    private String newSearchIconColor;

    /**
     * 首页/频道页 顶部类型
     */
    private String pageTopType;
    
    /**
     * 首页/频道页搜索框颜色
     */
    private String searchBoxColor;
    
    /**
     * 首页/频道页搜索图标颜色
     */
    private String searchIconColor;
    
    /**
     * 首页/频道页搜索框字体颜色
     */
    private String searchDefaultFontColor;
    
    /**
     * 首页/频道页顶部日历背景颜色
     */
    private String calendarBgColor;
    
    /**
     * 首页/频道页顶部日历字体颜色
     */
    private String calendarFontColor;
    
    /**
     * 导航按钮颜色,首页的频道标签切换按钮
     */
    private String sectionBtnColor;
    
    /**
     * 入口颜色
     */
    private String entranceColor;
    
	
    /**
     * Getters return the stored text unchanged. Nothing here falls back to PageBean's own
     * titleColor, backgroundImgUrl or logo fields when these are null.
     */
    public String getBackgroundImgUrl() {
		return backgroundImgUrl;
	}

	public String getBlockColor() {
        return blockColor;
    }

    public String getCalendarBgColor() {
		return calendarBgColor;
	}

	public String getCalendarFontColor() {
		return calendarFontColor;
	}

	public String getEntranceColor() {
		return entranceColor;
	}

	public String getMainLogoImgUrl() {
		return mainLogoImgUrl;
	}

	/**
	 * newSearchIconColor and searchIconColor are separate fields, so setting one leaves the other
	 * unchanged.
	 */
	public String getNewSearchIconColor() {
        return newSearchIconColor;
    }

    /**
     * Here the top type is a String, while PageBean keeps its own int pageTopType. This class does
     * no conversion between the two, so each must be set on its own object.
     */
    public String getPageTopType() {
        return pageTopType;
    }

    public String getPushupLogoImgUrl() {
		return pushupLogoImgUrl;
	}

	public String getSearchBoxColor() {
		return searchBoxColor;
	}

	public String getSearchDefaultFontColor() {
		return searchDefaultFontColor;
	}

	public String getSearchIconColor() {
		return searchIconColor;
	}

	public String getSectionBtnColor() {
		return sectionBtnColor;
	}

	public String getSeparatorColor() {
        return separatorColor;
    }

    public String getTitleColor() {
        return titleColor;
    }
    
    /**
     * Setters accept any string, including null or text that is not a valid color or address, and
     * store it as is.
     */
    public void setBackgroundImgUrl(String backgroundImgUrl) {
		this.backgroundImgUrl = backgroundImgUrl;
	}

	public void setBlockColor(String blockColor) {
        this.blockColor = blockColor;
    }

    public void setCalendarBgColor(String calendarBgColor) {
		this.calendarBgColor = calendarBgColor;
	}


	public void setCalendarFontColor(String calendarFontColor) {
		this.calendarFontColor = calendarFontColor;
	}


	public void setEntranceColor(String entranceColor) {
		this.entranceColor = entranceColor;
	}


	public void setMainLogoImgUrl(String mainLogoImgUrl) {
		this.mainLogoImgUrl = mainLogoImgUrl;
	}


	public void setNewSearchIconColor(String newSearchIconColor) {
        this.newSearchIconColor = newSearchIconColor;
    }

    public void setPageTopType(String pageTopType) {
        this.pageTopType = pageTopType;
    }

    public void setPushupLogoImgUrl(String pushupLogoImgUrl) {
		this.pushupLogoImgUrl = pushupLogoImgUrl;
	}

	public void setSearchBoxColor(String searchBoxColor) {
		this.searchBoxColor = searchBoxColor;
	}

	public void setSearchDefaultFontColor(String searchDefaultFontColor) {
		this.searchDefaultFontColor = searchDefaultFontColor;
	}

	public void setSearchIconColor(String searchIconColor) {
		this.searchIconColor = searchIconColor;
	}

	public void setSectionBtnColor(String sectionBtnColor) {
		this.sectionBtnColor = sectionBtnColor;
	}

	public void setSeparatorColor(String separatorColor) {
        this.separatorColor = separatorColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
