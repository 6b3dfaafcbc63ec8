/*
 * Holds a bottom navigation bar's menu list together with its normal, immersive and night
 * background colors, all passed through plain accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.MenuBean;

import java.util.List;

public class BottomNavBean extends BaseBean {

    private String backgroundColor;

    private String immersiveBackgroundColor;

    /**
     * Exposed as getMenus and setMenus rather than under the field's name, so bean-style property
     * access sees it as menus. The list reference is returned and stored as is.
     */
    private List<MenuBean> bottomNavList;

    private String nightBackgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getImmersiveBackgroundColor() {
        return immersiveBackgroundColor;
    }

    public List<MenuBean> getMenus() {
        return bottomNavList;
    }

    public String getNightBackgroundColor() {
        return nightBackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setImmersiveBackgroundColor(String immersiveBackgroundColor) {
        this.immersiveBackgroundColor = immersiveBackgroundColor;
    }

    public void setMenus(List<MenuBean> bottomNavList) {
        this.bottomNavList = bottomNavList;
    }

    public void setNightBackgroundColor(String nightBackgroundColor) {
        this.nightBackgroundColor = nightBackgroundColor;
    }
}
