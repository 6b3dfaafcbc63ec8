/*
 * Thin static layer over EasyPermissions. checkPermission tests perms, and requestPermission asks
 * for them with a rationale built from string resource ids. onRequestPermissionsResult routes the
 * system result to the receivers. When somePermissionPermanentlyDenied reports a blocked
 * permission, showAppSettingsDialog points the user to the app settings.
 */
package com.zenmero.en.base_module.util;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Runtime permissions through EasyPermissions, with the texts given as string resources.
 */
public class PermissionUtil {

    public static boolean checkPermission(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * rationale, positive and negative are string resource ids; requestCode comes back with the
     * result so the receiver can match it.
     */
    public static void requestPermission(Activity activity, int rationale, int positive, int negative,
                                         int requestCode, String... perms) {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, requestCode, perms)
                .setRationale(rationale)
                .setPositiveButtonText(positive)
                .setNegativeButtonText(negative)
                .build());
    }

    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        return EasyPermissions.somePermissionPermanentlyDenied(activity, perms);
    }

    public static void showAppSettingsDialog(Activity activity, int title, int rationale, int positive, int negative) {
        new AppSettingsDialog.Builder(activity)
                .setTitle(title)
                .setRationale(rationale)
                .setPositiveButton(positive)
                .setNegativeButton(negative)
                .build()
                .show();
    }

    /**
     * Called from the host's own onRequestPermissionsResult; EasyPermissions then calls back those
     * receivers that implement its callbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
