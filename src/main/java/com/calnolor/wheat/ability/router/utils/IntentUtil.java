/*
 * Turns a UriRequest or a prepared Intent into an activity launch. startActivity picks one route:
 * the browser, another app's entry or component, a class in this app, or an action. Each route
 * builds an Intent, optionally adds extras and task flags, and passes it to
 * startActivityFromCurrent, which starts it through ActivityUtils.safeStartActivity. The launch
 * uses either the caller's Activity or the activity that ActivityController reports as current.
 * goThirdApp and startActivity(Intent) are separate entry points that skip this dispatch, and
 * missing inputs are logged and dropped rather than thrown.
 */
package com.calnolor.wheat.ability.router.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.R;
import com.calnolor.wheat.ability.router.ActivityController;
import com.calnolor.wheat.ability.router.models.UriRequest;
import com.calnolor.wheat.ability.tools.ActivityUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ToastUtils;

/**
 * 跳转功能辅助类
 */

public class IntentUtil {

    /**
     * With needBackStack set, the activity starts in a new task, and the existing task is also
     * cleared only when ActivityController tracks more than one activity; with two tracked
     * activities both flags are added, with one only NEW_TASK.
     */
    private static void addBackFlags(Intent intent, boolean needBackStack) {
        if (null == intent) {
            return;
        }
        Logger.i("IntentUtil", "doNeedBack, isNeedBack: " + needBackStack);
        if (needBackStack) {
            if (ActivityController.getsActivities().size() > 1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * 启动路径组件
     */
    private static void startActivityByTarget(Context context, UriRequest request) {
        Intent intent = new Intent(context, request.getTargetClass());
        if (null != request.getBundle()) {
            intent.putExtras(request.getBundle());
        }
        addBackFlags(intent, request.isNeedBack());
        startActivityFromCurrent(context, intent);
    }

    /**
     * 从当前的activity栈启动intent
     *
     * @param context 上下文
     * @param intent 传入的Intent
     * @return 是否成功，true成功，false失败
     */
    private static boolean startActivityFromCurrent(Context context, Intent intent) {
        // A context that is an Activity is used directly only when a current activity also exists;
        // in every other case the current activity from ActivityController is used in place of the
        // given context.
        FragmentActivity activity = ActivityController.getCurrentActivity();
        if (context instanceof Activity && null != activity) {
            Logger.i("IntentUtil", "goActivityFromCurActivity use application");
            return ActivityUtils.safeStartActivity(context, intent);
        } else {
            Logger.i("IntentUtil", "goActivityFromCurActivity, use topActivity");
            return ActivityUtils.safeStartActivity(activity, intent);
        }
    }

    /**
     * 校验包是否存在
     * @param context 上下文
     * @param packageName 包名
     * @return 是否存在，存在返回true 其他false
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        Logger.i("IntentUtil", "checkPackInfo");
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // exception is logged and leaves packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("IntentUtil", "checkPackInfo error", e);
        }
        return packageInfo != null;
    }

    /**
     * 通过action启动组件
     */
    private static void startActivityByAction(Context context, UriRequest request) {
        String action = request.getAction();
        if(StringUtils.isEmpty(action)){
            Logger.e("IntentUtil", "startActivityByAction, action is null");
            return;
        }
		// When the app's package name is known, only actions that contain it are started; for
		// example, with package a.b the action a.b.OPEN passes and other.OPEN is rejected.
		String paackName = ActivityController.getPackageName(context);
        if(!StringUtils.isEmpty(paackName)&&!action.contains(paackName)){
            Logger.e("IntentUtil", "startActivityByAction, action is invalid");
            return;
        }

        Bundle bundle = request.getBundle();
        if (null == bundle) {
            startActionWithoutBundle(context, request.getAction(), request.isNeedBack());
        } else {
            startActionWithBundle(context, request.getAction(), bundle, request.isNeedBack());
        }
    }

    private static void startActionWithBundle(Context context, String action, Bundle bundle, boolean isNeedBack) {

        if (context == null) {
            Logger.e("IntentUtil", "startActivityByAction, context is null");
            return;
        }

        // An implicit intent: the system resolves the target from the action alone.
        Intent action_data = new Intent();
        action_data.setAction(action);
        if (bundle != null) {
            action_data.putExtras(bundle);
        }
        addBackFlags(action_data, isNeedBack);
        startActivityFromCurrent(context, action_data);
    }

    private static void startActionWithoutBundle(Context context, String action, boolean isNeedBack) {
        // Delegates with a null bundle, which startActionWithBundle skips when adding extras.
        startActionWithBundle(context, action, null, isNeedBack);
    }

    /**
     * 打开浏览器
     *
     * @param context 上下文
     * @param url 需要打开的url链接
     */
    private static void startBrowser(Context context, String url) {
        if (null == context || TextUtils.isEmpty(url)) {
            Logger.w("IntentUtil", "startBrowser, context is null or url is empty");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // NEW_TASK lets the browser open in its own task, and Android requires it when the start
        // comes from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityFromCurrent(context, intent);
    }

    /**
     * 跳转到第三方应用
     */
    public static void goThirdApp(UriRequest request) {
        Logger.i("IntentUtil", "goThirdApp");
        Intent intent = new Intent();
        intent.setAction(request.getAction());
        if (null != request.getBundle()) {
            intent.putExtras(request.getBundle());
        }
        // Limiting the intent to the package makes the action resolve only within that app, and
        // setFlags replaces any earlier flags with NEW_TASK alone.
        intent.setPackage(request.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.safeStartActivity(AppContext.getContext(), intent);
    }

    /**
     * 启动能启动的APP入口
     *
     * @param context 上下文
     * @param packageName APP的包名
     */
    private static  void startLaunchApp(Context context, String packageName) {
        if (context == null) {
            Logger.e("IntentUtil", "startOtherApp, context is null");
            return;
        }
        if (StringUtils.isEmpty(packageName)) {
            Logger.e("IntentUtil", "startOtherApp, packageName is null");
            return;
        }
        // The launcher intent is looked up only after the package is confirmed as installed;
        // otherwise a long toast reports the missing app.
        if (IntentUtil.checkPackInfo(context, packageName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

            startActivityFromCurrent(context, intent);
        } else {
            ToastUtils.showLong(ResUtils.getString(R.string.noThirdApp));
        }
    }

    private static void startOtherAppComponent(Context context, String packageName, String className) {
        if (context == null) {
            Logger.e("IntentUtil", "startOtherApp, context is null");
            return;
        }
        if (StringUtils.isEmpty(packageName)) {
            Logger.e("IntentUtil", "startOtherApp, packageName is null");
            return;
        }
        if (checkPackInfo(context, packageName)) {
            // Without a class name, it falls back to the package's launcher entry, which runs the
            // install check again.
            if (StringUtils.isEmpty(className)) {
                startLaunchApp(context, packageName);
            } else {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(packageName, className);
                // MAIN plus LAUNCHER with NEW_TASK and RESET_TASK_IF_NEEDED matches how a launcher
                // starts an app's entry component.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(comp);
                startActivityFromCurrent(context, intent);
            }
        } else {
            ToastUtils.showLong(ResUtils.getString(R.string.noThirdApp));
        }
    }

    /**
     * 启动activity
     *
     * @param intent Intent
     * @return true成功 false失败
     */
    public static boolean startActivity(Intent intent) {
        Logger.i("IntentUtil", "startActivity");
        // Uses the current activity from ActivityController as the starting context, so the caller
        // does not pass a Context.
        return ActivityUtils.safeStartActivity(ActivityController.getCurrentActivity(), intent);
    }


    /**
     * StartActivity
     *
     * @param context 上下文
     * @param request Request
     */
    public static void startActivity(Context context, UriRequest request) {

        if (null == context || request == null) {
            Logger.e("IntentUtil", "startActivity, context or uriRequest is null");
            return;
        }

        String url = request.getUrl();
        // Web URLs take priority over every other field of the request, and the browser branch
        // ignores the bundle and needBack.
        if (UrlUtil.isHttpUrl(url) || UrlUtil.isHttpsUrl(url)) {
            Logger.i("IntentUtil", "startActivity, start browser");
            startBrowser(context, url);
            return;
        }

        // Only one branch runs, in this order: another app, then targetClass, then
        // targetClassName, then action.
        if (request.isStartOtherApp()) {
            Logger.i("IntentUtil", "startActivity, start otherApp");
            startOtherAppComponent(context, request.getPackageName(), request.getActivityName());
        } else if (request.getTargetClass() != null) {
            Logger.i("IntentUtil", "startActivity, start by targetCls");
            startActivityByTarget(context, request);
        } else if(StringUtils.isNotEmpty(request.getTargetClassName())) {
            Logger.i("IntentUtil", "startActivity, start by targetClsName");
            Class targetCls = ReflectionUtils.getClass(request.getTargetClassName());
            // When ReflectionUtils returns no class, the launch ends with only a log; otherwise
            // the class is stored on the request so startActivityByTarget can build an explicit
            // intent from it.
            if(targetCls == null){
                Logger.e("IntentUtil", "startActivity, targetCls is null.");
                return;
            }else{
                request.setTargetClass(targetCls);
                startActivityByTarget(context, request);
            }
        } else {
            Logger.i("IntentUtil", "startActivity, start by action");
            // This fallback also covers a request with none of the other fields set; an empty
            // action is then logged and nothing starts.
            startActivityByAction(context, request);
        }
    }
}
