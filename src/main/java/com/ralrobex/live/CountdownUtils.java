/*
 * Runs an hours:minutes:seconds countdown on a java.util.Timer and posts each formatted value to a
 * Handler. formatTime splits a total in seconds into the three fields and starts the timer. Each
 * tick runs on the timer thread: it decrements the fields, sends a message with what 1 and an
 * HH:MM:SS string, and once all fields reach zero it cancels the timer and calls the finish
 * listener. endCountdown stops it early.
 */
package com.ralrobex.live;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownUtils {
    private int hours, minutes, seconds;
    private Timer timer;
    private String hourText, minuteText, secondText;
    private Handler handler;
    private OnCountdownFinishListener finishListener;

    public CountdownUtils(Handler handler, OnCountdownFinishListener finishListener) {
        this.handler = handler;
        this.finishListener = finishListener;
    }

    /**
     * Borrows across fields, e.g. 01:00:00 becomes 00:59:59; when everything is already zero
     * nothing changes, so the tick still posts 00:00:00 and then finishes.
     */
    private void decrement() {
        if (hours == 0 && minutes == 0 && seconds == 0) {
            return;
        }
        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                hours--;
                minutes = 59;
                if (hours < 0) {
                    hours = 23;
                }
            }
        }
        updateTexts();
    }

    private void updateTexts() {
        if (seconds < 10) {
            secondText = "0" + seconds;
        } else {
            secondText = String.valueOf(seconds);
        }
        if (minutes < 10) {
            minuteText = "0" + minutes;
        } else {
            minuteText = String.valueOf(minutes);
        }
        if (hours < 10) {
            hourText = "0" + hours;
        } else {
            hourText = String.valueOf(hours);
        }
    }

    private void startTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                decrement(); // 执行递减方法
                Message message = new Message();
                message.what = 1;
                message.obj = hourText + ":" + minuteText + ":" + secondText;
                handler.sendMessage(message);
                //  当前秒、分钟、小时为0时，结束计时器
                if (hours == 0 && minutes == 0 && seconds == 0) {
                    // Locks on the instance, like the synchronized endCountdown, so the two paths
                    // cannot cancel and null the timer at the same time.
                    synchronized (CountdownUtils.this) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }

                }
            }
        };

        // Only one timer is ever scheduled; calling formatTime while it runs resets the fields,
        // but the existing timer keeps ticking and the new task is not scheduled.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);//延时0s后开始执行，每1s执行一次
        }

    }

    /**
     * 结束倒计时
     */
    public synchronized void endCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 格式化时间
     */
    public void formatTime(long mss) {
        // mss is a count of seconds, e.g. 3725 gives 1 hour, (3725 - 3600) / 60 = 2 minutes and
        // 3725 - 3600 - 120 = 5 seconds.
        hours = (int) (mss / 3600);
        minutes = (int) (mss - hours * 3600) / 60;
        seconds = (int) (mss - hours * 3600 - minutes * 60);

        updateTexts();
        startTimer();
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }

}
