/*
 * Turns timestamp strings into English display text. Relative phrases such as "5 mins ago" are
 * measured against the server time from ServerTimeManager. Absolute dates and times are read from
 * a Calendar in the device's default time zone. Each public string formatter accepts milliseconds
 * or 10-digit seconds (padded with "000"), returns "" for empty input and echoes back text that is
 * not a long. Numeric formats go through the shared formatTime switch, while the month-name
 * formats build their text directly.
 */
package com.zenmero.en.base_module.util;

import android.text.TextUtils;

import com.zenmero.en.base_module.manager.ServerTimeManager;

import java.util.Calendar;
import java.util.Locale;

public class DateFormatHelper {


    /**
     * Durations in milliseconds: 60,000 per minute, 3,600,000 per hour and 86,400,000 per day.
     */
    private static long VALUE_MINUTE = 60 * 1000;//  60秒

    private static long VALUE_HOUR = VALUE_MINUTE * 60; // 60分钟

    private static long VALUE_DAY = VALUE_HOUR * 24;//  24小时

    /**
     * 一天以内显示 just now / 几分钟前 / 几小时前，
     * 同年同月显示 yesterday、2 days ago 或 MM-dd，
     * 同年不同月显示 MM-dd，
     * 不同年显示 yyyy-MM-dd
     * @param relativeTime 毫秒时间戳，10位秒级时间戳会补成毫秒
     */
    public static String formatGlobalRule$2(String relativeTime){
        if (TextUtils.isEmpty(relativeTime)) return "";
        // A 10-character value is taken as seconds, and appending "000" multiplies it by 1000;
        // e.g. "1500000000" becomes 1500000000000 ms.
        if (relativeTime.length() == 10){
            relativeTime += "000";
        }

        long time = 0;
        try{
            time = Long.parseLong(relativeTime);
        } catch (NumberFormatException e){
            return relativeTime;
        }

        long now = ServerTimeManager.getInstance().getServerTime();

        // A future timestamp gives a negative delta, which falls into the first branch and reads
        // "just now".
        long delta = now - time;
        long seconds = delta/1000;
        if(delta < VALUE_MINUTE){
            return "just now";
        }else if(delta < 2*VALUE_MINUTE){
            return "1 min ago";
        }else if(delta < VALUE_HOUR){
            // Integer division truncates: a 150 s delta gives "2 mins ago" and 3599 s gives "59
            // mins ago".
            long minute = seconds/60 ;
            return minute+" "+"mins ago";
        }else if(delta < 2*VALUE_HOUR){
            return "1 hour ago";
        }else if(delta < VALUE_DAY){
            // Hours are truncated as well, so 5 h 59 min shows "5 hours ago".
            long hour = seconds / 60 / 60;
            return hour+" "+"hours ago";
        }

        // Reached only when delta is at least a full day, so a time on yesterday's date that is
        // under 24 hours old still reads as hours ago.
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(time);
        int otherYear = otherCalendar.get(Calendar.YEAR);
        int otherMonth = otherCalendar.get(Calendar.MONTH);
        int otherDay = otherCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar nowCalender = Calendar.getInstance();
        nowCalender.setTimeInMillis(now);
        int nowYear = nowCalender.get(Calendar.YEAR);
        int nowMonth = nowCalender.get(Calendar.MONTH);

        if (otherYear == nowYear){
            if (otherMonth != nowMonth) return formatTime(time,2);
            // Steps back one and then two calendar days from now and compares only the
            // day-of-month numbers, since the month already matched. Example: with now on the
            // 12th, a time on the 10th gives "2 days ago" and a time on the 9th gives MM-dd.
            nowCalender.add(Calendar.DAY_OF_MONTH,-1);
            int yesday = nowCalender.get(Calendar.DAY_OF_MONTH);
            if (otherDay == yesday) return "yesterday";
            nowCalender.add(Calendar.DAY_OF_MONTH,-1);
            int yesday2 = nowCalender.get(Calendar.DAY_OF_MONTH);
            if (otherDay == yesday2) return "2 days ago";
            return formatTime(time,2);

        }else{
            // A different calendar year always shows the full yyyy-MM-dd date.
            return formatTime(time,1);
        }

    }





    /**
     * Gives the same relative phrases as formatGlobalRule$2 but returns "" for anything a day old
     * or more. It also returns "" when the timestamp's calendar year differs from now's, even if
     * it is only a minute old, because the year check runs first.
     */
    public static String formatGlobalRule$1(String relativeTime){
        if (TextUtils.isEmpty(relativeTime)) return "";
        if (relativeTime.length() == 10){
            relativeTime += "000";
        }

        long time = 0;
        try{
            time = Long.parseLong(relativeTime);
        } catch (NumberFormatException e){
            return relativeTime;
        }

        long now = ServerTimeManager.getInstance().getServerTime();


        if (!isThisYear(now,time)){
            return "";
        }
        long delta = now - time;
        long seconds = delta/1000;
        if(delta< VALUE_MINUTE){
            return "just now";
        }else if(delta<2*VALUE_MINUTE){
            return "1 min ago";
        }else if(delta<VALUE_HOUR){
            long minute = seconds/60 ;
            return minute+" "+"mins ago";
        }else if(delta<2*VALUE_HOUR){
            return "1 hour ago";
        }else if(delta<VALUE_DAY){
            long hour = seconds / 60 / 60;
            return hour+" "+"hours ago";
        }else {
            return "";
        }
    }

    /**
     * @desc Sep 15, 2017
     */
    public static String formatGlobalRule(String millis){

        if (TextUtils.isEmpty(millis)) return "";
        if (millis.length() == 10){
            millis += "000";
        }

        long time = 0;
        try{
            time = Long.parseLong(millis);
        } catch (NumberFormatException e){
            return millis;
        }

        // Uses the device time zone rather than server time. The month name is always the short
        // English form and the day is zero-padded, giving the form "MMM dd, yyyy".
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);

        int year = mCalendar.get(Calendar.YEAR);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        String monthStr = mCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH);

        String dayStr = String.valueOf(day);

        if(day<10){
            dayStr = "0"+dayStr;
        }else{
            dayStr = String.valueOf(day);
        }

        StringBuilder dateStr  = new StringBuilder();
        dateStr.append(monthStr).append(" ").append(dayStr).append(", ").append(year);
        return dateStr.toString();
    }

    /**
     * @desc 18:13, Sep 15, 2017
     */
    public static String formatGlobalRule$3(String millis){
        if (TextUtils.isEmpty(millis)) return "";
        if (millis.length() == 10){
            millis += "000";
        }

        long time = 0;
        try{
            time = Long.parseLong(millis);
        } catch (NumberFormatException e){
            return millis;
        }

        // Builds the 24-hour form "HH:mm, MMM dd, yyyy" with hour, minute and day each zero-padded
        // to two digits.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);

        int year = mCalendar.get(Calendar.YEAR);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);


        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min = mCalendar.get(Calendar.MINUTE);
        String monthStr = mCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH);
        String hourStr = String.valueOf(hour);
        String minStr = String.valueOf(min);

        if(hour<10){
            hourStr = "0"+hourStr;
        }
        if(min<10){
            minStr = "0"+minStr;
        }

        String dayStr = String.valueOf(day);

        if(day<10){
            dayStr = "0"+dayStr;
        }else{
            dayStr = String.valueOf(day);
        }

        StringBuilder dateStr  = new StringBuilder();
        dateStr.append(hourStr)
                .append(":")
                .append(minStr)
                .append(", ")
                .append(monthStr)
                .append(" ")
                .append(dayStr)
                .append(", ")
                .append(year);
        return dateStr.toString();
    }

    /**
     * @desc 12:32
     */
    public static String formatGlobalRule24H(String millis){
        if (TextUtils.isEmpty(millis)) return "";
        if (millis.length() == 10){
            millis += "000";
        }

        long time = 0;
        try{
            time = Long.parseLong(millis);
        } catch (NumberFormatException e){
            return millis;
        }

        // Type 4 gives the 24-hour HH:mm of the timestamp in the device time zone.
        return formatTime(time, 4);
    }

    /**
     * 比较传入的时间是否为同一天
     * @param time1 时间戳1
     * @param time2 时间戳2
     * @return true 同一天 false 不是同一天
     */
    public static boolean isSameDay(long time1,long time2){
        // The digit count of the number decides the unit: 10 digits are treated as seconds and
        // multiplied by 1000, and any other length is used as milliseconds.
        if (String.valueOf(time1).length() == 10){
            time1 = time1 * 1000 ;
        }

        if (String.valueOf(time2).length() == 10){
            time2 = time2*1000;
        }

        // One Calendar in the default time zone reads both times; they are the same day only when
        // year, month and day-of-month all match.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time1);
        int year1 = mCalendar.get(Calendar.YEAR);
        int month1 = mCalendar.get(Calendar.MONTH);
        int day1 = mCalendar.get(Calendar.DAY_OF_MONTH);

        mCalendar.setTimeInMillis(time2);
        int year2 = mCalendar.get(Calendar.YEAR);
        int month2 = mCalendar.get(Calendar.MONTH);
        int day2 = mCalendar.get(Calendar.DAY_OF_MONTH);
        if(year1!=year2){
            return false;
        }else if(month1!=month2){
            return false;
        }else if(day1!=day2){
            return false;
        }
        return  true;
    }

    /**
     * True when both timestamps fall in the same calendar year in the default time zone.
     */
    private static boolean isThisYear( long now,long time){
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(now);

        int year1 = mCalendar.get(Calendar.YEAR);
        mCalendar.setTimeInMillis(time);
        int year2 = mCalendar.get(Calendar.YEAR);
        if(year1!=year2){
            return false;
        }
        return true;
    }

    /**
     * Shared formatter behind the numeric formats. Type 1 is yyyy-MM-dd, 2 is MM-dd, 3 is
     * yyyy-MM-dd and HH:mm joined by a tab, and 4 is HH:mm. Any other type returns an empty
     * string.
     */
    private static String formatTime(long currentUtc, int type) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(currentUtc);
        StringBuilder dateStr  = new StringBuilder();
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes 1 and is then padded to "01".
        int month = mCalendar.get(Calendar.MONTH)+ 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min = mCalendar.get(Calendar.MINUTE);
        String dayStr = String.valueOf(day);
        String monthStr = String.valueOf(month);
        String hourStr = String.valueOf(hour);
        String maxStr = String.valueOf(min);

        if(month<10){
            monthStr = "0"+ monthStr;
        }
        if(day<10){
            dayStr = "0"+dayStr;
        }

        if(hour<10){
            hourStr = "0"+hourStr;
        }

        if(min<10){
            maxStr = "0"+maxStr;
        }

        switch (type){
            case 1: // 格式2017-09-26
               dateStr.append(year)
                        .append("-")
                        .append(monthStr)
                        .append("-")
                        .append(dayStr);
                break;
            case 2://09-26
                dateStr.append(monthStr)
                        .append("-")
                        .append(dayStr);
                break;

            case 3:// 2017-09-26 18:18
                dateStr.append(year)
                        .append("-")
                        .append(monthStr)
                        .append("-")
                        .append(dayStr)
                        .append("\t")
                        .append(hourStr)
                        .append(":")
                        .append(maxStr);
                break;

            case 4:// 18:18
                dateStr.append(hourStr)
                        .append(":")
                        .append(maxStr);
                   break;

        }

        return dateStr.toString();
    }


    /**
     * Formats with type 3, giving the date and 24-hour time separated by a tab character.
     */
    public static String test(String millis){
        if (TextUtils.isEmpty(millis)) return "";
        if (millis.length() == 10){
            millis += "000";
        }

        long time = 0;
        try{
            time = Long.parseLong(millis);
        } catch (NumberFormatException e){
            return millis;
        }

        return formatTime(time, 3);
    }

}
