// Stand-in for MobTech ShareSDK's GooglePlus platform (not served by any registry).
package cn.sharesdk.google;

public class GooglePlus {
    public static final String NAME = "GooglePlus";
}
