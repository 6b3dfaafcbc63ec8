/*
 * Describes a tab layout as a list of menus, where each MenuData carries its title, label, text
 * colors and image strings. Both the outer bean and each menu extend ItemBeanOld. The only logic
 * is how the activated text color is chosen from two possible fields.
 */
package com.ralrobex.entity.custom.channel;

import android.text.TextUtils;

import com.ralrobex.entity.custom.item.ItemBeanOld;

import java.util.List;

public class TabLayoutBean extends ItemBeanOld {

    /**
     * Has no initializer, so getMenus returns null until setMenus is called.
     */
    private List<MenuData> menus;

    public List<MenuData> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuData> menus) {
        this.menus = menus;
    }

    public static class MenuData extends ItemBeanOld {
        private String title;
        private String label;
        private String defaultTextColor;
        private String activatedTextColor;
        /**
         * A second source for the activated color. It has a setter but no getter and is read only
         * by getActivatedTextColor.
         */
        private String actTextColor;
        private String tabImg;
        private String icon;
        private String backgroundImg;
        private String tipImg;

        /**
         * Prefers actTextColor whenever it is non-empty, and otherwise falls back to
         * activatedTextColor. For example, actTextColor "" with activatedTextColor "B" gives "B",
         * while actTextColor "A" gives "A" whatever activatedTextColor holds. If both are empty or
         * null, activatedTextColor is returned as it is.
         */
        public String getActivatedTextColor() {
            if (!TextUtils.isEmpty(actTextColor)) {
                return actTextColor;
            }
            return activatedTextColor;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public String getDefaultTextColor() {
            return defaultTextColor;
        }

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getTabImg() {
            return tabImg;
        }

        public String getTipImg() {
            return tipImg;
        }

        public String getTitle() {
            return title;
        }

        public void setActTextColor(String actTextColor) {
            this.actTextColor = actTextColor;
        }

        public void setActivatedTextColor(String activatedTextColor) {
            this.activatedTextColor = activatedTextColor;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public void setDefaultTextColor(String defaultTextColor) {
            this.defaultTextColor = defaultTextColor;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTabImg(String tabImg) {
            this.tabImg = tabImg;
        }

        public void setTipImg(String tipImg) {
            this.tipImg = tipImg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
