// Stand-in for MobTech ShareSDK's WechatMoments platform (not served by any registry).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
