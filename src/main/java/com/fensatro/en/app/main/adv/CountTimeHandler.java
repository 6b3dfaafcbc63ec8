/*
 * Runs a once-per-second countdown as a chain of COUNT_TIME messages, each scheduling the next,
 * and reports ticks and the end to a CountTime listener. totalTime is the number of seconds
 * remaining; ticks are reported only once it has fallen to countDownTime or below.
 */
package com.fensatro.en.app.main.adv;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CountTimeHandler extends Handler {
    public static final int COUNT_TIME = 1;
    public static int DEFAULT_TOTAL_TIME = 15;
    public static int DEFAULT_COUNTDOWN_TIME = 5;
    /**
     * A weak reference, so pending messages do not keep the listener alive; once the listener is
     * collected the chain stops with no finish callback.
     */
    private WeakReference<CountTime> weakReference;
    private int totalTime = DEFAULT_TOTAL_TIME;
    private int countDownTime = DEFAULT_COUNTDOWN_TIME;

    public CountTimeHandler(CountTime countTime, int totalTime, int countDownTime) {
        weakReference = new WeakReference<CountTime>(countTime);
        this.totalTime = totalTime;
        this.countDownTime = countDownTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == COUNT_TIME) {
            CountTime countTime = weakReference.get();
            if (countTime == null) return;
            if (totalTime <= 0) {
                countTime.onCountDownFinish();
                return;
            }

            // With totalTime 8 and countDownTime 5, the first three messages pass silently, ticks
            // then show 5 down to 1, and the next message finishes.
            if (totalTime <= countDownTime)
                countTime.onCountDownTick(totalTime);

            totalTime--;
            // Re-posting here keeps the chain going; removing COUNT_TIME messages stops it.
            sendEmptyMessageDelayed(COUNT_TIME, 1000);
        }
    }

    public interface CountTime {

        void onCountDownTick(int totalTime);

        void onCountDownFinish();
    }
}
