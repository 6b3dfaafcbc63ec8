// Stand-in for MobTech ShareSDK's SinaWeibo platform (not served by any registry).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
