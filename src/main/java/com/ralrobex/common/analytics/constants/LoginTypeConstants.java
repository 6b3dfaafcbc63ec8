/*
 * Holds the label string for each sign-in method, so callers share one value instead of repeating
 * literals.
 */
package com.ralrobex.common.analytics.constants;

public class LoginTypeConstants {

    public static final String GOOGLE = "Google Account";//谷歌登录
    public static final String WECHAT = "Wechat";//微信登录
    public static final String SINA = "Weibo";//微博登录
    public static final String FACEBOOK = "facebook";//FACEBOOK登录
    public static final String TWITTER = "X";//Twitter登录
}
