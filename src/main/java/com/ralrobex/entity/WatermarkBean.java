/*
 * Carries one watermark template's settings: the image URL, an on/off switch, a corner, sizes,
 * ratios and offsets for in-app and H5 display, plus template and tenancy ids. The class extends
 * BaseBean and adds only private fields with getters and setters. Nothing here validates or
 * converts values.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.base.BaseBean;

public class WatermarkBean extends BaseBean {
    /**
     * Most sizes, ratios and offsets are strings, so any arithmetic on them needs parsing first.
     */
    private String appContainerH;//应用内画面高度（屏幕高度:screeDpiRows）
    private String appScreenRatio;//竖屏二倍图比例
    private String appXOffset;//	应用内画面X方向X坐标偏移量（屏幕宽度:screeDpiColumns）
    private String appYOffset;//应用内画面Y方向坐标偏移量（屏幕高度:screeDpiRows）
    private String corner;//水印位置角标
    private String h5ContainerH;//	H5页面高度 （默认：屏幕高度:screeDpiRows）
    private String h5ScreenRatio;//H5二倍图比例
    /**
     * Unlike h5YOffset and the app offsets, this is an int, so an unset value reads as 0 rather
     * than null.
     */
    private int h5XOffset;//H5页面X方向X坐标偏移量
    private String h5YOffset;//H5页面Y方向坐标偏移量（屏幕高度:screeDpiRows）
    private String hVScreen;//横竖屏标识符
    /**
     * Unset ints such as id and tenancy read as 0, not null, so a real 0 cannot be told apart from
     * a missing value.
     */
    private int id;//水印模板ID
    private String imageUrl;//	水印图片地址
    /**
     * Defaults to false when never set, so the switch reads as off unless it is set to true.
     */
    private boolean streamLogoSwitch;//水印开关
    private int tenancy;//	机构ID

    public String getAppContainerH() {
        return appContainerH;
    }

    public String getAppScreenRatio() {
        return appScreenRatio;
    }

    public String getAppXOffset() {
        return appXOffset;
    }

    public String getAppYOffset() {
        return appYOffset;
    }

    public String getCorner() {
        return corner;
    }

    public String getH5ContainerH() {
        return h5ContainerH;
    }

    public String getH5ScreenRatio() {
        return h5ScreenRatio;
    }

    public int getH5XOffset() {
        return h5XOffset;
    }

    public String getH5YOffset() {
        return h5YOffset;
    }

    public String getHVScreen() {
        return hVScreen;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTenancy() {
        return tenancy;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style tools see the property as
     * streamLogoSwitch.
     */
    public boolean isStreamLogoSwitch() {
        return streamLogoSwitch;
    }

    public void setAppContainerH(String appContainerH) {
        this.appContainerH = appContainerH;
    }

    public void setAppScreenRatio(String appScreenRatio) {
        this.appScreenRatio = appScreenRatio;
    }

    public void setAppXOffset(String appXOffset) {
        this.appXOffset = appXOffset;
    }

    public void setAppYOffset(String appYOffset) {
        this.appYOffset = appYOffset;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setH5ContainerH(String h5ContainerH) {
        this.h5ContainerH = h5ContainerH;
    }

    public void setH5ScreenRatio(String h5ScreenRatio) {
        this.h5ScreenRatio = h5ScreenRatio;
    }

    /**
     * Takes an int while setH5YOffset takes a String, so callers must pass a different type for
     * each axis.
     */
    public void setH5XOffset(int h5XOffset) {
        this.h5XOffset = h5XOffset;
    }

    public void setH5YOffset(String h5YOffset) {
        this.h5YOffset = h5YOffset;
    }

    public void setHVScreen(String hVScreen) {
        this.hVScreen = hVScreen;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStreamLogoSwitch(boolean streamLogoSwitch) {
        this.streamLogoSwitch = streamLogoSwitch;
    }

    public void setTenancy(int tenancy) {
        this.tenancy = tenancy;
    }
}
