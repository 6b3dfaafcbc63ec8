/*
 * Holds the theme settings for one page: colours, image URLs, the page name and two layout flags.
 * It can also keep a weak link to the Activity the theme belongs to. Callers fill it through the
 * setters or through the constructor that takes only a background colour. The Activity link is
 * held weakly, so getWeakActivity may return null even after setWeakActivity has been called.
 */
package com.ralrobex.entity.theme;

import android.app.Activity;

import com.ralrobex.entity.base.BaseBean;

import java.lang.ref.WeakReference;

public class ThemeMessage extends BaseBean {

    public ThemeMessage() {
    }

    /**
     * backIconUrl : 返回icon_url
     * backgroundColor : 背景色
     * backgroundImage : 背景图片
     * pageName : 页面名称
     * shareIconUrl : 分享icon_url
     * titleColor : 标题字体颜色
     */


    private WeakReference<Activity> weakActivity;

    /**
     * Returns null in two cases: when no Activity was ever set, or when the referenced Activity
     * has already been garbage-collected.
     */
    public Activity getWeakActivity() {
        if (weakActivity == null) {
            return null;
        }
        return weakActivity.get();
    }

    /**
     * Sets only the background colour; every other field keeps its default, and the two flags stay
     * true and false.
     */
    public ThemeMessage(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    private String backIconUrl;

    private String backgroundColor;
    private String backgroundImage;
    private String pageName;
    private String shareIconUrl;
    private String titleColor;
    /**
     * Starts true, so the background is treated as a colour until a caller clears this flag.
     */
    private boolean backgroundIsColor = true;
    private boolean labelIsBlack = false;

    public boolean isFromOnUserVisible() {
        return isFromOnUserVisible;
    }

    public void setFromOnUserVisible(boolean fromOnUserVisible) {
        isFromOnUserVisible = fromOnUserVisible;
    }

    /**
     * Defaults to false. It is changed only through setFromOnUserVisible.
     */
    private boolean isFromOnUserVisible = false;

    public boolean isBackgroundIsColor() {
        return backgroundIsColor;
    }

    public void setBackgroundIsColor(boolean backgroundIsColor) {
        this.backgroundIsColor = backgroundIsColor;
    }

    public boolean isLabelIsBlack() {
        return labelIsBlack;
    }

    public void setLabelIsBlack(boolean labelIsBlack) {
        this.labelIsBlack = labelIsBlack;
    }

    public String getBackIconUrl() {
        return backIconUrl;
    }

    public void setBackIconUrl(String backIconUrl) {
        this.backIconUrl = backIconUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Always wraps the argument in a new WeakReference, even when the argument is null, so the
     * getter then returns null.
     */
    public void setWeakActivity(Activity weakActivity) {
        this.weakActivity = new WeakReference<>(weakActivity);
    }
}
