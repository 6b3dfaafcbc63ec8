/*
 * Collects helpers that read the current clock, parse and format dates in many fixed patterns, and
 * turn timestamps or second counts into display text such as clock strings and relative phrases
 * like minutes or hours ago. Many methods build a fresh SimpleDateFormat on each call, while
 * others share the static format fields declared near the top. The month-name arrays are read from
 * string resources once, when the class loads. The relative-time methods pass both the stored and
 * the current time through longStrToGMTLongStr, which formats a millisecond value in the default
 * zone and parses it back, and then pick English month abbreviations through the private
 * formatEnglish helpers. Most failures are caught and turned into empty strings, zero or null,
 * though several parse methods declare ParseException and leave it to the caller.
 */
package com.ralrobex.toolset.time;

import android.text.TextUtils;

import com.ralrobex.daily.english.toolset.R;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All members are static except getDayDiff and getWeek, which are instance methods, so only those
 * two need an object to call.
 */
public class TimeUtil {

    /**
     * Fallback pattern used by str2Date, date2Str and dateToGMTString whenever the caller passes a
     * null or empty pattern, and by the relative-time round trip in longStrToGMTLongStr.
     */
    public static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    // "2017-07-18 04:06:32"

    // Format 1 : "yyyy-MM-dd HH:mm:ss"
    public static final String TIME_PATTERN_ONE = "yyyy-MM-dd HH:mm:ss";

    /**
     * Full month names, indexed by Calendar.MONTH (0 for January through 11 for December). They
     * are fetched through ResUtils once, during class initialisation, so they hold whatever the
     * resources returned at that moment.
     */
    private static final String[] monthNames = {ResUtils.getString(R.string.january),
            ResUtils.getString(R.string.february), ResUtils.getString(R.string.march),
            ResUtils.getString(R.string.april), ResUtils.getString(R.string.may), ResUtils.getString(R.string.june),
            ResUtils.getString(R.string.july), ResUtils.getString(R.string.august),
            ResUtils.getString(R.string.september), ResUtils.getString(R.string.october),
            ResUtils.getString(R.string.november), ResUtils.getString(R.string.december)};

    /**
     * Short month names, indexed the same way as monthNames (0 to 11). The May entry reuses the
     * full-name resource. getEnglishMonth, getExactlyStandardTime and the formatEnglish helpers
     * read from this array.
     */
    private static final String[] shortMonthNames = {ResUtils.getString(R.string.jan), ResUtils.getString(R.string.feb),
            ResUtils.getString(R.string.mar), ResUtils.getString(R.string.apr), ResUtils.getString(R.string.may),
            ResUtils.getString(R.string.jun), ResUtils.getString(R.string.jul), ResUtils.getString(R.string.aug),
            ResUtils.getString(R.string.sept), ResUtils.getString(R.string.oct), ResUtils.getString(R.string.nov),
            ResUtils.getString(R.string.dec)};

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 and Saturday
     * as 7.
     */
    private static final String[] weekdayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday"};

    // "yyyy/MM/dd"
    private static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Shared by parseDatetime, formatDatetime, the transFormTime methods, dateToStampForm and
     * getDateToString. It has no explicit zone, so it uses the default zone current when the class
     * loaded.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Used only by transFormTime4. long2String builds its own instance with the same pattern.
     */
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * The literal 'T' separates the date and time, as in ISO-style strings without a zone suffix.
     * The text is read in the default zone.
     */
    private static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public static int year() {
        return calendar().get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, so the added 1 gives 1 for January through 12 for December.
     */
    public static int month() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    public static int dayOfMonth() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns Calendar's numbering, 1 for Sunday through 7 for Saturday, even though calendar()
     * sets Monday as the first day of the week.
     */
    public static int dayOfWeek() {
        return calendar().get(Calendar.DAY_OF_WEEK);
    }

    public static int dayOfYear() {
        return calendar().get(Calendar.DAY_OF_YEAR);
    }

    public static long millis() {
        return System.currentTimeMillis();
    }

    public static Date now() {
        return new Date();
    }

    /**
     * A new Calendar on each call, in the default zone, with Monday as the first day of the week.
     * Moving the week start matters for dateOfWeek, where it decides which Sunday belongs to "this
     * week".
     */
    public static Calendar calendar() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        return cal;
    }

    public static Calendar str2Calendar(String dateStr) {
        return str2Calendar(dateStr, (String) null);
    }

    /**
     * Unboxed getTime() wrapped in a Long. A null argument fails on the first line.
     */
    public static Long Date2Long(Date datestring) {
        Long longtime = datestring.getTime();
        return longtime;
    }

    /**
     * Returns null when str2Date returns null, so callers can tell an unparsable or empty string
     * from a real date. The calendar built here takes the default locale's first day of the week,
     * not the Monday that calendar() sets.
     */
    public static Calendar str2Calendar(String str, String format) {
        Date date = str2Date(str, format);
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static Date str2Date(String str) {
        return str2Date(str, (String) null);
    }

    /**
     * Empty or null input returns null without trying a parse. A blank pattern falls back to
     * FORMAT_DEFAULT, and any parse failure is printed and also yields null.
     */
    public static Date str2Date(String str, String format) {
        Date date = null;

        if (str != null && str.length() != 0) {
            if (format == null || format.length() == 0) {
                format = FORMAT_DEFAULT;
            }

            try {
                date = new SimpleDateFormat(format).parse(str);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return date;
    }

    /**
     * 将字符串转位日期类型
     *
     * @param sdate
     * @return
     */
    public static Date StringToDate(String sdate, String timepatter) {
        DateFormat dateFormat = new SimpleDateFormat(timepatter);
        Date date = null;
        try {
            date = dateFormat.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String date2Str(Date date) {
        return date2Str(date, (String) null);
    }

    /**
     * Empty input gives 0. Otherwise the text must match "yyyy.MM.dd HH:mm:ss" exactly, or the
     * ParseException reaches the caller.
     */
    public static long time2timestampV2(String time) throws Exception {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return format.parse(time).getTime();
    }

    /**
     * Formats the current moment with the given pattern. A null or empty pattern falls back to
     * FORMAT_DEFAULT through date2Str.
     */
    public static String getCurDateStr(String formatstring) {
        return date2Str(Calendar.getInstance(), formatstring);
    }

    /**
     * A null date gives null instead of throwing. A fresh formatter is built per call, so the
     * pattern can be anything SimpleDateFormat accepts.
     */
    public static String date2Str(Date date, String format) {
        if (date == null) {
            return null;
        } else {
            if (format == null || format.length() == 0) {
                format = FORMAT_DEFAULT;
            }

            return new SimpleDateFormat(format).format(date);
        }
    }

    public static String date2Str(Calendar cal) {
        return date2Str(cal, (String) null);
    }

    public static String date2Str(Calendar cal, String format) {
        // Unwraps the Calendar to its Date and passes null through unchanged.
        return cal == null ? null : date2Str(cal.getTime(), format);
    }

    public static String currentDatetime() {
        return formatDatetime(now());
    }

    public static Date parseDate(String date) throws ParseException {
        return dateFormat.parse(date);
    }

    public static Date parseDatetime(String datetime) throws ParseException {
        return dateTimeFormat.parse(datetime);
    }

    /**
     * 按指定格式解析日期时间
     */
    public static Date parseDatetime(String datetime, String pattern) throws ParseException {
        // Works on a clone so that applying the caller's pattern leaves the shared dateTimeFormat
        // untouched. The clone keeps the shared formatter's zone and locale.
        SimpleDateFormat format = (SimpleDateFormat) dateTimeFormat.clone();
        format.applyPattern(pattern);
        return format.parse(datetime);
    }

    public static String formatDatetime(Date datetime) {
        return dateTimeFormat.format(datetime);
    }

    public static String currentTime() {
        return formatTime(now());
    }

    /**
     * Only the time fields are parsed, so the Date falls on the epoch day in the default zone.
     */
    public static Date parseTime(String time) throws ParseException {
        return timeFormat.parse(time);
    }

    public static String formatTime(Date time) {
        return timeFormat.format(time);
    }

    public static boolean isBefore(Date self, Date other) {
        return self.before(other);
    }

    public static boolean isAfter(Date self, Date other) {
        return self.after(other);
    }

    public static boolean isEqual(Date self, Date other) {
        // Equal only when both hold the same millisecond value. Two dates with the same second but
        // different milliseconds compare as unequal.
        return (self.compareTo(other) == 0);
    }

    public static boolean between(Date begin, Date end, Date self) {

        // Both ends are exclusive: a date equal to begin or to end returns false.
        return begin.before(self) && end.after(self);
    }

    /**
     * 比较两个 yyyy-MM-dd HH:mm:ss 格式的时间
     *
     * @return 1：第一个较早 -1：第一个较晚 0：相等或解析失败
     */
    public static int compareDate(String first, String second) {
        // A new formatter per call. Any exception, including text that does not match or null
        // input, is caught and returns 0, the same value as two equal times.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date firstDate = format.parse(first);
            Date secondDate = format.parse(second);
            if (firstDate.getTime() < secondDate.getTime()) {
                return 1;
            } else if (firstDate.getTime() > secondDate.getTime()) {
                return -1;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Clears every field below the day so the result is midnight at the start of the current month
     * in the default zone.
     */
    public static Date firstDayOfMonth() {
        Calendar cal = calendar();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 字符串的日期格式的计算
     */
    public static long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        // 86,400,000 ms, which still fits in an int before it is widened to long.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long diff;
        long day = 0;
        // 获得两个时间的毫秒时间差异
        try {
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // Integer division truncates toward zero. For example, 36 hours gives 1 and 12 hours
            // gives 0, but so does minus 12 hours.
            day = diff / nd;// 计算差多少天
            // Results of one day or more are returned as is, a truncated 0 becomes 1 (so same-day
            // spans and spans up to a day in either direction count as one day), and any negative
            // day count becomes 0. For example, an end 30 hours before the start gives day = -1
            // and returns 0.
            if (day >= 1) {
                return day;
            } else if (day == 0) {
                return (long) 1;
            } else {
                return (long) 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, when day is still its initial 0.
        return day;
    }

    public static String getCurrentDate() {
        Date date = new Date();
        String time = dateFormat.format(date);
        return time;
    }

    /**
     * The three weekday helpers keep the current time of day and only move the date within the
     * current week.
     */
    public static Date friday() {
        return dateOfWeek(Calendar.FRIDAY);
    }

    public static Date saturday() {
        return dateOfWeek(Calendar.SATURDAY);
    }

    public static Date sunday() {
        return dateOfWeek(Calendar.SUNDAY);
    }

    /**
     * Sets DAY_OF_WEEK on a calendar whose week starts on Monday, so the chosen day is taken from
     * the Monday-to-Sunday week holding today. For example, sunday() gives the Sunday that ends
     * this week, not the one before it.
     */
    private static Date dateOfWeek(int day) {
        Calendar cal = calendar();
        cal.set(Calendar.DAY_OF_WEEK, day);
        return cal.getTime();
    }

    /**
     * The first steps repeat firstDayOfMonth. Then the month is advanced and the millisecond set
     * to -1, which the lenient Calendar rolls back by one millisecond. In March this moves to
     * 00:00:00.000 on the first of April and then back to 23:59:59.999 on the last day of March.
     * In December, month 12 rolls over into January of the next year first.
     */
    public static Date lastDayOfMonth() {
        Calendar cal = calendar();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
        cal.set(Calendar.MILLISECOND, -1);

        return cal.getTime();
    }

    /**
     * Only the largest whole unit is kept, truncated: 90000 gives "1天", 3700 gives "1时", 75 gives
     * "1分" and 59 gives "59秒".
     */
    public static String parseSecond(int second) {
        if (second >= 60 * 60 * 24) {
            return (second / (60 * 60 * 24)) + "天";
        }
        if (second >= 60 * 60) {
            return (second / (60 * 60)) + "时";
        }
        if (second >= 60) {
            return (second / 60) + "分";
        }
        return second + "秒";
    }

    /**
     * 将 MINUTE/HOUR/DAY/MONTH/YEAR/WEEK 替换为中文
     */
    public static String replaceEnglish(String str) {
        // Plain substring replacement applied in this order, so any text containing these words is
        // changed, not just whole tokens.
        return str.replace("MINUTE", "分钟").replace("HOUR", "小时").replace("DAY", "天")
                .replace("MONTH", "月").replace("YEAR", "年").replace("WEEK", "周");
    }

    /**
     * 时间戳转日期
     *
     * @param timeStamp 时间戳
     * @param format    要转换的日期格式
     * @return
     */

    public static String timestamp2time(long timeStamp, String format) {
        // Formats in the default zone with the caller's pattern. An invalid pattern throws
        // IllegalArgumentException out of the constructor.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = timeStamp;
        String times = sdf.format(new Date(lcc_time));
        return times;
    }

    /**
     * 将时间转为时间戳
     */
    public static long time2timestamp(String time) throws Exception {
        // Empty input gives 0. Otherwise the text must match "yyyy-MM-dd HH:mm:ss", or the
        // exception propagates.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(time).getTime();
    }

    /**
     * 转换时间 yyyy/MM/dd
     *
     * @param time
     * @return
     */
    public static String transFormTime(String time) {
        try {
            // Parses with the shared "yyyy-MM-dd HH:mm:ss" formatter and reformats as
            // "yyyy/MM/dd". If the parse fails, the original string is returned unchanged.
            time = slashDateFormat.format(dateTimeFormat.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 转换时间 2016.03.15
     *
     * @param time
     * @return
     */
    public static String transFormTime2(String time) {
        try {
            // Same flow as transFormTime, with the dotted output pattern. On failure the input
            // comes back as given.
            time = dotDateFormat.format(dateTimeFormat.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 转换时间 yyyy-MM-dd
     *
     * @param time
     * @return
     */
    public static String transFormTime3(String time) {
        // Input that is empty or lacks a '-' returns an empty string at once. Text that has a '-'
        // but still fails to parse is returned unchanged.
        if (!TextUtils.isEmpty(time) && time.contains("-")) {
            try {
                time = dateFormat.format(dateTimeFormat.parse(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return time;
    }

    /**
     * Five characters are read as "mm:ss", for example "03:25" gives 3*60+25 = 205. Any other
     * length is read as hours, minutes and seconds, for example "1:02:03" gives 3723. Every parse
     * or index error is caught and returns 0.
     */
    public static long formatTurnSecond(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                int index = -1;
                if (str.length() == 5) {
                    index = str.indexOf(":");
                    int m = Integer.parseInt(str.substring(0, index));
                    int s = Integer.parseInt(str.substring(index + 1, str.length()));
                    long time = m * 60 + s;
                    return time;

                } else {
                    // index2 is -1 when there is only one colon, and the substring then throws. So
                    // "3:25", which is four characters, ends in the catch and gives 0.
                    index = str.indexOf(":");
                    int index2 = str.indexOf(":", index + 1);
                    int h = Integer.parseInt(str.substring(0, index));
                    int m = Integer.parseInt(str.substring(index + 1, index2));
                    int s = Integer.parseInt(str.substring(index2 + 1));
                    long time = h * 3600 + m * 60 + s;
                    return time;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * Same as formatTurnSecond, plus a branch for longer strings with exactly one colon.
     */
    public static long formatTurnSecond2(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                int index = -1;
                if (str.length() == 5) {
                    index = str.indexOf(":");
                    int m = Integer.parseInt(str.substring(0, index));
                    int s = Integer.parseInt(str.substring(index + 1, str.length()));
                    long time = m * 60 + s;
                    return time;

                } else if (
                        (str.length() >= 6)
                                && (str.length() - str.replace(":", "").length()) == 1) {
                    index = str.indexOf(":");
                    int m = Integer.parseInt(str.substring(0, index));
                    int s = Integer.parseInt(str.substring(index + 1, str.length()));
                    long time = m * 60 + s;
                    return time;
                } else {
                    // Strings shorter than five characters, or with two or more colons, land here.
                    // As in formatTurnSecond, a four-character "3:25" still throws and returns 0.
                    index = str.indexOf(":");
                    int index2 = str.indexOf(":", index + 1);
                    int h = Integer.parseInt(str.substring(0, index));
                    int m = Integer.parseInt(str.substring(index + 1, index2));
                    int s = Integer.parseInt(str.substring(index2 + 1));
                    long time = h * 3600 + m * 60 + s;
                    return time;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * 获取当天是本月第几天
     *
     * @return
     */
    public static String getDay() {
        Calendar cale = null;
        cale = Calendar.getInstance(TimeZone.getDefault());
        Date d = new Date();
        cale.setTime(d);
        // Day of month in the default zone, unpadded, as text: "5", not "05".
        return cale.get(Calendar.DAY_OF_MONTH) + "";
    }

    public static String getWeekStr() {
        try {
            Calendar cale = null;
            cale = Calendar.getInstance(TimeZone.getDefault());
            Date d = new Date();
            cale.setTime(d);
            int w = cale.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK is 1 to 7, so w - 1 always falls inside the seven-entry array.
            return weekdayNames[w - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前月份的英文缩写
     *
     * @return
     */
    public static String getEnglishMonth() {
        Calendar cale = null;
        cale = Calendar.getInstance();
        Date d = new Date();
        cale.setTime(d);
        // Zero-based month, matching the array index directly.
        int n = cale.get(Calendar.MONTH);
        return shortMonthNames[n];
    }

    /**
     * 获取当前月份的英文全称
     *
     * @return
     */
    public static String getEnglishMonthAll() {
        Calendar cale = null;
        cale = Calendar.getInstance(TimeZone.getDefault());
        Date d = new Date();
        cale.setTime(d);
        int n = cale.get(Calendar.MONTH);
        return monthNames[n];
    }

    /**
     * 获取当前年份
     *
     * @return 如 2018
     */
    public static String getYear() {
        Calendar cale = null;
        cale = Calendar.getInstance();
        Date d = new Date();
        cale.setTime(d);
        return cale.get(Calendar.YEAR) + "";
    }

    /**
     * The offset is truncated to whole minutes, and its sign is written separately so both parts
     * can be zero-padded. For example, 19,800,000 ms gives 330 minutes and "GMT+05:30" with both
     * flags on. -18,000,000 gives "-0500" with both off.
     */
    public static String createGmtOffsetString(
            boolean includeGmtPrefix, boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Nine characters fit the longest result, such as "GMT+05:30".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmtPrefix) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads with zeros up to count digits. A value already that long or longer is appended as
     * is, so 123 with count 2 stays "123".
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * 将秒数转为 mm:ss 或 HH:mm:ss 格式
     *
     * @param datatime 秒数
     * @return str
     */
    public static String getTime(int datatime) {
        // Values under an hour come out as "mm:ss" and longer ones as "HH:mm:ss", each field
        // zero-padded to two digits: 75 gives "01:15", 3725 gives "01:02:05". Hours of 10 or more
        // are printed without a cap, so 36000 gives "10:00:00".
        try {
            // Any value below 10 takes this branch, including negative ones.
            if (datatime < 10) {
                return "00:0" + datatime;
            } else if (datatime < 60) {
                return "00:" + datatime;
            } else if (datatime < 60 * 60) {
                int m = datatime / 60;
                int s = datatime - (m * 60);
                if (m < 10) {
                    if (s < 10) {
                        return "0" + m + ":0" + s;
                    }
                    return "0" + m + ":" + s;
                } else {
                    if (s < 10) {
                        return m + ":0" + s;
                    }
                    return m + ":" + s;
                }

            } else {
                int h = datatime / (60 * 60);
                int remainHour = datatime - (h * 60 * 60);
                int m = remainHour / 60;
                int s = remainHour - (m * 60);
                if (h < 10) {
                    if (m < 10) {
                        if (s < 10) {
                            return "0" + h + ":0" + m + ":0" + s;
                        }
                        return "0" + h + ":0" + m + ":" + s;
                    } else {
                        if (s < 10) {
                            return "0" + h + ":" + m + ":0" + s;
                        }
                        return "0" + h + ":" + m + ":" + s;
                    }

                } else {
                    if (m < 10) {
                        if (s < 10) {
                            return h + ":0" + m + ":0" + s;
                        }
                        return h + ":0" + m + ":" + s;
                    } else {
                        if (s < 10) {
                            return h + ":" + m + ":0" + s;
                        }
                        return h + ":" + m + ":" + s;
                    }

                }
            }

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The text must be twelve digits in "yyyyMMddHHmm" form, read in the default zone. Empty input
     * gives 0, and a parse failure propagates.
     */
    public static long dateToStamp(String s) throws ParseException {
        long res = 0;
        if (!TextUtils.isEmpty(s)) {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyyMMddHHmm");
            Date date = simpleDateFormat.parse(s);
            res = date.getTime();
        }
        return res;
    }

    /**
     * 将时间戳转为 MM月dd日 HH:mm
     *
     * @param s
     * @return
     */
    public static String long2String(long s) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        Date d = new Date(s);
        return sdf.format(d);
    }


    /**
     * 将时间转为时间戳
     */
    public static long dateToStampForm(String s) throws ParseException {
        long res = 0;
        if (!TextUtils.isEmpty(s)) {
            // Uses the shared dateTimeFormat, so the text is read in that formatter's zone.
            // longStrToGMTLongStr relies on this to turn its formatted string back into
            // milliseconds.
            Date date = dateTimeFormat.parse(s);
            res = date.getTime();
        }
        return res;
    }


    /**
     * 将时间戳转为 MM月dd日
     *
     * @param time
     * @return
     */
    public static String getStandardTime(long time) {
        DateFormat sdf = new SimpleDateFormat("MM月dd日");
        Date d = new Date(time);
        String dt = sdf.format(d);
        return dt;
    }

    /**
     * 将时间戳转为 "HH:mm\t,\t月份缩写  日  年"
     *
     * @param time
     * @return
     */
    public static String getExactlyStandardTime(long time) {
        // Builds "HH:mm", a tab, a comma and a tab, then the short month name, the unpadded day
        // and the year, separated by two spaces each. converTime uses this for gaps of two days or
        // more.
        Date d = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        int mmm = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, which matches the index of shortMonthNames.
        String mm = shortMonthNames[mmm];
        int dd = c.get(Calendar.DAY_OF_MONTH);

        int yy = c.get(Calendar.YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String str = sdf.format(d);
        return new StringBuffer().append(str).append("\t,\t").append(mm)
                .append("  ").append(dd).append("  ").append(yy).toString();
    }

    /**
     * 获取时间戳的月份 格式 如 01
     *
     * @return
     */
    public static String getMM(long s) {
        DateFormat sdf = new SimpleDateFormat("MM");
        Date d = new Date(s);
        return sdf.format(d);
    }

    /**
     * 获取时间戳的时分 格式 如 09:05
     *
     * @return
     */
    public static String getHH(long s) {
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d = new Date(s);
        return sdf.format(d);
    }

    /**
     * 获取时间戳的日 格式 如 04
     *
     * @return
     */
    public static String getDD(long s) {
        DateFormat sdf = new SimpleDateFormat("dd");
        Date d = new Date(s);
        return sdf.format(d);
    }

    public static String getMillon(long s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // DateFormat.format accepts a Number and treats it as milliseconds, so the long is passed
        // without building a Date first.
        return format.format(s);
    }

    /**
     * Zero or empty input returns "". Only gaps under one day produce text: whole hours, whole
     * minutes, or just_now. A gap of one day or more leaves the result empty, and a time in the
     * future gets the full English date with year.
     */
    public static String getTimeForParseRuleCompent(String datatime) {
        String time = "";
        if (StringUtils.isEmpty(datatime) || "0".equals(datatime)) {
        } else {
            try {
                // Both the stored time and the current time go through the same second-level round
                // trip, so the difference is measured in whole seconds.
                long times = longStrToGMTLongStr(Long.parseLong(datatime));
                long diff = longStrToGMTLongStr(Calendar.getInstance().getTimeInMillis()) - times;
                // 当前时间与发布时间差小于24小时
                if (diff < 24 * 60 * 60 * 1000) { // 只在1天内显示xx小时前，xx分钟前
                    if (diff >= 60 * 60 * 1000) {
                        // Truncates, so a gap of 1 h 59 min gives 1 and picks the singular
                        // resource.
                        int hourCount = (int) (diff / (60 * 60 * 1000));
                        if (hourCount == 1) {
                            time = hourCount + ResUtils.getString(R.string.hour_ago);
                        } else {
                            time = hourCount + ResUtils.getString(R.string.hours_ago);
                        }
                    }
                    // 当前时间与发布时间差小于1小时，返回xx分钟前，最小返回1分钟前
                    else if (diff >= 60 * 1000) {
                        int minCount = (int) (diff / (60 * 1000));
                        if (minCount == 1) {
                            time = minCount + ResUtils.getString(R.string.min_ago);
                        } else {
                            time = minCount + ResUtils.getString(R.string.mins_ago);
                        }
                    }
                    // 当前时间与发布时间差小于1分钟， 返回刚刚
                    else if (diff >= 0) {
                        time = ResUtils.getString(R.string.just_now);
                    } else {
                        // A negative difference means the stored time lies after the current time.
                        time = formatEnglishDateWithYear("", times);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * 将秒数转为 HH:mm:ss 格式
     *
     * @param data
     * @return
     */
    public static String getWatchCurrTime(String data) {
        // Always "HH:mm:ss" with each field padded to two digits: "3725" gives "01:02:05" and "59"
        // gives "00:00:59". Non-numeric text makes Integer.parseInt throw NumberFormatException,
        // which is not caught here. Empty input gives "".
        if (!TextUtils.isEmpty(data)) {
            int datas = Integer.parseInt(data);
            StringBuffer buf = new StringBuffer();
            int h = datas / (60 * 60);
            int m = (datas % (60 * 60)) / 60;
            int s = datas % 60;

            if (h < 10) {
                buf.append("0" + h + ":");
            } else {
                buf.append("" + h + ":");
            }

            if (m < 10) {
                buf.append("0" + m + ":");
            } else {
                buf.append("" + m + ":");
            }

            if (s < 10) {
                buf.append("0" + s);
            } else {
                buf.append("" + s);
            }
            return buf.toString();
        }
        return "";
    }

    /**
     * 毫秒时间转成直播预览的时间显示逻辑
     * <p>
     * From HH:mm on MMM dd, yyyy
     *
     * @param time 传入的毫秒时间
     * @return
     */
    public static String getTimeForParseRuleForLivePreview(String time) {
        String str = "";
        if (StringUtils.isEmpty(time) || "0".equals(time)) {
        } else {
            try {
                // A non-numeric string throws inside the try, which leaves the result as an empty
                // string.
                long timestamp = Long.parseLong(time);
                long day = Calendar.getInstance().getTimeInMillis();
                str = formatFromEnglishDate("", timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 毫秒时间转成子标题显示规则
     * <p>
     * 2天及以上：HH:mm, MMM dd（非今年再加 , yyyy）
     * 1天以上：1 day ago
     * 1小时以上：x hour(s) ago
     * 1分钟以上：x min(s) ago
     * 刚刚：just now
     *
     * @param time 传入的毫秒时间
     * @return
     */
    public static String getTimeForParseRuleOtherYear(String time) {
        String str = "";
        if (StringUtils.isEmpty(time)
                || "0".equals(time)
        ) {
        } else {
            try {
                // The stored and current times are both truncated to whole seconds by the
                // format-and-parse round trip before they are subtracted.
                long timestamp = longStrToGMTLongStr(Long.parseLong(time));

                long day = longStrToGMTLongStr(Calendar.getInstance().getTimeInMillis()) - timestamp;
                // 时间与发布时间差大于等于2天
                if (day >= 2 * 24 * 60 * 60 * 1000) {
                    str = formatEnglishDate("", timestamp);
                }
                // 时间与发布时间差大于等于1天
                else if (day >= 24 * 60 * 60 * 1000) {
                    // Any gap from one day up to just under two days shows as one day, whatever
                    // the hours.
                    str = "1" + ResUtils.getString(R.string.day_ago);
                } else if (day >= 60 * 60 * 1000) { // 1天内显示x小时前
                    // Truncates, for example 3 h 20 min gives 3 and the plural resource.
                    int s = (int) (day / (60 * 60 * 1000));
                    if (s == 1) {
                        str = s + ResUtils.getString(R.string.hour_ago);
                    } else {
                        str = s + ResUtils.getString(R.string.hours_ago);
                    }
                } else if (day >= 60 * 1000) { // 1小时内显示x分钟前
                    int s = (int) (day / (60 * 1000));
                    if (s == 1) {
                        str = s + ResUtils.getString(R.string.min_ago);
                    } else {
                        str = s + ResUtils.getString(R.string.mins_ago);
                    }
                } else if (day >= 0) {
                    str = ResUtils.getString(R.string.just_now);
                } else {// 明天才会看到这个时间
                    str = formatEnglishDateWithYear("", timestamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 毫秒时间转成完整显示规则
     * <p>
     * 2天及以上：HH:mm, MMM dd, yyyy
     * 1天以上：1 day ago
     * 1小时以上：x hour(s) ago
     * 1分钟以上：x min(s) ago
     * 刚刚：just now
     *
     * @param time 传入的毫秒时间
     * @return
     */
    public static String getTimeForParseRuleFull(String time) {
        String str = "";
        if (StringUtils.isEmpty(time) || "0".equals(time)) {
        } else {
            try {
                // Same thresholds as getTimeForParseRuleOtherYear. The only difference is that
                // gaps of two days or more always include the year.
                long timestamp = longStrToGMTLongStr(Long.parseLong(time));

                long day = longStrToGMTLongStr(Calendar.getInstance().getTimeInMillis()) - timestamp;
                // 时间与发布时间差大于等于2天
                if (day >= 2 * 24 * 60 * 60 * 1000) {
                    str = formatEnglishDateWithYear("", timestamp);
                } // 时间与发布时间差大于等于1天
                else if (day >= 24 * 60 * 60 * 1000) {
                    str = "1" + ResUtils.getString(R.string.day_ago);
                } else if (day >= 60 * 60 * 1000) { // 1天内显示x小时前
                    int s = (int) (day / (60 * 60 * 1000));
                    if (s == 1) {
                        str = s + ResUtils.getString(R.string.hour_ago);
                    } else {
                        str = s + ResUtils.getString(R.string.hours_ago);
                    }
                } else if (day >= 60 * 1000) { // 1小时内显示x分钟前
                    int s = (int) (day / (60 * 1000));
                    if (s == 1) {
                        str = s + ResUtils.getString(R.string.min_ago);
                    } else {
                        str = s + ResUtils.getString(R.string.mins_ago);
                    }
                } else if (day >= 0) {
                    str = ResUtils.getString(R.string.just_now);
                } else {// 明天才会看到这个时间
                    str = formatEnglishDateWithYear("", timestamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 获取时间 指针转小时和分钟
     *
     * @param cd
     * @return
     */
    public static int getMinute(Date cd) {
        Calendar c = Calendar.getInstance();
        // Read in the default zone of a fresh Calendar.
        c.setTime(cd);
        return c.get(Calendar.MINUTE);
    }

    /**
     * 获取时间 指针转小时和分钟
     *
     * @param cd
     * @return
     */
    public static int getHour(Date cd) {
        Calendar c = Calendar.getInstance();
        c.setTime(cd);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取时间 哪一天
     *
     * @param cd
     * @return
     */
    public static int getDay(Date cd) {
        Calendar c = Calendar.getInstance();
        c.setTime(cd);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取时间 月份
     *
     * @param cd
     * @return
     */
    public static int getMonth(Date cd) {
        Calendar c = Calendar.getInstance();
        c.setTime(cd);
        // Converts the zero-based Calendar.MONTH to 1 to 12. The formatEnglish helpers subtract 1
        // again to index shortMonthNames.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取时间 年份
     *
     * @param cd
     * @return
     */
    public static int getYear(Date cd) {
        Calendar c = Calendar.getInstance();
        c.setTime(cd);
        return c.get(Calendar.YEAR);
    }

    /**
     * 判断是否为今天
     *
     * @param time 传入的毫秒时间
     * @return true今天 false不是
     */
    public static boolean isToday(long time) {
        try {
            Calendar pre = Calendar.getInstance();
            Date predate = new Date(System.currentTimeMillis());
            pre.setTime(predate);

            Calendar cal = Calendar.getInstance();
            Date date = new Date(time);
            cal.setTime(date);
            // Both calendars use the default zone. Equal year and equal day-of-year mean the same
            // local calendar day.
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

                if (diffDay == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Return codes of JudgmentDay. OTHER_DAY is far outside the -1 to 1 range so it cannot be
     * mistaken for a day difference.
     */
    public static final int TODAY = 0;
    public static final int TOMORROWDAT = 1;
    public static final int YESTERDY = -1;
    public static final int OTHER_DAY = 10000;

    /**
     * 判断传进来的时间是哪天
     *
     * @param date yyyy-MM-dd日期  格式：yyyy-MM-dd
     *             今天：          0
     *             明天：          1
     *             昨天：          -1
     *             其他天：    10000
     * @throws ParseException
     */
    public static int JudgmentDay(String date) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        // The string must match "yyyy-MM-dd". Any time part in the input is ignored by the shared
        // dateFormat, and non-matching text throws ParseException to the caller.
        cal.setTime(dateFormat.parse(date));
        int result = OTHER_DAY;
        // Only dates in the current calendar year are compared. The last day of one year and the
        // first day of the next therefore give OTHER_DAY rather than YESTERDY or TOMORROWDAT.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 1) {
                result = TOMORROWDAT;
            } else if (diffDay == -1) {
                result = YESTERDY;
            } else if (diffDay == 0) {
                result = TODAY;
            }
        }
        return result;
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间转为相对时间描述
     *
     * @param time：yyyy-MM-dd HH:mm:ss 格式的时间
     * @return
     */
    public static String converTimeForm(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                return "";
            } else {
                // dateToStampForm parses with the shared "yyyy-MM-dd HH:mm:ss" formatter. Any
                // failure, including a ParseException, is caught and gives "".
                return converTime(dateToStampForm(time));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 刚刚  x分钟前  x小时前  x天前
     *
     * @param time 毫秒时间
     * @return
     */
    public static String converTime(long time) {
        // Positive for past times. A time in the future gives a negative interval, which falls
        // through every branch to "just now".
        long nowTime = Calendar.getInstance().getTimeInMillis() - time; // 时间间隔
        String res;
        // The two-day test uses >=, while the lower thresholds use strict >. A gap of exactly
        // 86,400,000 ms therefore fails the one-day test and shows as "24hours ago".
        if (nowTime >= 2 * 24 * 60 * 60 * 1000) // 2天及以上显示原时间
        {
            res = getExactlyStandardTime(time);
        } else if (nowTime > 24 * 60 * 60 * 1000) // 超过1天显示x天前
        {
            Long s = nowTime / (24 * 60 * 60 * 1000);
            // No space is inserted before the unit, so a 1.5-day gap gives "1day ago". The same
            // holds for hours and minutes: 5,400,000 ms gives "1hours ago".
            res = s + "day ago";
        } else if (nowTime > 60 * 60 * 1000) // 1天内显示x小时前
        {
            Long s = nowTime / (60 * 60 * 1000);
            res = s + "hours ago";
        } else if (nowTime > 60 * 1000) // 1小时内显示x分钟前
        {
            Long s = nowTime / (60 * 1000);
            res = s + "mins ago";
        } else {
            res = "just now";
        }
        return res;
    }

    /**
     * 毫秒时间字符串转为相对时间描述
     *
     * @param time：毫秒时间
     * @return
     */
    public static String converTime(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                return "";
            } else {
                // Non-numeric text makes Long.parseLong throw, which is caught and gives "".
                return converTime(Long.parseLong(time));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * return 当前时间格式：yyyy-MM-dd-HHmmssSSS
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS");
        Date date = new Date(millisecond);
        String dateTime = simpleDateFormat.format(date);
        return dateTime;
    }

    /**
     * return 当前时间格式：yyyy-MM-dd-HH-mm-ss-SSS
     */
    public static String getSMillon(long s) {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        return format.format(s);
    }

    /**
     * return 当前时间格式：MMddHHmmssSSS
     */
    public static String getSMillonKF(long s) {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        return format.format(s);
    }

    /***
     * 获取日期时间，格式为 2017-03-13 22:03:03
     *
     * @return
     */
    public static String getYYYYMillon(long s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(s);
    }

    public static Date jsonToAmOrPm(String time) {
        Date d = new Date();
        try {
            // When parsing fails, the Date created above, which holds the current moment, is
            // returned instead.
            d = timeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static Long jsonToTimeInMillis(String time) {
        Long d = 0L;
        Date date = new Date();
        try {
            // Parses with the shared "yyyy-MM-dd" formatter in the default zone. 0 is returned
            // when parsing fails.
            d = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static Long jsonToTimeInMillis2(String time) {
        Long d = 0L;
        Date date = new Date();
        try {
            // Unlike jsonToTimeInMillis, the text is read as Asia/Shanghai wall time, so the
            // result does not depend on the device zone.
            d = getDatetimeFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 毫秒转成时间格式
     *
     * @param time 毫秒
     * @return 时间
     */
    public static String time2String(long time) {
        // Milliseconds are truncated to whole seconds first, so any value under 1000, like 0 or a
        // negative value, gives "00:00".
        time = time / 1000;
        if (time <= 0) {
            return "00:00";
        } else {
            long ss = time % 60;
            long mm = time / 60 % 60;
            long hh = time / 3600;
            if (hh > 0) {
                // The hour is not padded: 3,723,000 ms gives "1:02:03". Under an hour, 65,000 ms
                // gives "01:05".
                return String.format("%d:%02d:%02d", hh, mm, ss);
            } else {
                return String.format("%02d:%02d", mm, ss);
            }
        }
    }

    /**
     * 毫秒转成 共x小时x分钟x秒
     *
     * @param time 毫秒
     * @return 时间
     */
    public static String time2StringLive(long time) {
        // Same split as time2String. Anything under one second gives the zero text, and the hour
        // part appears only when it is nonzero.
        time = time / 1000;
        if (time <= 0) {
            return "共0分钟0秒";
        } else {
            long ss = time % 60;
            long mm = time / 60 % 60;
            long hh = time / 3600;
            if (hh > 0) {
                return "共" + hh + "小时" + mm + "分钟" + ss + "秒";
            } else {
                return "共" + mm + "分钟" + ss + "秒";
            }
        }
    }

    /**
     * @param time    : milliseconds
     * @return
     */
    public static String formatMs(long time) {
        // Hours appear only when nonzero and are padded to two digits below 10: 3,723,000 ms gives
        // "01:02:03" and 65,000 ms gives "01:05". Minutes and seconds are always written as two
        // digits, with "00" when zero.
        int s = (int) (time / 1000);
        int second = s % 60;
        int minite = s / 60 % 60;
        int hour = s / 3600;

        StringBuilder strBuilder = new StringBuilder("");
        if (hour > 9) {
            strBuilder.append(hour);
            strBuilder.append(":");
        } else if (hour > 0) {
            strBuilder.append("0");
            strBuilder.append(hour);
            strBuilder.append(":");
        }
        if (minite > 9) {
            strBuilder.append(minite);
            strBuilder.append(":");
        } else if (minite > 0) {
            strBuilder.append("0");
            strBuilder.append(minite);
            strBuilder.append(":");
        } else {
            strBuilder.append("00");
            strBuilder.append(":");
        }

        if (second > 9) {
            strBuilder.append(second);
        } else if (second > 0) {
            strBuilder.append("0");
            strBuilder.append(second);
        } else {
            strBuilder.append("00");
        }
        return strBuilder.toString();
    }

    public static String getDateToString(long time_long) {
        String dt;
        Date d = new Date(time_long);
        dt = dateTimeFormat.format(d);
        return dt;
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 MM月dd日 HH:mm
     * return String
     */
    public static String transFormTime4(String time) {
        try {
            // Output has no year. A parse failure returns the input unchanged.
            time = monthDayTimeFormat.format(dateTimeFormat.parse(time));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * ISO 格式时间（如 2017-12-22T02:55:05）转为毫秒字符串
     *
     * @param time
     * @return
     */
    public static String dateFormat4(String time) {
        try {
            // Parsed in the default zone. The millisecond value is returned as decimal text, and
            // the input comes back unchanged if parsing fails.
            time = "" + isoDateTimeFormat.parse(time).getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 转日期
     *
     * @param str   传入的str yyyy-MM-dd HH:mm:ss
     * @return str yyyy/MM/dd
     * @throws ParseException
     */
    public static String dateToFormat(String str) throws ParseException {

        // Empty input gives "". Otherwise a parse failure propagates as ParseException instead of
        // being caught.
        String res = "";
        if (!TextUtils.isEmpty(str)) {
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(str);
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            res = simpleDateFormat.format(date);
        }
        return res;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间按默认时区重新输出
     */
    public static String dateToGMTString(String date) {
        // Reads the text as GMT+8 wall time and rewrites it in the default zone with the same
        // pattern, for example "… 08:00:00" becomes "… 00:00:00" on the same day when the default
        // zone is UTC.
        return dateToGMTString(date, FORMAT_DEFAULT);
    }

    /**
     * 将毫秒时间按默认时区格式化为 yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String dateToGMTString(long time) {
        return dateToGMTString(time, FORMAT_DEFAULT);
    }

    /**
     * Builds "HH:mm, MMM dd" from the timestamp in the default zone, with the day padded to two
     * digits. The year is appended after a comma only when it differs from the current year.
     */
    private static String formatEnglishDate(String message, long timeStamp) {
        Date nowDate = new Date(timeStamp);
        int currentYear = TimeUtil.getYear(nowDate);
        int currentMonth = TimeUtil.getMonth(nowDate);
        int currentDayOfMonth = TimeUtil.getDay(nowDate);

        String currentDayOfMonthString = currentDayOfMonth + "";
        if (currentDayOfMonth < 10) {
            currentDayOfMonthString = "0" + currentDayOfMonth;
        }

        String hhmms = getHH(timeStamp);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        String displayDate;
        // 同一年不显示年份
        if (currentYear == (TimeUtil.getYear(new Date(nowTime)))) {
            displayDate = hhmms + ", " + shortMonthNames[currentMonth - 1] + " " + currentDayOfMonthString;
        } else {
            displayDate = hhmms + ", " + shortMonthNames[currentMonth - 1] + " " + currentDayOfMonthString + ", "
                    + currentYear;
        }

        return displayDate;
    }

    /**
     * Same layout as formatEnglishDate, but the year is always appended.
     */
    private static String formatEnglishDateWithYear(String message, long timeStamp) {
        Date nowDate = new Date(timeStamp);
        int currentYear = TimeUtil.getYear(nowDate);
        int currentMonth = TimeUtil.getMonth(nowDate);
        int currentDayOfMonth = TimeUtil.getDay(nowDate);

        String currentDayOfMonthString = currentDayOfMonth + "";
        if (currentDayOfMonth < 10) {
            currentDayOfMonthString = "0" + currentDayOfMonth;
        }

        String hhmms = getHH(timeStamp);
        String displayDate = hhmms + ", " + shortMonthNames[currentMonth - 1] + " " + currentDayOfMonthString + ", "
                + currentYear;
        return displayDate;
    }

    // "From HH:mm on MMM dd, yyyy"
    private static String formatFromEnglishDate(String message, long timeStamp) {
        Date nowDate = new Date(timeStamp);
        int currentYear = TimeUtil.getYear(nowDate);
        int currentMonth = TimeUtil.getMonth(nowDate);
        int currentDayOfMonth = TimeUtil.getDay(nowDate);

        // Pads single-digit days, so the fifth gives "05".
        String currentDayOfMonthString = currentDayOfMonth < 10 ? "0" + currentDayOfMonth : currentDayOfMonth + "";

        String hhmms = getHH(timeStamp);
        return "From " + hhmms + " on " + shortMonthNames[currentMonth - 1] + " " + currentDayOfMonthString + ", "
                + currentYear;
    }

    // "yyyyMMdd"
    public static String strToDateFormat(String data) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible values such as month 13 instead of rolling them
        // into the next year. Those cases, like any parse failure, return "". The output month is
        // unpadded, as in "3月05日".
        sdf1.setLenient(false);
        Date date = new Date();
        String time = "";
        try {
            date = sdf1.parse(data);
            SimpleDateFormat sdf = new SimpleDateFormat("M月dd日");
            time = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将时间戳按指定格式转为时间
     *
     * @param format
     * @param time
     * @return
     */
    public static String time2String(String format, long time) {
        // Same as timestamp2time with the arguments swapped. The caller's pattern is applied in
        // the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = new Date(time);
        return sdf.format(d);
    }

    /**
     * 毫秒时间转为 今天/昨天/明天 HH:mm 等文字
     *
     * @param time 毫秒时间
     * @return
     */
    public static String converTimeToText(long time) {
        return converTimeToText(time, null);
    }

    /**
     * 转换时间
     *
     * @param currentTime 毫秒时间
     * @param format      不同年份时使用的格式，null 时默认 yyyy年MM月dd日 HH:mm
     * @return
     */
    public static String converTimeToText(long currentTime, SimpleDateFormat format) {
        String timeString = "";
        try {
            Calendar date0 = Calendar.getInstance();
            Calendar date1 = Calendar.getInstance();
            date1.setTimeInMillis(currentTime);

            // A different calendar year uses the caller's format, or "yyyy年MM月dd日 HH:mm" when it
            // is null. Within the same year, the labels below are chosen by day-of-year
            // difference.
            if (date0.get(Calendar.YEAR) != date1.get(Calendar.YEAR)) {// 是否再同一年
                if (format != null) {
                    timeString = format.format(new Date(currentTime));
                } else {
                    timeString = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(currentTime));
                }

            } else {
                int num_now = date0.get(Calendar.DAY_OF_YEAR);
                int num_other = date1.get(Calendar.DAY_OF_YEAR);
                if (num_now == num_other) {// 是否再同一天
                    timeString = "今天 " + new SimpleDateFormat("HH:mm").format(new Date(currentTime));
                } else {
                    // Positive means the time is earlier than today. As in JudgmentDay,
                    // neighbouring days across a year boundary fall into the different-year branch
                    // and never get the yesterday or tomorrow labels.
                    int date = num_now - num_other;
                    if (date == 1) {
                        // 只需注意昨天
                        timeString = "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(currentTime));
                    } else if (date == -1) {
                        // 只需注意明天
                        timeString = "明天 " + new SimpleDateFormat("HH:mm").format(new Date(currentTime));
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                        timeString = sdf.format(new Date(currentTime));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * getDatetimeFormat
     *
     * @param format
     * @return 使用 Asia/Shanghai 时区的 SimpleDateFormat
     */
    public static SimpleDateFormat getDatetimeFormat(String format) {
        // The Asia/Shanghai zone is set on the returned formatter, so both parsing and formatting
        // use that wall time rather than the device zone.
        SimpleDateFormat objFormat = new SimpleDateFormat(format);
        objFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return objFormat;
    }

    /**
     * 格式 yyyy-MM-dd 如 2016-05-28
     *
     * @param timeStamp
     * @return String
     */
    public static String getDay(long timeStamp) {
        // Formats a Number as milliseconds, in the default zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(timeStamp);
    }

    /**
     * 毫秒时间按默认时区格式化后再解析回毫秒
     *
     * @param time2
     * @return 解析失败返回 0
     */
    public static long longStrToGMTLongStr(long time2) {
        // Formats the value to whole seconds in the default zone and parses it back with
        // dateToStampForm. When both zones agree, the result is the input with its milliseconds
        // dropped, for example 1,234,567 gives 1,234,000. On failure it returns 0.
        long time = 0;
        String dateToGMTString = dateToGMTString(time2, FORMAT_DEFAULT);
        try {
            time = dateToStampForm(dateToGMTString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将毫秒时间按默认时区格式化
     *
     * @param time
     * @return time
     */
    public static String dateToGMTString(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The default zone is looked up at call time, while the shared dateTimeFormat that
        // longStrToGMTLongStr parses with kept the default from class loading.
        sdf.setTimeZone(TimeZone.getDefault());
        return dateToGMTString(new Date(time), sdf);
    }

    /**
     * 按 GMT+8 解析时间，再按默认时区输出
     *
     * @param date
     * @return String time，解析失败返回空串
     */
    public static String dateToGMTString(String date, String format) {
        if (format == null || format.isEmpty()) {
            format = FORMAT_DEFAULT;
        }
        // The Chinese locale fixes how locale-sensitive pattern letters are read, and the GMT+8
        // zone fixes how the wall time in the text is interpreted. An unparsable string gives ""
        // rather than an exception.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date parse;
        try {
            parse = sdf.parse(date);
        } catch (Exception e) {
            return "";
        }
        // Re-formats the parsed instant in the default zone with the same pattern, so only the
        // zone changes between input and output.
        return dateToGMTString(parse.getTime(), format);
    }

    /**
     * A null date gives "". Otherwise the result is simply sdf's own formatting of the date, in
     * sdf's zone and pattern.
     */
    public static String dateToGMTString(Date date, SimpleDateFormat sdf) {
        if (date == null) {
            return "";
        }
        String userOffset =
                TimeUtil.createGmtOffsetString(true, true, TimeZone.getDefault().getRawOffset());
        return sdf.format(date);
    }

    /**
     * 毫秒数中不足一天的部分转为时间
     *
     * @param time
     * @return 00:00:00
     */
    public static String getTime(long time) {
        // Keeps only the remainder after removing whole 86,400,000 ms days counted from the epoch
        // in UTC, not from local midnight.
        long dp_110 = 24 * 60 * 60 * 1000;//86400000
        long jt_24 = time / dp_110;
        long kjcs_22 = jt_24 * dp_110;
        long syhm_20 = time - kjcs_22;

        long h_dp_108 = 60 * 60 * 1000;// 一小时的毫秒数

        // hour ranges 0 to 23 for non-negative input, because the remainder is under one day.
        Long hour = syhm_20 / h_dp_108;
        Long h_sy_102 = syhm_20 - hour * h_dp_108;

        long m_dp_98 = 60 * 1000;// 一分钟的毫秒数

        Long minute = h_sy_102 / m_dp_98;
        Long m_sy_92 = h_sy_102 - minute * m_dp_98;

        long s_dp_88 = 1000;// 一秒钟的毫秒数

        Long second = m_sy_92 / s_dp_88;

        StringBuffer sb = new StringBuffer();
        // Hours appear only when nonzero, so an input under an hour gives "mm:ss". For example,
        // 90,061,000 ms leaves 3,661,000 and gives "01:01:01", while 65,000 gives "01:05".
        if (hour > 9) {
            sb.append(hour + ":");
        } else {
            if (hour <= 9 && hour > 0) {
                sb.append("0" + hour + ":");
            }
        }
        if (minute > 9) {
            sb.append(minute + ":");
        } else {
            if (minute <= 9 && minute > 0) {
                sb.append("0" + minute + ":");
            } else {
                sb.append("0" + minute + ":");
            }
        }
        if (second > 9) {
            sb.append(second);
        } else {
            if (second <= 9 && second > 0) {
                sb.append("0" + second);
            } else {
                sb.append("0" + second);
            }
        }
        // An input that is a whole number of days leaves all fields zero and gives "00:00".
        if (hour == 0 && minute == 0 && second == 0) {
            return "00:00";
        } else {
            return sb.toString();
        }
    }

    /**
     * @return 当前时间 格式 yyyy-M-d-H:m:s
     */
    public static String getCurDateStr() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // No field is zero-padded, so 09:05:03 comes out as "9:5:3" after the date part.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "-"
                + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
    }


    /***
     * 计算给定的起始时间date1和结束时间date2之间的天数差量
     *
     * @param date1
     * @param date2
     * @return
     */
    public long getDayDiff(Date date1, Date date2) {
        // An end before the start returns -1 and equal instants return 1. Otherwise the whole days
        // between them are counted plus one, so a gap of 1.5 days gives 2 and a gap of one hour
        // gives 1.
        if (date2.getTime() < date1.getTime())
            return -1;
        else if (date2.getTime() == date1.getTime())
            return 1;
        return (date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000) + 1;
    }


    /**
     * 获取指定日期的对应的周
     */
    public int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses a plain Calendar.getInstance(), so week numbering follows the default locale's
        // first day of the week and minimal days rule, not the Monday start set in calendar().
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }
}
