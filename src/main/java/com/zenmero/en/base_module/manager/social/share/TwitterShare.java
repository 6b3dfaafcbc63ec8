/*
 * Opens the Twitter composer prefilled with the builder's URL once the install check on the
 * Activity context passes; the builder's listener is never called here.
 */
package com.zenmero.en.base_module.manager.social.share;

import android.app.Activity;

import com.zenmero.en.base_module.manager.social.SocialBuilder;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class TwitterShare implements IShare {

    @Override
    public void share(final SocialBuilder builder) {
        if (!SocialUtil.twitterInstall((Activity) builder.context)) {
            return;
        }
        // 创建快捷分享对象
        TweetComposer.Builder tBuilder;
        try {
            tBuilder = new TweetComposer.Builder(builder.context)
                    .url(new URL(builder.url));
            tBuilder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
