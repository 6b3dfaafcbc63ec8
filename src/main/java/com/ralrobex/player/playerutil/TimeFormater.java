/*
 * Turns a millisecond duration into a clock string, as mm:ss under one hour and hh:mm:ss from one
 * hour up.
 */
package com.ralrobex.player.playerutil;

public class TimeFormater {

    public static String formatMs(long ms) {
        //获取时分秒的整数部分
        int seconds = (int) (ms / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        // Hours are not wrapped at 24, so 100 hours prints as "100:00:00".
        int hour = seconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder("");
        // Hours appear only when nonzero and get a leading zero below 10; for example, 3725000 ms
        // gives hour 1, minute 2 and second 5, which formats as "01:02:05".
        if (hour > 9) {
            mFormatBuilder.append(hour);
            mFormatBuilder.append(":");
        } else if (hour > 0) {
            mFormatBuilder.append("0");
            mFormatBuilder.append(hour);
            mFormatBuilder.append(":");
        }
        if (minute > 9) {
            mFormatBuilder.append(minute);
            mFormatBuilder.append(":");
        } else if (minute > 0) {
            mFormatBuilder.append("0");
            mFormatBuilder.append(minute);
            mFormatBuilder.append(":");
        } else {
            mFormatBuilder.append("00");
            mFormatBuilder.append(":");
        }

        if (second > 9) {
            mFormatBuilder.append(second);
        } else if (second > 0) {
            mFormatBuilder.append("0");
            mFormatBuilder.append(second);
        } else {
            mFormatBuilder.append("00");
        }
        return mFormatBuilder.toString();
    }
}
