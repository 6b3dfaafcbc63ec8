/*
 * Turns a tapped push payload into navigation. The JSON is parsed into a PushMessageBean, its id
 * is stored as a read-state record, a start mode is set, and the app is opened before a click
 * statistic is recorded. Any exception on this path, including a null bean from empty JSON, ends
 * in a false return.
 */
package com.fensatro.en.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.common.bean.PushMessageBean;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.manager.runtime.RunningStateManager;
import com.fensatro.en.me.bean.NotificationReadStateBean;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.CommonAppUtil;

public class PushManager {

    /**
     * Returns true only after storing, launching and reporting all succeed. The from label is
     * passed through unchanged to the click statistic.
     */
    public static boolean jumpToActivity(Context context, String message,String from) {
        try {
            PushMessageBean bean = new Gson().fromJson(message, PushMessageBean.class);
            //1.存库
            NotificationReadStateBean notificationReadStateBean = new NotificationReadStateBean();
            notificationReadStateBean.setPushId(bean.getId());
            GreenDaoHelper.getDaoInstance().getNotificationReadStateBeanDao().insertOrReplace(notificationReadStateBean);
            //2.跳转
            RunningStateManager.getInstance().setStartMode(1);
            // A running app gets HomePageActivity started directly. Otherwise the package's launch
            // intent is used, with jump_type 1 added, and both paths carry the bean under the same
            // extra key.
            if (CommonAppUtil.isAppAlive(context, context.getPackageName())) {

                Intent intent = new Intent(context, HomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("gt_message_key", bean);
                context.startActivity(intent);
            } else {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, and the resulting exception is caught and returned as false.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.putExtra("gt_message_key", bean);
                launchIntent.putExtra("jump_type", 1);
                context.startActivity(launchIntent);
            }

            //打点统计
            ListStatisticsHelper.pushClick(context,bean,from);
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

}
