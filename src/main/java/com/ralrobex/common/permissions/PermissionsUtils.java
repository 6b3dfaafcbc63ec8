/*
 * Shows an explanation dialog before runtime permission requests and reports the outcome through
 * IPmsCallBack. The request wrappers, except the Activity-based requestPermissions, all lead into
 * the six-argument requestPermission. That method first checks which requested permissions are
 * missing. If none are, it calls granted at once; otherwise it shows a TipsDialog. Accepting the
 * dialog starts an XXPermissions request whose interceptor shows a delayed top banner. The result
 * callback then dismisses that banner and maps the outcome to granted, notGranted or the settings
 * page. The string constants are resolved from resources once, when the class is first loaded.
 */
package com.ralrobex.common.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ralrobex.common.dialog.TipsDialog;
import com.ralrobex.daily.english.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class PermissionsUtils {

    /**
     * Resolved through ResUtils during static initialization, so each value is fixed when the
     * class is first touched and a later resource or locale change does not refresh it.
     */
    public static final String REMINDER = ResUtils.getString(R.string.reminder);
    public static final String OK = ResUtils.getString(R.string.ok);
    public static final String NO = ResUtils.getString(R.string.res_str_not_allow);

    public static final String NOTICE_APPLY_TITLE = ResUtils.getString(R.string.notice_apply_title);
    public static final String NOTICE_APPLY_CONTENT = ResUtils.getString(R.string.notice_apply_content);
    public static final String NOTICE_DISABLED_CONTENT = ResUtils.getString(R.string.notice_disabled_content);
    public static final String NOTICE_SINGLE = ResUtils.getString(R.string.notice_disabled_single);

    public static final String CAMERA_APPLY_TITLE = ResUtils.getString(R.string.camera_apply_title);
    public static final String CAMERA_APPLY_CONTENT = ResUtils.getString(R.string.camera_apply_content);
    public static final String CAMERA_DISABLED_CONTENT = ResUtils.getString(R.string.camera_disabled_content);
    public static final String CAMERA_SINGLE = ResUtils.getString(R.string.camera_disabled_single);

    public static final String STORAGE_APPLY_TITLE = ResUtils.getString(R.string.storage_apply_title);
    public static final String STORAGE_APPLY_CONTENT = ResUtils.getString(R.string.storage_apply_content);
    public static final String STORAGE_DISABLED_CONTENT = ResUtils.getString(R.string.storage_disabled_content);
    public static final String STORAGE_SINGLE = ResUtils.getString(R.string.storage_disabled_single);

    public static final String MICROPHONE_APPLY_TITLE = ResUtils.getString(R.string.microphone_apply_title);
    public static final String MICROPHONE_APPLY_CONTENT = ResUtils.getString(R.string.microphone_apply_content);
    public static final String MICROPHONE_DISABLED_CONTENT = ResUtils.getString(R.string.microphone_disabled_content);
    public static final String MICROPHONE_SINGLE = ResUtils.getString(R.string.microphone_disabled_single);

    public static final String LOCATION = ResUtils.getString(R.string.location);

    public static final String CAMERA = ResUtils.getString(R.string.camera);
    public static final String MICROPHONE = ResUtils.getString(R.string.microphone);
    public static final String STORAGE = ResUtils.getString(R.string.storage);

    public static final String TIPS_START = ResUtils.getString(R.string.permissions_multi_start);
    public static final String TIPS_CENTER = ResUtils.getString(R.string.permissions_multi_center);
    public static final String TIPS_END = ResUtils.getString(R.string.permissions_multi_end);

    /**
     * Joins the prefix, the quoted camera and storage labels, the middle text, both short disabled
     * notices and the suffix into one message for a combined camera-and-storage request.
     */
    public static final String TIPS_CAMERA_STORAGE = TIPS_START + " \"" + CAMERA + "\"、 \"" + STORAGE + "\"" + TIPS_CENTER + CAMERA_SINGLE + "、" + STORAGE_SINGLE + TIPS_END;

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private PermissionsUtils() {
    }

    /**
     * 校验权限
     *
     * @param context     上下文
     * @param permissions 权限
     * @return boolean
     */
    public static boolean checkPermission(Context context, String permissions) {
        // A null permission name counts as not granted and never reaches XXPermissions.
        if (permissions == null) {
            return false;
        }
        if (XXPermissions.isGranted(context, permissions)) {
            return true;
        }
        return false;
    }

    /**
     * 校验权限集，只要有一个没通过就返回false
     *
     * @param context                 上下文
     * @param permissionsGroupStrings 权限
     * @return boolean
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissionsGroupStrings) {
        // Stops at the first missing permission, and an empty array passes as all granted. The
        // array itself must not be null, since the enhanced for loop dereferences it.
        for (String permission : permissionsGroupStrings) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The microphone disabled text becomes the dialog message, and permissionTips2 becomes the
     * banner text shown while the system prompt is up.
     */
    public static void getRecordAudio(Context context, String permissionTips2,IPmsCallBack callBack) {
        requestPermission(context,MICROPHONE_DISABLED_CONTENT,permissionTips2,callBack, Manifest.permission.RECORD_AUDIO);
    }

    public static void getSDPermission(Context context, String tips, IPmsCallBack callBack) {
        getSDPermission(context, tips, callBack, false);
    }

    private static String getTag() {
        return PermissionsUtils.class.getSimpleName();
    }

    /**
     * 申请权限
     *
     * @param context       上下文
     * @param permissionTips 提示
     * @param permissions   权限
     */
    @SuppressLint("CheckResult")
    public static void requestPermission(Context context, String permissionTips, String permissionTips2,IPmsCallBack callBack, String... permissions) {
        // Same request with unshadow passed to TipsDialog as false.
        requestPermission(context, false, permissionTips, permissionTips2,callBack, permissions);
    }

    /**
     * Bypasses the dialog and XXPermissions and asks the platform directly for the whole list
     * whenever any entry is missing. The answer arrives in the activity's
     * onRequestPermissionsResult with the given request code. Nothing is requested when all are
     * already granted.
     */
    public static void requestPermissions(Activity activity, String[] mPermissionList, int REQUEST_CODE_PERMISSIONS) {
        if (!PermissionsUtils.checkPermissionsGroup(activity, mPermissionList)) {
            ActivityCompat.requestPermissions(activity, mPermissionList, REQUEST_CODE_PERMISSIONS);
        }
    }

    public static void getSDPermission(Context context, String tips, IPmsCallBack callBack, boolean unshadow) {
        // Asks for the three READ_MEDIA permissions rather than the legacy storage ones. Their
        // switch cases set no title, so the banner keeps the default title.
        requestPermission(context, unshadow, STORAGE_DISABLED_CONTENT, tips, callBack,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
    }

    /**
     * 请求权限
     * @param permissionTips 不同意提示
     * @param permissionTips2 同意提示
     * */
    @SuppressLint("CheckResult")
    public static void requestPermission(Context context, boolean unshadow, String permissionTips,
                                         String permissionTips2,IPmsCallBack callBack, String... permissions) {
        // A null context returns silently, without calling the callback.
        if (context == null) {
            return;
        }
        // One flag per permission kind keeps each label from being appended twice: index 0 is
        // camera, 1 microphone, 2 legacy storage read or write, 3 fine or coarse location, and 4
        // to 6 the three media permissions. Because each media permission owns its own flag, three
        // missing media permissions append the storage label three times.
        boolean[] isContinue = {true, true, true, true, true, true, true};
        // Only its emptiness is used below; the collected text is never shown.
        StringBuilder sb = new StringBuilder();
        // Banner title. Each missing permission whose case sets a title overwrites it, so the last
        // such permission in the array wins. Example: with CAMERA then RECORD_AUDIO both missing,
        // it ends as the record audio title.
        String title = "Permission Notice";

        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            // Already granted permissions add nothing. Kinds not listed in the switch add their
            // name when missing.
            if (!XXPermissions.isGranted(context, permission)) {
                switch (permission) {
                    case Manifest.permission.RECORD_AUDIO:
                        if (isContinue[1]) {
                            sb.append(MICROPHONE);
                            isContinue[1] = false;
                        }
                        title = "Record Audio Permission Notice";
                        break;

                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (isContinue[2]) {
                            sb.append(STORAGE);
                            isContinue[2] = false;
                        }
                        title = "Photo Album Permission Notice";
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        if (isContinue[3]) {
                            sb.append(LOCATION);
                            isContinue[3] = false;
                        }
                        title = "Location Permission Notice";
                        break;
                    case Manifest.permission.READ_MEDIA_IMAGES:
                        if (isContinue[4]) {
                            sb.append(STORAGE);
                            isContinue[4] = false;
                        }
                        break;
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        if (isContinue[5]) {
                            sb.append(STORAGE);
                            isContinue[5] = false;
                        }
                        break;
                    case Manifest.permission.READ_MEDIA_AUDIO:
                        if (isContinue[6]) {
                            sb.append(STORAGE);
                            isContinue[6] = false;
                        }
                        break;

                    case Manifest.permission.CAMERA:
                        if (isContinue[0]) {
                            sb.append(CAMERA);
                            isContinue[0] = false;
                        }
                        title = "Camera Permission Notice";
                        break;


                    // An unlisted permission adds its name to sb, so the dialog and the request
                    // still happen.
                    default:
                        sb.append(permission);
                        break;
                }
            }
        }

        // An empty sb means no requested permission is missing, so the dialog is skipped and the
        // caller is told granted at once.
        if (TextUtils.isEmpty(sb.toString())) {
            if (callBack != null) {
                callBack.granted();
            }
        } else {
            // Copied into an effectively final local because title is reassigned in the loop, and
            // the anonymous classes below can only capture effectively final variables.
            String finalTitle = title;
            // The dialog message is permissionTips. OK starts the real request, while the left
            // button declines without asking the system.
            new TipsDialog(context).setUnshadow(unshadow).builder().setTitle(REMINDER).setMsg(permissionTips).setRightButton(OK, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // One-element arrays give the interceptor and the result callback a shared,
                    // mutable banner reference and show flag, which plain captured locals could
                    // not be.
                    final CookieBarPermiss[] mCookieBar = {null};
                    final boolean[] isShowTopTips = {true};
                    // Requests the full original array, including permissions that are already
                    // granted.
                    XXPermissions.with(context).permission(permissions).interceptor(new IPermissionInterceptor() {
                        @Override
                        public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
                            // If the activity is gone, returning here skips the super call, so the
                            // system request is not launched from this path.
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            // The banner is posted to the main thread with a delay of 300 while
                            // the system request starts right away below. If a result arrives
                            // first, it clears isShowTopTips and the banner never appears.
                            ThreadPoolUtils.postToMainDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isShowTopTips[0]) {
                                                // A blank permissionTips2 means no banner at all.
                                                if (StringUtils.isNotBlank(permissionTips2)) {
                                                    mCookieBar[0] = new CookieBarPermiss.Builder(activity)
                                                            .setTitle(finalTitle)
                                                            .setMessage(permissionTips2)
                                                            .setImgUrl("")
                                                            .setPushScene(5)
                                                            .setPlanStartTime(0)
                                                            .setDuration(10000)
                                                            .setLayoutGravity(Gravity.TOP)
                                                            .setActionListener(o -> {

                                                            })
                                                            .setDismissListener(o -> {

                                                            })
                                                            .show();
                                                }
                                            }
                                        }
                                    }
                                    , 300);
                            // Hands off to the default interceptor behaviour, which actually
                            // launches the request.
                            IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                        }
                    }).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Dismisses the banner if it was shown and clears the flag so a
                            // still-pending banner post does nothing.
                            if (mCookieBar[0] != null) {
                                mCookieBar[0].dismiss();
                            }
                            isShowTopTips[0] = false;
                            // A partial grant (all false) does not call back from here.
                            if (all) {
                                if (callBack != null) {
                                    callBack.granted();
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (mCookieBar[0] != null) {
                                mCookieBar[0].dismiss();
                            }
                            isShowTopTips[0] = false;
                            // When never is true, the settings page opens for the denied
                            // permissions and the caller's callback is not called; otherwise the
                            // caller gets notGranted.
                            if (never) {
                                XXPermissions.startPermissionActivity(context, permissions);
                            } else {
                                if (callBack != null) {
                                    callBack.notGranted();
                                }
                            }

                        }
                    });

                }
            }).setLeftButton(NO, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A dialog refusal goes to btnNotGranted when the callback is an
                    // IPmsCallBackExt, so such callers can tell it apart from a system denial.
                    // Plain callbacks get notGranted.
                    if (callBack instanceof IPmsCallBackExt) {
                        ((IPmsCallBackExt) callBack).btnNotGranted();
                    } else if (callBack != null) {
                        callBack.notGranted();
                    }
                }
            }).show();

        }
    }
}
