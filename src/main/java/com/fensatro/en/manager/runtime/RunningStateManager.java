/*
 * Exposes a single RunningStateManager whose one RunningStateDeposit holds all runtime state. The
 * app calls applicationStart, then splashPageVisible, then mainPageVisible. It also listens for
 * background and foreground switches. Going to background stamps the time, sends usage stats and
 * schedules a token and mode reset 30 seconds later on the main handler. Coming back to the
 * foreground cancels any reset not yet run and rebuilds the token only if it was cleared. A return
 * within 30 seconds therefore keeps the same running token.
 */
package com.fensatro.en.manager.runtime;

import android.app.Activity;
import android.os.Message;

import com.fensatro.en.util.HandlerHelper;
import com.zenmero.en.base_module.manager.ApplicationRunStateManager;
import com.zenmero.en.base_module.util.ObjectUtil;
import com.umeng.commonsdk.statistics.common.MLog;

/**
 * @describe 运行时数据管理类
 */
public class RunningStateManager implements ApplicationRunStateManager.OnApplicationRunStateCallback {

    private RunningStateDeposit deposit = new RunningStateDeposit();

    public static RunningStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void subscribeAppBackGroundSwitch(ApplicationRunStateManager manager) {
        // A null manager is ignored, so no callbacks are registered.
        if (ObjectUtil.isNull(manager)) {
            return;
        }
        manager.addOnAppWorkStateCallback(this);
    }

    @Override
    public void onApplicationBackground(Activity activity) {
        doInBackground();
    }

    @Override
    public void onApplicationFrontDesk(Activity activity) {
        doInFrontDesk();
    }

    public void applicationStart() {
        deposit.applicationStart();
    }

    public void splashPageVisible() {
        // The token is built before the timestamps, so it already exists from the first visible
        // page.
        deposit.buildRunningToken();
        deposit.splashPageVisible();
        deposit.applicationVisible();
    }

    public void mainPageVisible() {
        deposit.mainPageVisible();
        // Cold-run stats are sent after the main time is stamped, so that timestamp is included,
        // and the deposit sends them only once.
        deposit.statisticsColdRun();
    }

    public void setStartMode(int mode) {
        deposit.setStartMode(mode);
    }

    public String runningToken() {
        return deposit.runningToken();
    }

    public boolean isApplicationAlive() {
        return deposit.isApplicationAlive();
    }

    public void setApplicationAlive(boolean applicationAlive) {
        deposit.setApplicationAlive(applicationAlive);
    }


    public void logState(String tag) {
        MLog.e(tag, deposit.toString());
    }

    private void doInBackground() {
        deposit.applicationGone();
        deposit.statisticsAppUsage();
        resetTokenWithSpace();
    }

    private void doInFrontDesk() {
        deposit.applicationVisible();
        cancelReset();
        deposit.buildRunningToken();
    }

    private void resetTokenWithSpace() {
        // The runnable is attached as the message callback. The handler runs it, and the what
        // value lets cancelReset remove it before then.
        Message message = Message.obtain(HandlerHelper.main(), () -> {
            deposit.resetRunningToken();
            deposit.resetStartMode();
        });
        message.what = 38247;
        HandlerHelper.main().sendMessageDelayed(message, TOKEN_RESET_SPACE);
    }

    /**
     * 30 * 1000 = 30000 ms between going to background and clearing the token.
     */
    public static final int TOKEN_RESET_SPACE = 30 * 1000;

    private void cancelReset() {
        // Removes only reset messages still queued; a reset that has already run stays in effect.
        HandlerHelper.main().removeMessages(38247);
    }

    RunningStateManager() {
    }

    private static class SingletonHolder {
        public static final RunningStateManager INSTANCE = new RunningStateManager();
    }
}
