package com.ralrobex.toolset;

import com.ralrobex.toolset.callback.QuickMoreThanMoreClickCallback;

/**
 * Guards against double taps.
 */
public class FastClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500L;
    private static final long LIVE_CLICK_DELAY_TIME = 1000L;

    private static long lastClickTime;
    private static long lastJumpToLiveTime;
    private static long lastQuickClickTime;
    private static int quickClickCount;

    /**
     * True when this tap comes within 500 ms of the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Same guard for opening a live room, with a 1 s window.
     */
    public static synchronized boolean isJumpToLiveFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastJumpToLiveTime < LIVE_CLICK_DELAY_TIME) {
            return true;
        }
        lastJumpToLiveTime = now;
        return false;
    }

    /**
     * Counts taps that each follow the previous within interval ms; on the count-th one the
     * callback runs and the count starts again. Returns true when the callback ran.
     */
    public static synchronized boolean isQuickMoreThanMoreClick(int count, long interval, QuickMoreThanMoreClickCallback callback) {
        long now = System.currentTimeMillis();
        quickClickCount = now - lastQuickClickTime <= interval ? quickClickCount + 1 : 1;
        lastQuickClickTime = now;
        if (quickClickCount >= count) {
            quickClickCount = 0;
            if (callback != null) {
                callback.clickFinish();
            }
            return true;
        }
        return false;
    }
}
