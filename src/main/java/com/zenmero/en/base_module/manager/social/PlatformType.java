/*
 * Integer codes for the supported social platforms, numbered 0 to 3.
 */
package com.zenmero.en.base_module.manager.social;

/**
 * 0、Facebook, 1、Twitter, 2、微信, 3、微信朋友圈
 */
public @interface PlatformType {
    int Facebook = 0;
    int Twitter = 1;
    int WeChat = 2;
    int WeChat_Moments = 3;
}
