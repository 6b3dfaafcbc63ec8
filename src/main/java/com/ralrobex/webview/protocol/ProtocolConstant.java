/*
 * Titles for three legal documents and the addresses their pages load from: two bundled asset
 * files and one remote page. The address fields are not final, so any code can reassign them.
 */
package com.ralrobex.webview.protocol;

public class ProtocolConstant {

    //隐私政策
    public static final String TYPE_PRIVACY_POLICY = "Privacy Policy";
    //服务条款
    public static final String TYPE_TERMS_OF_SERVICE = "Terms of Service";
    //注销账号 说明
    public static final String TYPE_ACCOUNT_CANCELLATION_INSTRUCTIONS = "Account cancellation instructions";

    //本地隐私协议地址
    public static String private_policy_local = "file:///android_asset/protocol/protocol-1001.html";
    //本地条款服务地址
    public static String terms_of_use_local = "file:///android_asset/protocol/protocol-1006.html";
    //注销账号 说明
    public static  String ACCOUNT_CANCELLATION_INSTRUCTIONS_URL = "https://cdn.protocol.example/protocol-en-web/0.0.3/newApp/protocol-1003.html";
}
