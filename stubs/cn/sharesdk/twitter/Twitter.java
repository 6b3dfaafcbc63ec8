// Stand-in for MobTech ShareSDK's Twitter platform (not served by any registry).
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
