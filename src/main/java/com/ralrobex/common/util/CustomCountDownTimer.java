/*
 * Wraps Android's CountDownTimer so each tick and the finish are forwarded to an
 * OnCountDownListener. The two factory methods derive the total duration and tick interval from
 * minutes, or from hours plus minutes.
 */
package com.ralrobex.common.util;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

/**
 * @Function: 自定义倒计时显示
 */
public class CustomCountDownTimer extends CountDownTimer {

    private static final int MINUTE_IN_MILLIS = 60000;

    private static final int HOUR_IN_MILLIS = 3600000;

    private static final long intervalInMillis = 1000;

    private final OnCountDownListener mListener;

    public static CustomCountDownTimer create(int minute, OnCountDownListener listener) {
        // One extra interval is added to the total. For 5 minutes the total is 300000 + 1000 =
        // 301000 ms, with a tick every 1000 ms.
        long totalTime = TimeUnit.MINUTES.toMillis(minute) + intervalInMillis;
        return new CustomCountDownTimer(totalTime, intervalInMillis, listener);
    }

    public static CustomCountDownTimer create(int hour, int minute, OnCountDownListener listener) {
        long totalTime = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
        // The interval is one hundredth of the total. For 1 h 30 min the total is 5400000 ms, so a
        // tick comes every 54000 ms.
        long interval = totalTime / 100;
        return new CustomCountDownTimer(totalTime, interval, listener);
    }

    public CustomCountDownTimer(long millisInFuture, long countDownInterval, OnCountDownListener listener) {
        super(millisInFuture, countDownInterval);
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The listener is called without a null check, so a listener must be supplied.
        mListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mListener.onFinish();
    }

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
