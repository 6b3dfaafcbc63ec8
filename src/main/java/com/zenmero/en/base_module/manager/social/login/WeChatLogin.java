/*
 * ILogin for WeChat that passes every call to UMengLogin with the WEIXIN platform, so its listener
 * events use code 2 and onActivityResult always returns true.
 */
package com.zenmero.en.base_module.manager.social.login;

import android.content.Intent;

import com.zenmero.en.base_module.manager.social.SocialBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信登录
 */
public class WeChatLogin implements ILogin {

    @Override
    public void login(SocialBuilder builder) {
        UMengLogin.login(builder, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void logout(SocialBuilder builder) {
        UMengLogin.logout(builder, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
       return UMengLogin.onActivityResult(requestCode, resultCode, data);
    }
}
