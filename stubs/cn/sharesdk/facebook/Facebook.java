// Stand-in for MobTech ShareSDK's Facebook platform (not served by any registry).
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
