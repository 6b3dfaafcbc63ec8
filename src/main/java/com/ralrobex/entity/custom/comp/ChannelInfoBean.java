/*
 * Holds a channel's descriptive strings plus a ShareInfo, each with a getter and setter. Beyond
 * plain storage, only isRecommendData interprets a value, by reading channelStrategy as a flag.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.mail.ShareInfo;

/**
 * Every field starts null, and no setter validates its value.
 */
public class ChannelInfoBean extends BaseBean {

    private String channelId;
    private String channelName;
    private String channelLevel;
    private String channelSkin;
    private String channelStrategy;// "1" marks recommended data
    private String channelStyle;
    private String localPageId;
    private String localPageName;
    /**
     * Has no initializer, so getShareInfo returns null until it is set.
     */
    private ShareInfo shareInfo;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelLevel() {
        return channelLevel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelSkin() {
        return channelSkin;
    }

    public String getChannelStrategy() {
        return channelStrategy;
    }

    public String getChannelStyle() {
        return channelStyle;
    }

    public String getLocalPageId() {
        return localPageId;
    }

    public String getLocalPageName() {
        return localPageName;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Compares with "1".equals, so a null channelStrategy gives false without throwing. Any other
     * value, such as "0" or "01", also gives false.
     */
    public boolean isRecommendData() {
        return "1".equals(channelStrategy);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelLevel(String channelLevel) {
        this.channelLevel = channelLevel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelSkin(String channelSkin) {
        this.channelSkin = channelSkin;
    }

    public void setChannelStrategy(String channelStrategy) {
        this.channelStrategy = channelStrategy;
    }

    public void setChannelStyle(String channelStyle) {
        this.channelStyle = channelStyle;
    }

    public void setLocalPageId(String localPageId) {
        this.localPageId = localPageId;
    }

    public void setLocalPageName(String localPageName) {
        this.localPageName = localPageName;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
