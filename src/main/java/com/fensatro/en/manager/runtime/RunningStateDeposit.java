/*
 * Records timestamps for app start, visibility, going to background, splash and main page. It also
 * holds a per-session running token and reports them as AppColdRun and FormAppUsage statistics.
 * RunningStateManager drives it and calls buildRunningToken before reading the token. The token is
 * built lazily, stays fixed until resetRunningToken clears it, and embeds whatever startMode held
 * when it was built.
 */
package com.fensatro.en.manager.runtime;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.statistics.StatisticsManager;
import com.zenmero.en.base_module.util.encrtption.MD5Helper;

/**
 * @describe 运行状态信息保存类
 */
final class RunningStateDeposit {

    public static final String LAST_SINGLE_RECORD_COUNT = "last_single_record_count";
    public static final String LAST_LOCAL_RECORD_COUNT = "last_local_record_count";
    public static final String LAST_TOTAL_RECORD_COUNT = "last_total_record_count";

    /**
     * Times are epoch milliseconds, and 0 means the point has not been reached yet.
     */
    private long applicationStartTime = 0;
    private long applicationVisibleTime = 0;
    private long applicationGoneTime = 0;
    private long splashPageVisibleTime = 0;
    private long mainPageVisibleTime = 0;
    private boolean isApplicationAlive = false;
    /**
     * Makes the AppColdRun event fire at most once for the life of this object.
     */
    private boolean isColdRunAlreadyStatistics = false;

    /**
     * The mode is written into the token, so it only takes effect if it is set before the token is
     * built.
     */
    private int startMode = 0;
    private String runningToken = "";

    boolean isApplicationAlive() {
        return isApplicationAlive;
    }

    void setApplicationAlive(boolean applicationAlive) {
        isApplicationAlive = applicationAlive;
    }

    void applicationStart() {
        applicationStartTime = timestamp();
    }

    void applicationVisible() {
        applicationVisibleTime = timestamp();
    }

    void applicationGone() {
        applicationGoneTime = timestamp();
    }

    void splashPageVisible() {
        // The splash time is taken only while the main page has never shown. Repeated splash
        // visits before that overwrite it.
        if (0 == mainPageVisibleTime) {
            splashPageVisibleTime = timestamp();
        }
    }

    void mainPageVisible() {
        // Only the first main page display is kept, so later returns to the main page leave the
        // cold-run timing intact.
        if (0 == mainPageVisibleTime) {
            mainPageVisibleTime = timestamp();
        }
    }

    void setStartMode(final int startMode) {
        this.startMode = startMode;
    }

    void resetStartMode() {
        this.startMode = 0;
    }

    String runningToken() {
        if (TextUtils.isEmpty(runningToken)) {
            buildRunningToken();
        }
        return runningToken;
    }

    void buildRunningToken() {
        // The early return keeps one token across repeated calls until it is reset.
        if (!TextUtils.isEmpty(runningToken)) {
            return;
        }
        // Device id, current time and a random double are hashed together, so tokens built in the
        // same millisecond still differ.
        String temp = AppInfo.getInstance().getDeviceId() + System.currentTimeMillis() + Math.random();
        String token = MD5Helper.getMD5Str(temp);
        // For example, with startMode 2 the token is "a2" followed by the MD5 string, and with the
        // default mode it starts "a0".
        runningToken = "a" + startMode + token;
    }

    void resetRunningToken() {
        runningToken = "";
    }

    /**
     * The event is sent on every background switch, using the latest visible and gone times.
     */
    void statisticsAppUsage() {
        StatisticsManager.statistics("FormAppUsage")
                .add("app_visible", String.valueOf(applicationVisibleTime))
                .add("app_gone", String.valueOf(applicationGoneTime))
                .add("app_version_name", AppInfo.getInstance().getVersionName())
                .add("app_version_code", AppInfo.getInstance().getVersionCode())
                .ok();
    }

    void statisticsColdRun() {
        if (isColdRunAlreadyStatistics) {
            return;
        }
        isColdRunAlreadyStatistics = true;
        // The event uses whatever start, splash and main times exist at this point, so a point
        // never reached is sent as "0".
        StatisticsManager.statistics("AppColdRun")
                .add("timestamp_cold_run", String.valueOf(applicationStartTime))
                .add("timestamp_splash_visible", String.valueOf(splashPageVisibleTime))
                .add("timestamp_main_visible", String.valueOf(mainPageVisibleTime))
                .add("mobile_screen_width", String.valueOf(AppInfo.getInstance().getScreenWidth()))
                .add("mobile_screen_height", String.valueOf(AppInfo.getInstance().getScreenHeight()))
                .add("mobile_os_version", String.valueOf(android.os.Build.VERSION.RELEASE))
                .add("mobile_model", android.os.Build.MODEL)
                .add("mobile_product", android.os.Build.MANUFACTURER)
                .add("app_apk_channel", WalleChannelReader.getChannel(GlobalApplication.getContext(),"goplay"))
                .add("app_version_name", AppInfo.getInstance().getVersionName())
                .add("app_version_code", AppInfo.getInstance().getVersionCode())
                .ok();
    }

    @Override
    public String toString() {
        return "RunningStateDeposit" +
                "{" +
                ", applicationStartTime=" + applicationStartTime +
                ", applicationVisibleTime=" + applicationVisibleTime +
                ", applicationGoneTime=" + applicationGoneTime +
                ", splashPageVisibleTime=" + splashPageVisibleTime +
                ", mainPageVisibleTime=" + mainPageVisibleTime +
                '}';
    }

    private long timestamp() {
        return System.currentTimeMillis();
    }
}
