/*
 * Process-wide holder of app and device facts, built once by getInstance() from the global
 * application context. The constructor reads the screen size and package version fresh on each
 * launch. Device id, model, brand, OS release and name are first looked up in SPUtil storage, and
 * are computed and saved only when the stored value is empty, so later launches reuse the first
 * values stored. The getters then return these cached fields.
 */
package com.fensatro.en.common.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.util.CommonAppUtil;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

// 一些固有的数据
public class AppInfo {

    private static AppInfo instance;

    private String versionName = "";

    private int versionCode = 0;

    /**
     * -1 marks the interface code as not yet computed; getInterfaceCode fills it on the first
     * call.
     */
    private int interfaceCode = -1;

    private int screenHeight;

    private int screenWidth;

    private String deviceId;

    private String deviceType;
    private String deviceName;
    private String brand;
    private String deviceReleaseVersion;

    private AppInfo() {
        Display display = ((WindowManager) GlobalApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        try {
            PackageInfo info = GlobalApplication.getContext().getPackageManager().
                    getPackageInfo(GlobalApplication.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        deviceId = (String) SPUtil.get(SpKeyConst.DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // A generated device id is persisted at once, so that every later launch returns the
            // same id.
            deviceId = CommonAppUtil.generateDeviceId(GlobalApplication.getContext());
            SPUtil.put(SpKeyConst.DEVICE_ID, deviceId);
        }

        deviceType = (String) SPUtil.get(SpKeyConst.DEVICE_TYPE, "");
        if (TextUtils.isEmpty(deviceType)) {

            deviceType = Build.MODEL;
            SPUtil.put(SpKeyConst.DEVICE_TYPE, deviceType);
        }
        brand = (String) SPUtil.get(SpKeyConst.DEVICE_BRAND, "");
        if (TextUtils.isEmpty(brand)) {

            brand = Build.BRAND;
            SPUtil.put(SpKeyConst.DEVICE_BRAND, brand);
        }
        deviceReleaseVersion = (String) SPUtil.get(SpKeyConst.DEVICE_VERSION_RLEASE, "");
        if (TextUtils.isEmpty(deviceReleaseVersion)) {

            deviceReleaseVersion = Build.VERSION.RELEASE;
            SPUtil.put(SpKeyConst.DEVICE_VERSION_RLEASE, deviceReleaseVersion);
        }
        deviceName = (String) SPUtil.get(SpKeyConst.DEVICE_NAME, "");
        if (TextUtils.isEmpty(deviceName)) {
            // The stored name is the manufacturer and the model joined by one space.
            deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            SPUtil.put(SpKeyConst.DEVICE_NAME, deviceName);
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * The unsynchronized first check skips locking once the instance exists. The second check,
     * inside the lock, stops two threads from both constructing it.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Only the in-memory value changes; the id saved in SPUtil is left as it is.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceReleaseVersion() {
        return deviceReleaseVersion;
    }

    public String getDeviceName() {
        // Returns an empty string rather than null.
        return deviceName == null ? "" : deviceName;
    }

    /**
     * 获取接口版本号 4.9.3 -> 493，解析失败时用 versionCode
     */
    public int getInterfaceCode() {
        // The result is cached after the first call, including the versionCode fallback.
        if (interfaceCode != -1) return interfaceCode;
        // Dots are removed first, then everything from the first dash onward is cut. For example,
        // "4.9.3-beta" becomes "493-beta", then "493", which parses to 493.
        String interfaceName = versionName.replace(".", "");
        if (interfaceName.contains("-")) {
            interfaceName = interfaceName.substring(0, interfaceName.indexOf("-"));
        }
        try {
            interfaceCode = Integer.parseInt(interfaceName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            interfaceCode = versionCode;
        }
        return interfaceCode;
    }
}
