/*
 * Describes the startup screen: its image and click URLs, type, whether it is an ad, how it is
 * shown and for how long, and the page, navigation and object targets it links to. Every field,
 * including isAd and durations, is a public String, so any numeric or boolean meaning has to be
 * parsed by the reader.
 */
package com.ralrobex.entity.launch;

import com.ralrobex.entity.base.BaseBean;

public class SplashAdBean extends BaseBean {
    /**
     * id
     */
    public String id;

    /**
     * 开机图名称
     */
    public String screenName;

    /**
     * 开机URL
     */
    public String bootScreenUrl;

    /**
     * 开机图类型
     */
    public String screenType;

    /**
     * 是否是广告
     */
    public String isAd;

    /**
     * 点击URL
     */
    public String linkUrl;

    /**
     * 展示类型
     */
    public String showType;

    /**
     * 时长
     */
    public String durations;

    /**
     * 专题模板
     */
    public String topicTemplate;

    /**
     * 详情页ID
     */
    public String pageId;

    /**
     * 底部导航ID
     */
    public String bottomNavId;

    /**
     * 对象类型
     */
    public String objectType;

    /**
     * 对象ID
     */
    public String objectId;

    /**
     * 对象层级
     */
    public String objectLevel;
}
