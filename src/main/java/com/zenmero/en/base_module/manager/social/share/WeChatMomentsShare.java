/*
 * Shares to WeChat Moments by passing WEIXIN_CIRCLE to UMengShare, so its listener events carry
 * code 3.
 */
package com.zenmero.en.base_module.manager.social.share;

import com.zenmero.en.base_module.manager.social.SocialBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeChatMomentsShare implements IShare {

    @Override
    public void share(final SocialBuilder builder) {
        UMengShare.share(builder, SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
