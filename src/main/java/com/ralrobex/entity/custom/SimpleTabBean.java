/*
 * Describes a tab bar as a ContainerItemBean. It holds left, right and immersive right icon URLs,
 * a sort value, a tab channel id, a top margin and a list of MenuData entries. Each MenuData
 * extends ItemBean and carries one tab's channel, page, title, gray flag and colour settings. All
 * properties are plain fields read and written through accessors, with no validation. The only
 * derived value is MenuData.isImmersePage, computed from channelStyle.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

public class SimpleTabBean extends ContainerItemBean {
    /**
     * Public and not backed by any accessor here, so callers read and write it directly; it starts
     * at 0 until assigned.
     */
    public int errorCode;
    private String immersiveRightIconUrl;
    private String leftIconUrl;
    /**
     * Stays null until setMenus is called; the setter stores the caller's list reference without
     * copying it.
     */
    private List<MenuData> menus;
    private String rightIconUrl;
    private String sortValue;
    private String tabChannleId;
    private int topMargin;

    public static class MenuData extends ItemBean {
        private String channelId;
        private String channelStyle;
        /**
         * Starts false until setGrayFlag is called.
         */
        private boolean grayFlag;
        private String pageId;
        private int pageType;
        private String title;
        private String underlineCColor;
        private String fontCColor;
        private String fontColor;

        public String getChannelId() {
            return this.channelId;
        }

        public String getChannelStyle() {
            return this.channelStyle;
        }

        public String getFontCColor() {
            return this.fontCColor;
        }

        public String getFontColor() {
            return this.fontColor;
        }

        /**
         * getName and getTitle both read the same title field, so the two always return the same
         * value.
         */
        public String getName() {
            return this.title;
        }

        public String getPageId() {
            return this.pageId;
        }

        public int getPageType() {
            return this.pageType;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUnderlineCColor() {
            return this.underlineCColor;
        }

        public boolean isGrayFlag() {
            return this.grayFlag;
        }

        /**
         * True only when channelStyle is exactly "1". Null or any other value, such as "2", gives
         * false, and a null channelStyle cannot throw because equals is called on the literal.
         */
        public boolean isImmersePage() {
            return "1".equals(this.channelStyle);
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelStyle(String channelStyle) {
            this.channelStyle = channelStyle;
        }

        public void setFontCColor(String fontCColor) {
            this.fontCColor = fontCColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setGrayFlag(boolean grayFlag) {
            this.grayFlag = grayFlag;
        }

        /**
         * Writes the same field as setTitle, so whichever of the two is called last decides the
         * title.
         */
        public void setName(String title) {
            this.title = title;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnderlineCColor(String underlineCColor) {
            this.underlineCColor = underlineCColor;
        }
    }

    public String getImmersiveRightIconUrl() {
        return this.immersiveRightIconUrl;
    }

    public String getLeftIconUrl() {
        return this.leftIconUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this bean's menus.
     */
    public List<MenuData> getMenus() {
        return this.menus;
    }

    public String getRightIconUrl() {
        return this.rightIconUrl;
    }

    public String getSortValue() {
        return this.sortValue;
    }

    public String getTabChannleId() {
        return this.tabChannleId;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public void setImmersiveRightIconUrl(String immersiveRightIconUrl) {
        this.immersiveRightIconUrl = immersiveRightIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public void setMenus(List<MenuData> menus) {
        this.menus = menus;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public void setTabChannleId(String tabChannleId) {
        this.tabChannleId = tabChannleId;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }
}
