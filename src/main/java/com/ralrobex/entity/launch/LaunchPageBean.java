package com.ralrobex.entity.launch;

import com.ralrobex.entity.base.BaseBean;

public class LaunchPageBean extends BaseBean {

    /**
     * 开机图配置信息
     */
    public SplashAdBean launchPageInfo;

}
