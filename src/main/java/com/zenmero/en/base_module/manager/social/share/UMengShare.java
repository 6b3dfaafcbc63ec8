/*
 * Shares the builder's URL as a web card through UMeng on the given platform, after building a
 * thumbnail, title and description. The WeChat share classes call it with their platform.
 * Callbacks reach the builder's listener with code 2 for WEIXIN and 3 for WEIXIN_CIRCLE. For any
 * other platform the listener is not called.
 */
package com.zenmero.en.base_module.manager.social.share;

import android.app.Activity;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.zenmero.en.base_module.manager.social.CompressImageUtil;
import com.zenmero.en.base_module.manager.social.SocialBuilder;
import com.norlavan.en.base_module.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 这个类因为要包含两个share类，因此只能提取其共同的部分，再声明两个类
 */
class UMengShare {

    /**
     * The context must be an Activity, because ShareAction is built from it with a cast; url is
     * handed to UMWeb as given.
     */
    public static void share(final SocialBuilder builder, SHARE_MEDIA platform) {
        UMImage thumb;
        // With an image URL, the thumbnail comes from CompressImageUtil with the flag true and 200
        // as passed. With a null or empty URL, the bundled default logo drawable is decoded
        // instead.
        if (!TextUtils.isEmpty(builder.imageUrl)) {
            thumb = new UMImage(builder.context, CompressImageUtil.getCompressImageUrl(true, builder.imageUrl, 200));
        } else {
            thumb = new UMImage(builder.context, NBSBitmapFactoryInstrumentation.decodeResource(builder.context.getResources(),
                    R.drawable.share_default_logo));
        }
        UMWeb web = new UMWeb(builder.url);
        web.setThumb(thumb);  //缩略图
        web.setTitle(builder.title);//标题
        // Null or empty content falls back to the default share detail string, so the card always
        // has a description; the title is set as given, even if null.
        web.setDescription(TextUtils.isEmpty(builder.content) ? builder.context.getString(R.string.share_default_detail) : builder.content);//描述
        new ShareAction((Activity) builder.context)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Only the two WeChat platforms map to listener codes; starting a share on
                        // any other platform is silent.
                        if (SHARE_MEDIA.WEIXIN == share_media) {
                            if (builder.listener != null) {
                                builder.listener.start(2);
                            }

                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                            if (builder.listener != null) {
                                builder.listener.start(3);
                            }
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (SHARE_MEDIA.WEIXIN == share_media) {
                            if (builder.listener != null) {
                                builder.listener.success(2, null);
                            }

                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                            if (builder.listener != null) {
                                builder.listener.success(3, null);
                            }
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The stack trace is printed for every platform, before the platform
                        // filter below.
                        throwable.printStackTrace();
                        if (SHARE_MEDIA.WEIXIN == share_media) {
                            if (builder.listener != null) {
                                builder.listener.fail(2, throwable);
                            }

                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                            if (builder.listener != null) {
                                builder.listener.fail(3, throwable);
                            }
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        // Cancel follows the same mapping, e.g. a cancelled WEIXIN_CIRCLE share
                        // gives cancel(3).
                        if (SHARE_MEDIA.WEIXIN == share_media) {
                            if (builder.listener != null) {
                                builder.listener.cancel(2);
                            }

                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                            if (builder.listener != null) {
                                builder.listener.cancel(3);
                            }
                        }
                    }
                })
                .share();
    }

}
