// Stand-in for MobTech ShareSDK's WechatFavorite platform (not served by any registry).
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
