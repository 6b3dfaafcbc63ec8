/*
 * Static device helpers: a persistent device id, screen sizes, app version data, OAID persistence
 * and device-name checks. The device id is cached in memory and in SpUtils. When neither has one,
 * it is derived from ANDROID_ID through a name-based UUID and Md5Util, or from the installation
 * file or a random UUID when that id is unusable. The Application from init is read only by the id
 * generation; screen metrics use AppContext instead.
 */
package com.ralrobex.toolset.system;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.ralrobex.toolset.Md5Util;
import com.ralrobex.toolset.SpUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public final class DeviceUtil {

    /**
     * Left null until init runs. If getDeviceId has to generate an id before then, the lookup
     * throws and is caught, and the id ends up random.
     */
    private static Context context;

    private static String deviceId;


    public static void init(Application application) {
        context = application;
    }

    /**
     * 生成Id
     */
    private static String generateAndroidIdSeed() {
        String androidId = "";
        try {
            androidId = Settings.System.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );
            // An empty value or any of the listed constants falls back to the id stored in the
            // installation file.
            if (TextUtils.isEmpty(androidId) || TextUtils.equals("000000000000000", androidId) ||
                    TextUtils.equals("00000000000000", androidId) || TextUtils.equals("9774d56d682e549c", androidId)) {
                androidId = getInstallationId(context);
            } else {
                // Name-based UUIDs are stable, so the same ANDROID_ID always gives the same seed.
                androidId = UUID
                        .nameUUIDFromBytes(androidId.getBytes("utf8"))
                        .toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    @SuppressWarnings ("deprecation")
    private static Display getWindowDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @SuppressWarnings ("deprecation")
    private static Display getContextDisplay(Context context) {
        return context.getDisplay();
    }

    private static DisplayMetrics getRealScreenMetrics() {
        Display display = ((WindowManager) AppContext.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics gives the full panel size, including system bar areas.
        display.getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Locked on DeviceUtil on top of the lock Installation.id takes.
     */
    private synchronized static String getInstallationId(Context context) {
        return Installation.id(context);
    }

    public static int fastGetScreenHeight() {
        return getDeviceHeight();
    }

    public static int fastGetScreenWidth() {
        return getDeviceWidth();
    }

    /**
     * 获取编译时间
     *
     * @return String
     */
    public static String getBuildTime() {
        return "202611041649";
    }

    /**
     * 获取设备当前高度
     *
     * @return      这里取的高度为更高的那边，都是得到真实的数值
     */
    public static int getDeviceHeight() {
        DisplayMetrics displayMetrics = getRealScreenMetrics();
        // Taking the larger side makes the result independent of rotation: 1080x2400 and 2400x1080
        // both give 2400.
        return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * 获取设备Id
     */
    public static String getDeviceId() {
        // Lookup order is memory, then SpUtils, then a newly generated id, which is saved only in
        // that last case.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = SpUtils.getDeviceId();
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = generateAndroidIdSeed();
            if (StringUtils.isEmpty(deviceId)) {
                // Without a seed the id is random, so it repeats only as long as the saved copy
                // survives.
                deviceId = Md5Util.md5CodeCommon(UUID.randomUUID().toString());
            } else {
                deviceId = Md5Util.md5CodeCommon(deviceId);
            }

            // Last fallback in case hashing yields nothing.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }

            SpUtils.saveDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * 获取设备当前宽度
     *
     * @return  这里取的宽度为更低的那边，都是得到真实的数值
     */
    public static int getDeviceWidth() {
        DisplayMetrics displayMetrics = getRealScreenMetrics();
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * 获取Display
     *
     * @param context 上下文
     * @return Display
     */
    public static Display getDisplay(Context context) {
        // Context.getDisplay exists from API 30; older versions go through WindowManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getContextDisplay(context);
        }
        return getWindowDisplay(context);
    }

    /**
     * 获取OAID
     *
     * @param context 上下文
     * @return OAID
     */
    public static String getOAID(Context context) {
        // A fresh non-blank OAID replaces a different saved one; a blank result falls back to the
        // saved value, which may itself be null.
        String oaid = DeviceOaidFactory.getInstance().getOaidId(context);
        if (StringUtils.isBlank(oaid)) {
            oaid = SpUtils.getOAId();
        } else {
            if (!oaid.equals(SpUtils.getOAId())) {
                SpUtils.saveOAId(oaid);
            }
        }
        return oaid;
    }

    /**
     * 获取唯一跟踪的ID
     * @return String
     */
    public static String getRandomUUIDForTraceID() {
        String randomUUID = "";
        try {
            // Gives 32 uppercase hex chars; on failure the empty string is returned.
            randomUUID = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
        } catch (Exception e) {
        }
        return randomUUID;
    }

    /**
     * 获取屏幕真实高度
     *
     * @return  屏幕真实的heightPixels
     */
    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = getRealScreenMetrics();
        // Unlike getDeviceHeight, this follows the current orientation.
        return displayMetrics.heightPixels;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取当前版本号
     *
     *  @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is read; 0 is returned if the package is not found.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前版本名称
     *
     * @param context 上下文
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 比较版本号
     *
     * @param context 上下文
     * @return
     */
    public static boolean isSameVersion(Context context) {
        String lastVersion = SpUtils.getLastAppVersion();

        String version = getVersionName(context);

        // Saves the current version whenever it differs, so a second call in the same install
        // returns true.
        if (lastVersion != null && lastVersion.equals(version)) {
            Logger.e("版本号相同，没有覆盖安装！");
            return true;
        }
        SpUtils.saveLastAppVersion(version);
        Logger.e("版本号不同，覆盖安装！");
        return false;
    }

    /**
     * 是不是奇怪的手机
     * @return boolean true:是
     */
    public static boolean isStrangePhone() {
        String device = android.os.Build.DEVICE;
        // Compares Build.DEVICE case-insensitively against fixed names; two of them match only
        // together with a given Build.MANUFACTURER.
        return "mx5".equalsIgnoreCase(device) ||
                "Redmi Note2".equalsIgnoreCase(device) ||
                "Z00A_1".equalsIgnoreCase(device) ||
                "hwH60-L02".equalsIgnoreCase(device) ||
                "hermes".equalsIgnoreCase(device) ||
                ("V4".equalsIgnoreCase(device) && "Meitu"
                        .equalsIgnoreCase(android.os.Build.MANUFACTURER)) ||
                ("m1metal".equalsIgnoreCase(device) && "Meizu"
                        .equalsIgnoreCase(android.os.Build.MANUFACTURER));
    }

    /**
     * 保存当前版本号
     *
     * @param context
     */
    public static void saveCurrentVersion(Context context) {
        String version = getVersionName(context);
        // Writes without comparing, unlike isSameVersion.
        SpUtils.saveLastAppVersion(version);
    }

}
