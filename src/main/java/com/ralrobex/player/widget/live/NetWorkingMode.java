package com.ralrobex.player.widget.live;

/** 网络状态 */
public enum NetWorkingMode {
    /**
     * 运营商网络，4G/3G
     */
    MOBILE_NETWORK,
    /**
     * WIFI网络
     */
    WIFI_NETWORK,
    /**
     *没有网络
     */
    NO_NETWORK
}
