/*
 * Groups launch-time configuration, all as public fields: splash screen settings, common settings,
 * a request time-out in seconds and a list of voice entries.
 */
package com.ralrobex.entity.launch;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class LaunchPageBean extends BaseBean {

    /**
     * 开机图配置信息
     */
    public SplashAdBean launchPageInfo;

    public CommonsBean commons;

    /**
     * Request time-out in seconds.
     */
    public int interefresh;

    /**
     * Left null when no list is assigned; there is no empty default.
     */
    public List<VoiceBean> voicerList;

}
