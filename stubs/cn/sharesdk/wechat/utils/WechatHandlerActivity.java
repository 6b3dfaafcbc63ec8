// Stand-in for MobTech ShareSDK's WeChat callback activity (not served by any registry).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * WeChat starts this activity with its request in the intent. A show-message request (command type 4) carrying
 * an app-extend object is handed to onShowMessageFromWXReq, as the SDK does.
 */
public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getIntExtra("_wxapi_command_type", 0) == 4) {
            WXMediaMessage message = new WXMediaMessage();
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            message.mediaObject = object;
            message.wxminiprogram_ext_msg = intent.getStringExtra("_wxobject_message_ext");
            onShowMessageFromWXReq(message);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
