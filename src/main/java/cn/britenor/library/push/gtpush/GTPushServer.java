/*
 * Wraps the push SDK's PushManager behind one shared instance that holds the application context
 * and a weak reference to an activity. initialize starts the SDK with GTPushServiceImp as its
 * service. Registering an intent service, setting tags and turning push off or on each pass
 * straight to PushManager with the stored context. setTag also maps its return code to a message
 * resource for the log.
 */
package cn.britenor.library.push.gtpush;

import android.app.Activity;
import android.content.Context;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.push.R;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.lang.ref.WeakReference;

/**
 * 个推 push 服务初始化及其相关配置
 */

public class GTPushServer {

    private String TAG = GTPushServer.class.getSimpleName();

    private static GTPushServer mGTServer;

    private static final int REQUEST_PERMISSION = 0x23E;
    //推送服务类
    private Class userPushService = GTPushServiceImp.class;


    Context context;
    /**
     * A weak reference, so this long-lived singleton does not keep a finished activity alive.
     */
    WeakReference<Activity> weakReference;

    private GTPushServer(Context context,Activity activity) {
        this.context = context.getApplicationContext();
        this.weakReference = new WeakReference<Activity>(activity);
    }
    /**
     * The first call fixes the context and activity; arguments to later calls are ignored.
     */
    public static GTPushServer getInstance(Context context,Activity activity) {
        if (mGTServer == null) {
            mGTServer = new GTPushServer(context,activity);
        }
        return mGTServer;
    }

    public void initialize(){
        PushManager.getInstance().initialize(context.getApplicationContext(),userPushService);
    }

    public void registerPushIntentService(Class receiverClass){
        // Null means no intent service is registered.
        if (receiverClass != null) {
            PushManager.getInstance().registerPushIntentService(context.getApplicationContext(),receiverClass);
        }
    }

    /**
     * tagNames must be non-null; GTPushImp.setTags checks this before calling.
     */
    public void setTag(String[] tagNames){

        // 调用 set tag 接口 设置用户标签
        Tag[] tags = new Tag[tagNames.length];
        for (int i = 0; i < tagNames.length; i++) {
            Tag tag = new Tag();
            tag.setName(tagNames[i]);
            tags[i] = tag;
        }

        // Each call's serial number is the current time in milliseconds as a string, so separate
        // requests carry different serials.
        int result = PushManager.getInstance().setTag(context, tags, "" + System.currentTimeMillis());

        //调用设置标签的情况  以及情况提示
        int text = R.string.add_tag_unknown_exception;
        // Only four return codes have their own message; any other code keeps the
        // unknown-exception id set just above.
        switch (result) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            default:
                break;
        }

        // Logs the numeric resource id, not the resolved text.
        AppLog.d(TAG , "settag result text" + text);
    }

    public void turnOffPush() {
        PushManager.getInstance().turnOffPush(context);
    }

    public void turnOnPush() {

        PushManager.getInstance().turnOnPush(context);
    }
}
