/*
 * Sets up push delivery: initialize registers a high-importance notification channel with the
 * default id through NotifyManager, then starts the push SDK's PushManager, and setTag wraps each
 * string in an SDK Tag and submits them all in one call.
 */
package com.ralrobex.lib_getui;

import android.content.Context;
import android.os.SystemClock;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.ralrobex.lib_getui.old.Constants;
import com.ralrobex.lib_getui.old.bean.ChannelEntity;
import com.ralrobex.lib_getui.old.gtpush.ImportanceType;
import com.ralrobex.lib_getui.old.gtpush.NotifyManager;

public class GeTuiSdkHelper {
    public static void initialize(Context context) {
        NotifyManager notifyManager = new NotifyManager(context);
        notifyManager.createNotificationChannel(new ChannelEntity(Constants.DEFAULT_NOTIFICATION_CHANNEL_ID,
                "PUSH_NOTIFICATION", ImportanceType.IMPORTANCE_HIGH));
        PushManager.getInstance().initialize(context);
    }

    /**
     * 给用户打标签 , 可以给用户打多个标签
     */
    public static void setTag(String[] tagArr, Context context) {
        // A null tagArr fails here with an exception, and an empty one sends an empty tag array.
        Tag[] tags = new Tag[tagArr.length];
        for (int i = 0; i < tagArr.length; i++) {
            Tag t = new Tag();
            t.setName(tagArr[i]);
            tags[i] = t;
        }
        // The third argument is the uptime in milliseconds as text, so 52013 becomes "52013".
        PushManager.getInstance().setTag(context, tags, "" + SystemClock.uptimeMillis());
    }
}
