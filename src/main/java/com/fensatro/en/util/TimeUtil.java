/*
 * Turns millisecond timestamps into relative labels built from string resources, fixed-pattern
 * date strings and clock-style durations, and parses "MM/dd/yyyy HH:mm:ss AM/PM" strings back into
 * milliseconds. Several methods can apply an eight-hour shift: the relative-label methods subtract
 * it from the current time, while the absolute formatters add it to the timestamp, so both kinds
 * of output move in the same direction. Every formatter is created inside the call and no state is
 * shared. The only dependencies are delegations: getDateTimeAgo and getDateTimeAgoWithModify go
 * through timeAgo, searchTimeFormat goes through searchTimeToLong, and getTimeText goes through
 * calculateTimeText.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import cn.britenor.library.core.utils.AppLog;

import com.fensatro.en.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Selectors for formattedTime, which compares type against these same literal values to pick
     * which field it returns.
     */
    public static final int TypeDays = 0x252;
    public static final int TypeHours = 0x28c;
    public static final int TypeMinutes = 0x380;
    public static final int TypeSeconds = 0x11f;
    public static final String XIAO_ICE_FORMAT = "yyyy-MM-dd";
    public static final String YMDHMS_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SEARCH_DATEFORMAT = "MM/dd/yyyy HH:mm:ss";
    private static final String TAG = TimeUtil.class.getSimpleName();
    private static final String TIME_ZERO = "00:00";
    private static final String TIME_MAX = "23:59:59";

    private static final int SECONDS_PER_DAY = 86400;
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_MINUTE = 60;

    /**
     * Bucket edges, in seconds, for the relative-label methods getBriTimeRange, getTimeRange and
     * getTimeRangeWithTime.
     */
    private static final int seconds_of_1minute = 60;
    private static final int seconds_of_1hour = 3600;
    private static final int seconds_of_2hour = 7200;
    private static final int seconds_of_3hour = 10800;

    /**
     * Works in whole elapsed minutes. Up to 1 gives the "just now" label, up to 60 gives the count
     * plus mins_ago, and under 1440 gives hours; for example 150 minutes gives 150 / 60 = 2 hours.
     * Under 2880 minutes gives 1 plus day_ago, under 4320 gives 2 plus days_ago, and anything
     * older gives the absolute date. A future timestamp makes the difference negative and so gives
     * "just now". A timestamp of zero or less formats the epoch in the default zone.
     */
    public static String timeAgo(Context context, long timestamp, boolean hasOffset) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        if (timestamp <= 0) {
            return dateFormat.format(new Date(0));
        }
        Calendar calendar = Calendar.getInstance();
        // elapsed minutes
        long diff = (calendar.getTimeInMillis() - (hasOffset ? 60 * 60 * 8 * 1000 : 0) - timestamp) / 1000 / 60;
        if (diff <= 1) {
            return context.getString(R.string.just_now);
        }
        if (diff <= 60) {
            return diff + context.getString(R.string.mins_ago);
        }
        if (diff < 1440) {
            return (diff / 60) + context.getString(R.string.hours_ago);
        }
        if (diff < 1440 * 2) {
            return (diff / 60 / 24) + context.getString(R.string.day_ago);
        }
        if (diff < 1440 * 3) {
            return (diff / 60 / 24) + context.getString(R.string.days_ago);
        }
        // The same eight hours that were taken off the current time are added to the timestamp
        // here, so the absolute date agrees with the relative branches.
        return dateFormat.format(new Date(timestamp + (hasOffset ? 60 * 60 * 8 * 1000 : 0)));
    }

    public static String getDateTimeAgoWithModify(Context context, long timestamp) {
        return TimeUtil.timeAgo(context, timestamp, true);
    }

    public static String getDateTimeAgo(Context context, long timestamp) {
        return TimeUtil.timeAgo(context, timestamp, false);
    }

    /**
     * 格式为 19:00, July 13, 2018
     */
    public static String getUSDateTimeFormat(long timestamp){
        // Locale.UK forces English month names; the eight hours are always added, and the device's
        // default time zone is used.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm, MMMM dd, yyyy", Locale.UK);

        return format.format(new Date(timestamp + 60 * 60 * 8 * 1000));
    }

    /**
     * 得到当前时间戳
     */
    public static String getCurrentTimeStamp(){
        String timeStamp = "";
        // Integer division drops the milliseconds, which leaves whole seconds since the epoch.
        long time = System.currentTimeMillis()/1000;//获取系统时间的10位的时间戳
        timeStamp = String.valueOf(time);
        return timeStamp;
    }

    /**
     * Labels are chosen by elapsed seconds. A negative value (a future time) and anything under 60
     * both give the one-minute label. From 60 to 3599 gives minutes, for example 150 / 60 = "2 ".
     * From 3600 to 7199 gives the one-hour label, and from 7200 to 10799 gives the hour count,
     * which can only be 2. Three hours or more returns an empty string.
     */
    public static String getBriTimeRange(Context context, long serverTime) {

        Calendar calendar = Calendar.getInstance();
        long currenttime = calendar.getTimeInMillis();
        int timeSub = (int) ((currenttime - serverTime) / 1000);
        if (timeSub < 0) {
            return context.getResources().getString(
                    R.string.timeutils_default_oneminageo);
        } else if (timeSub < seconds_of_1minute) {
            return context.getResources().getString(
                    R.string.timeutils_default_oneminageo);
        } else if (timeSub >= seconds_of_1minute && timeSub < seconds_of_1hour) {
            return (timeSub / seconds_of_1minute) + " "
                    + context.getResources().getString(
                    R.string.timeutils_default_moreminsageo);
        } else if (timeSub >= seconds_of_1hour && timeSub < seconds_of_2hour) {
            return context.getResources().getString(
                    R.string.timeutils_default_onehourageo);
        } else if (timeSub >= seconds_of_2hour && timeSub < seconds_of_3hour) {

            return (timeSub / seconds_of_1hour) + " "
                    + context.getResources().getString(
                    R.string.timeutils_default_morehoursageo);
        }
        return "";
    }

    /**
     * Uses the same buckets as getBriTimeRange, but always moves the current time back eight hours
     * before subtracting.
     */
    public static String getTimeRange(Context context, long serverTime) {

        Calendar calendar = Calendar.getInstance();
        long currenttime = calendar.getTimeInMillis();
        int timeSub = (int) ((currenttime - 8*3600*1000 - serverTime) / 1000);
        if (timeSub < 0) {
            return context.getResources().getString(
                    R.string.timeutils_default_oneminageo);
        } else if (timeSub < seconds_of_1minute) {
            return context.getResources().getString(
                    R.string.timeutils_default_oneminageo);
        } else if (timeSub >= seconds_of_1minute && timeSub < seconds_of_1hour) {
            return (timeSub / seconds_of_1minute) + " "
                    + context.getResources().getString(
                    R.string.timeutils_default_moreminsageo);
        } else if (timeSub >= seconds_of_1hour && timeSub < seconds_of_2hour) {
            return context.getResources().getString(
                    R.string.timeutils_default_onehourageo);
        } else if (timeSub >= seconds_of_2hour && timeSub < seconds_of_3hour) {

            return (timeSub / seconds_of_1hour) + " "
                    + context.getResources().getString(
                    R.string.timeutils_default_morehoursageo);
        }
        return "";
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTimeRangeWithTime(Context context, long serverTime, boolean hasOffset) {

        Calendar calendar = Calendar.getInstance();
        long currenttime = calendar.getTimeInMillis();
        int timeSub = (int) ((currenttime - (hasOffset ? 8*3600*1000 : 0) - serverTime) / 1000);
        if (timeSub < 0) {
            return context.getResources().getString(
                    R.string.timeutils_default_oneminageo);
        } else if (timeSub < seconds_of_1minute) {
            return context.getResources().getString(
                    R.string.timeutils_default_oneminageo);
        } else if (timeSub >= seconds_of_1minute && timeSub < seconds_of_1hour) {
            return (timeSub / seconds_of_1minute) + " "
                    + context.getResources().getString(
                    R.string.timeutils_default_moreminsageo);
        } else if (timeSub >= seconds_of_1hour && timeSub < seconds_of_2hour) {
            return context.getResources().getString(
                    R.string.timeutils_default_onehourageo);
        } else if (timeSub >= seconds_of_2hour && timeSub < seconds_of_3hour) {

            return (timeSub / seconds_of_1hour) + " "
                    + context.getResources().getString(
                    R.string.timeutils_default_morehoursageo);
        }
        return timeStamp2Date(serverTime+(hasOffset ? 8*3600*1000 : 0), YMDHMS_FORMAT);
    }

    /**
     * A null or empty pattern falls back to YMDHMS_FORMAT; the output uses the default locale and
     * time zone.
     */
    public static String timeStamp2Date(long timeStamp, String format) {
        if (format == null || format.isEmpty()) {
            format = YMDHMS_FORMAT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeStamp));
    }

    public static String parseXiaoIceTime(long time) {
        return timeStamp2Date(time, XIAO_ICE_FORMAT);
    }

    /**
     * Under an hour gives "mm:ss", for example 125 gives 02:05. From an hour on gives "HH:mm:ss",
     * for example 3725 gives 62 minutes, then 1 hour and 2 minutes, so "01:02:05". Inputs of 86400
     * or more reach hour 24 and are capped at "23:59:59"; zero or less gives "00:00".
     * SECONDS_PER_MINUTE also serves as minutes per hour.
     */
    public static String secondsToTime(int second) {

        if (second <= 0) {
            return TIME_ZERO;
        }

        int minute = second / SECONDS_PER_MINUTE;

        if (minute < 60) {
            int secondRemainder = second % 60;
            return unitFormat(minute) + ":" + unitFormat(secondRemainder);
        } else {
            int hour = minute / SECONDS_PER_MINUTE;
            if (hour > 23) {
                return TIME_MAX;
            }
            minute = minute % SECONDS_PER_MINUTE;
            second = second - hour * 3600 - minute * SECONDS_PER_MINUTE;
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
    }

    /**
     * Adds a leading zero only for 0 to 9; negative numbers and numbers of 10 or more are returned
     * unpadded.
     */
    public static String unitFormat(int time) {
        String timeStr = null;
        try {
            if (time >= 0 && time < 10) {
                timeStr = "0" + Integer.toString(time);
            } else {
                timeStr = "" + time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * search task input "04/27/2018 05:33:20 PM" and return long
     */
    public static long searchTimeToLong(String searchTimeStr) {

        Log.d("TimeUitl","[searchTimeToLong] time " +searchTimeStr);
        if (TextUtils.isEmpty(searchTimeStr)) {
            return 0;
        }
        // period PM
        long PM = 0;
        try {
            String[] strArry = searchTimeStr.split(" ");
            String timeStr = strArry[0] + " " + strArry[1];
            String period = strArry[2];
            String hour = strArry[1].split(":")[0];
            if ("pm".equalsIgnoreCase(period) && Integer.valueOf(hour) <= 11) {
                PM = 12 * 3600 * 1000;
            } else if ("am".equalsIgnoreCase(period) && Integer.valueOf(hour) == 12) {
                PM = -12 * 3600 * 1000;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat(SEARCH_DATEFORMAT);
            return dateFormat.parse(timeStr).getTime() + PM + 8*3600*1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A zero result from searchTimeToLong, whether from empty input or a parse failure, maps to an
     * empty string. Catching Exception here also turns malformed token counts into an empty
     * string.
     */
    public static String searchTimeFormat(String searchTimeStr) {

        if (TextUtils.isEmpty(searchTimeStr)) {
            return "";
        }
        try {
            long time = searchTimeToLong(searchTimeStr);
            if (time == 0) {
                return "";
            }
            return (String) DateFormat.format(XIAO_ICE_FORMAT, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns microseconds: the current milliseconds times 1000, plus the microsecond digits of
     * nanoTime. For example, a nanoTime ending in 456789 adds 456789 / 1000 = 456.
     */
    public static Long getCurrentMsec() {
        Long time = System.currentTimeMillis() * 1000;
        Long systime = System.nanoTime();
        time += (systime - (systime/1000000)*1000000)/1000;
        return time;
    }


    /**
     * Parses the first two tokens in the zone named by localZoneId and reformats them in the
     * device's default zone, keeping only the date. Any AM/PM token is ignored.
     * TimeZone.getTimeZone falls back to GMT for an unknown id.
     */
    public static String timeConvert2Local(String localZoneId, String originUTC) {
        if (TextUtils.isEmpty(originUTC)) {
            return "";
        }
        try {
            String[] strArry = originUTC.split(" ");
            String timeStr = strArry[0] + " " + strArry[1];
            SimpleDateFormat dateFormat = new SimpleDateFormat(SEARCH_DATEFORMAT);
            dateFormat.setTimeZone(TimeZone.getTimeZone(localZoneId));
            Date date = dateFormat.parse(timeStr);
            SimpleDateFormat dateFormatTwo = new SimpleDateFormat(XIAO_ICE_FORMAT);
            dateFormatTwo.setTimeZone(TimeZone.getDefault());
            return dateFormatTwo.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses in the default zone; a ParseException returns 0, which callers cannot tell apart from
     * the epoch.
     */
    public static long dateToStamp(String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YMDHMS_FORMAT);
        Date date;
        try {
            date = simpleDateFormat.parse(dateFormat);
            long ts = date.getTime();
            return ts;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String dateToStamp(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(time));
    }


    /**
     * 格式为 19:00, July 13, 2018
     */
    public static String dateTimeFormat(long timestamp){
        // Uses the same pattern as getUSDateTimeFormat, but applies no eight-hour shift.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm, MMMM dd, yyyy", Locale.UK);

        return format.format(new Date(timestamp));
    }

    /**
     * 格式为 July 31, 2018
     */
    public static String relateTimeFormat(long timestamp, boolean hasOffset) {
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy", Locale.UK);

        return format.format(new Date(hasOffset ? timestamp + 8 * 60 * 60 * 1000 : timestamp));
    }

    public static String relateTimeFormat(long timestamp) {
        return relateTimeFormat(timestamp, false);
    }

    /**
     * 格式为 19:10, May 13
     */
    public static String trailerTimeFormat(long timestamp){
        // "MMM d" gives a short month name and an unpadded day of the month.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm, MMM d", Locale.UK);

        return format.format(new Date(timestamp));
    }

    /**
     * Splits a millisecond count into days, hours, minutes and seconds, and returns one of them as
     * at least two digits, chosen by type. For example, 90061000 gives 90061 seconds, which is 1
     * day, 1 hour, 1 minute and 1 second, so TypeHours returns "01". Days of 100 or more produce
     * three digits. An input of zero or less, or an unknown type, returns "00".
     */
    public static String formattedTime(long miss, int type) {
        //毫秒
        if (miss <= 0) {
            return "00";
        }
        String DateTimes = null;
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        long millisecond = miss % 1000L;

        // The long division already truncates, so floor changes nothing.
        long second = (long) Math.floor((double) (miss / 1000));

        if (second >= SECONDS_PER_DAY) {
            days = second / SECONDS_PER_DAY;
            second = second - days * SECONDS_PER_DAY;
        }

        if (second >= SECONDS_PER_HOUR) {
            hours = second / SECONDS_PER_HOUR;
            second = second - hours * SECONDS_PER_HOUR;
        }

        if (second >= SECONDS_PER_MINUTE) {
            minutes = second / SECONDS_PER_MINUTE;
            second = second - minutes * SECONDS_PER_MINUTE;
        }

        seconds = second;

        if (days < 0) {
            days = 0;
        }
        if (hours < 0) {
            hours = 0;
        }
        if (minutes < 0) {
            minutes = 0;
        }
        if (seconds < 0) {
            seconds = 0;
        }

        if (days < 10) {
            DateTimes = 0 + "" + days;
        } else {
            DateTimes = days + "";
        }
        // the log always shows the days value
        String daysText = DateTimes;
        if (type == 0x252) {
            AppLog.d(TAG, daysText);
            return DateTimes;
        }

        if (hours < 10) {
            DateTimes = 0 + "" + hours;
        } else {
            DateTimes = hours + "";
        }

        if (type == 0x28C) {
            AppLog.d(TAG, daysText);
            return DateTimes;
        }

        if (minutes < 10) {
            DateTimes = 0 + "" + minutes;
        } else {
            DateTimes = minutes + "";
        }

        if (type == 0x380) {
            AppLog.d(TAG, daysText);
            return DateTimes;
        }

        if (seconds < 10) {
            DateTimes = 0 + "" + seconds;
        } else {
            DateTimes = seconds + "";
        }

        if (type == 0x11f) {
            AppLog.d(TAG, daysText);
            return DateTimes;
        }

        DateTimes = "00";

        return DateTimes;
    }

    /**
     * Adds a minutes field when calculateTimeText returned seconds only, so 5000 becomes "05" and
     * then "00:05".
     */
    public static String getTimeText(long ms) {
        String time = null;
        String timeStr = calculateTimeText(ms);
        StringBuilder stringBuilder = new StringBuilder(30);

        if (timeStr.contains(":")) {
            time = stringBuilder.append(timeStr).toString();
        } else {
            time = stringBuilder.append("00:").append(timeStr).toString();
        }
        return time;
    }

    /**
     * private function
     *
     * @return time string
     */
    private static String calculateTimeText(long ms) {

        String time = "";

        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;

        long hour = ms / hh;
        long minute = ms / mi;
        long second = ms / ss;

        if (ms >= hh) {
            time += hour + ":";
            time += (ms % hh < mi ? "00:" : "") + calculateTimeText(ms % hh);

        } else if (ms >= mi) {

            time += "" + (minute < 10 ? "0" + minute : minute) + ":";
            time += calculateTimeText(ms % mi);

        } else if (ms >= ss) {

            time += "" + (second < 10 ? "0" + second : second);
        } else {

            // Under 1,000 ms gives "00".
            time += "" + "00";
        }
        return time;
    }
}
