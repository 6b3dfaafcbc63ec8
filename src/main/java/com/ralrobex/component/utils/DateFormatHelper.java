/*
 * Turns epoch timestamps into display strings using the device's default time zone. The public
 * methods accept a string or a long holding seconds (10 digits) or milliseconds and convert it to
 * milliseconds. They then either read calendar fields directly or pass the value to formatByStyle,
 * which builds a zero-padded numeric layout. Strings that fail to parse are returned unchanged
 * instead of throwing.
 */
package com.ralrobex.component.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

public class DateFormatHelper {

    /**
     * Pads month, day, hour and minute to two digits, then picks a layout by style: 1 gives
     * yyyy-MM-dd, 2 gives MM-dd, 3 gives yyyy-MM-dd, a tab, then HH:mm, and 4 gives HH:mm; any
     * other style leaves the builder empty and returns "".
     */
    private static String formatByStyle(long millis, int style) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        StringBuilder stringBuilder = new StringBuilder();
        int year = calendar.get(Calendar.YEAR);
        int moth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Calendar.MONTH is zero-based, so it is shifted to 1–12 before padding; without this the
        // first month would print as "00".
        moth++;
        String mothStr, dayStr, hourStr,minuteStr;
        if (moth < 10) {
            mothStr = "0" + moth;
        } else {
            mothStr = String.valueOf(moth);
        }

        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }

        if (hourOfDay < 10) {
            hourStr = "0" + hourOfDay;
        } else {
            hourStr = String.valueOf(hourOfDay);
        }

        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }
        switch (style) {
            case 1:
                stringBuilder.append(year).append("-").append(mothStr).append("-").append(dayStr);
                break;
            case 2:
                stringBuilder.append(mothStr).append("-").append(dayStr);
                break;
            case 3:
                stringBuilder.append(year).append("-")
                        .append(mothStr).append("-")
                        .append(dayStr).append("\t")
                        .append(hourStr).append(":")
                        .append(minuteStr);
                break;
            case 4:
                stringBuilder.append(hourStr).append(":").append(minuteStr);
                break;


        }
        return stringBuilder.toString();
    }

    /**
     * 全局规则的月日格式
     * @param time
     * @return
     */
    public static String formatGlobalRule(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // 如果是 10 位时间戳 添加 "000" 三位 变成13位时间戳
        if (time.length() == 10) {
            // Only a length of exactly 10 counts as seconds; 13 digits are taken as milliseconds,
            // and any other length is parsed as is.
            time+="000";
        }
        long millis;
        try {
            millis = Long.valueOf(time);
        } catch (NumberFormatException e) {
            // Non-numeric text, or a number outside the long range, is handed back as received.
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int year  = calendar.get(Calendar.YEAR);
        int day  = calendar.get(Calendar.DAY_OF_MONTH);
        // The month is the English short name, such as "Jan"; the day gets a leading zero and the
        // year does not, so day 5 yields "Jan 05, " followed by the year.
        String mouth =calendar.getDisplayName(Calendar.MONTH,Calendar.SHORT, Locale.ENGLISH);
        if (day < 10) {
            time =mouth+" 0"+day+", "+year;
        }else {
            time =mouth+" "+day+", "+year;
        }

        return time;
    }
    /**
     * 全局规则 时分格式
     * @param time
     * @return
     */
    public static String formatGlobalRule2(String time) {
        // Same input rules as formatGlobalRule, but the output is HH:mm.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // 如果是 10 位时间戳 添加 "000" 三位 变成13位时间戳
        if (time.length() == 10) {
            time+="000";
        }
        long millis;
        try {
            millis = Long.valueOf(time);
        } catch (NumberFormatException e) {
            return time;
        }
        time = formatByStyle(millis,4);
        return time;
    }

    /**
     * 比较两个时间戳是否同一天
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isSameDay(long time1, long time2) {
        // 如果是 10 位时间戳 添加 "000" 三位 变成13位时间戳
        if (String.valueOf(time1).length() == 10) {
            // Mirrors the string check: a value whose decimal form is 10 characters long is
            // treated as seconds and scaled to milliseconds.
            time1 *= 1000;
        }
        if (String.valueOf(time2).length() == 10) {
            time2 *= 1000;
        }

        // One Calendar is reused for both timestamps; each triple of fields is read before the
        // next setTimeInMillis call.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        int year1  = calendar.get(Calendar.YEAR);
        int month1  = calendar.get(Calendar.MONTH);
        int day1  = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(time2);
        int year2  = calendar.get(Calendar.YEAR);
        int month2  = calendar.get(Calendar.MONTH);
        int day2  = calendar.get(Calendar.DAY_OF_MONTH);

        // Compares the local calendar day, so two instants a minute apart across local midnight
        // give false.
        if (year1 == year2 && month1 == month2 && day1 == day2) {
            return true;
        }else {
            return false;
        }
    }


    /**
     * Parses input the same way as formatGlobalRule2, but formats with style 3, giving date and
     * time separated by a tab.
     */
    public static String test(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // 如果是 10 位时间戳 添加 "000" 三位 变成13位时间戳
        if (time.length() == 10) {
            time+="000";
        }
        long millis;
        try {
            millis = Long.valueOf(time);
        } catch (NumberFormatException e) {
            return time;
        }
        time = formatByStyle(millis,3);
        return time;
    }

}
