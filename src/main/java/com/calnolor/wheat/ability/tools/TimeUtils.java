/*
 * Converts between date-time strings, epoch milliseconds and display strings. Every parse uses a
 * SimpleDateFormat created inside the call, built from a pattern argument or one of the constants
 * below, so no formatter instance is shared between callers. Parsing happens in the device default
 * zone unless it is pinned to UTC, and the UTC helpers chain: formatUtcTime runs utcToLocal to get
 * a local yyyyMMddHHmmss string and then reformats it through formatTimeStyle. The getDiff*
 * methods parse two strings, zero the fields below the unit they count, subtract the millisecond
 * values and divide. On failure a method logs and returns an empty string, null, 0, -1 or
 * Long.MIN_VALUE, depending on the method.
 */
package com.calnolor.wheat.ability.tools;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间和日期转换工具类
 * 
 */

public final class TimeUtils {
	private static final String TAG = "TimeUtils";

	public static final String HOUR_MINUTE_FORMAT = "HH:mm";
	/** 定义返回的时间为 日期+HH:mm 格式 */
	public static final String DATE_FORMAT = "MM月dd日 HH:mm";
	public static final String ONLINE_TIME_DEFAULT = "M/d";

	/** 时间格式 */
	public static final String TIME_FORMAT = "yyyyMMddHHmmss";

	/** 时间格式 */
	public static final String TIME_FORMAT_MINUTE = "yyyyMMddHHmm";

	/** 时间格式 */
	public static final String TIME_FORMAT_DAY = "yyyyMMdd";

    public static final String FROM_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String TO_TIME_PATTERN = "yyyy.MM.dd";
    /**
     * Its first 16 characters, "yyyy/MM/dd HH:mm", are reused by getSpecifiedHourAfter, so editing
     * this pattern also changes that method's output.
     */
    public static final String TO_CUSTOM_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";

	/**
	 * 静态的时区ID，初始值为当前默认的时区
	 */
	private static String timezoneId = TimeZone.getDefault().getID();

    /**
     * 从xx 增加 或者 减少day 天
     */
    public static String addDay (String baseDate, String format, int day) {
        // Blank input and a parse failure both end in an empty string, so a caller cannot tell the
        // two apart from the result.
        if (TextUtils.isEmpty(baseDate) || TextUtils.isEmpty(format)) {
            Logger.w(TAG, "addDay but input is empty!");
            return "";
        }
        try {
            // The same formatter parses and formats, so the result keeps the input's pattern; it
            // uses the default locale and zone.
            DateFormat sdf = new SimpleDateFormat(format);
            Date parseDate = sdf.parse(baseDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parseDate);
            // Calendar.add carries across month and year boundaries and accepts negative counts:
            // the last day of a month plus 1 becomes the 1st of the next month.
            calendar.add(Calendar.DATE, day);
            String result = sdf.format(calendar.getTime());
            Logger.i(TAG, "addDay end result:" + result);
            return result;
        } catch (ParseException e) {
            Logger.e(TAG, "parseDate get error! baseDate:" + baseDate + " format:"
                    + format);
        }
        return "";
    }

    private static String formatTimeStyle(final String time, final String fromStyle, final String toStyle, final Locale locale) {
        if (TextUtils.isEmpty(time)) {
            Logger.w(TAG, "format2OtherTimeStyle: time is empty!");
            return "";
        }
        // The input is parsed under Locale.US, so any month or weekday names in it must be
        // English; both formatters use the default zone, so the wall-clock fields pass through
        // unshifted.
        SimpleDateFormat sdfFrom = new SimpleDateFormat(fromStyle, Locale.US);
        try {
            Date date = null;
            date = sdfFrom.parse(time);
            SimpleDateFormat sdfTo = new SimpleDateFormat(toStyle, locale);
            return sdfTo.format(date);
        } catch (ParseException pe) {
            Logger.e(TAG, "Parse " + time + " error");
        }
        return "";
    }

    /**
     * 转换成其他的时间格式
     */
    public static String format2OtherTimeStyleForShow(final String time, final String fromStyle, final String toStyle) {
        // Month names and other text in the output follow the device locale.
        return formatTimeStyle(time, fromStyle, toStyle, Locale.getDefault());
    }

    public static String format2OtherTimeStyleByUS(final String time, final String fromStyle, final String toStyle) {
        // Output uses US names whatever the device locale is.
        return formatTimeStyle(time, fromStyle, toStyle, Locale.US);
    }

	/**
	 * 转换成本地时间
	 * 
	 * @param time 时间
	 * @param fromStyle 原时间格式
	 * @param isShortStyle 是否同时显示时间（24小时制）
	 * @return 本地格式的时间
	 */
	public static String format2LocaleTime(final String time, final String fromStyle, boolean isShortStyle) {

		if (TextUtils.isEmpty(time)) {
			Logger.w(TAG, "format2LocaleTime: time is empty!");
			return "";
		}

		SimpleDateFormat sdfFrom = new SimpleDateFormat(fromStyle, Locale.US);
		try {
			Date date = null;
			date = sdfFrom.parse(time);
			int flag = 0x800000;
			// With isShortStyle set, the 24-hour time of day is added to whatever the base flag
			// renders.
			if (isShortStyle) {
				flag |= DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR;
			}
			// DateUtils takes a Context, supplied here by AppContext.getContext(), and epoch
			// milliseconds, so the original string pattern no longer matters.
			return DateUtils.formatDateTime(AppContext.getContext(), date.getTime(), flag);
		} catch (ParseException pe) {
			Logger.e(TAG, "Parse " + time + " error");
		}
		return "";
	}

	public static String formatDate(String time) {
		Date date = null;
		try {
			// The input must match FROM_TIME_PATTERN; a 9:05 time on the 3rd of March comes out as
			// "03月03日 09:05", and a parse failure returns "".
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
	}

	/**
	 * 将ms转换成 时:分:秒 格式
	 * 
	 * @param time 毫秒
	 * @return 格式化后的时长
	 */
	public static String formatDuration(long time) {
		// Hours are not wrapped at 24 while minutes and seconds are taken modulo 60, so 90061000
		// ms (25 h 1 m 1 s) gives "25:01:01".
		long second = (time / 1000) % 60;
		long minute = (time / 60000) % 60;
		long hour = (time / 3600000);
		return StringUtils.formatByUSLocale("%02d:%02d:%02d", hour, minute, second);
	}
	/**
	 * 将ms转换成Duration格式，这个方法对小时进行舍入，只保留分钟和 秒 
	 */
	public static String formatDurationNoHour(long time) {
		long second = (time / 1000) % 60;
		// minute % 60 drops whole hours, so 3723000 ms (1 h 2 m 3 s) gives "02:03", not "62:03".
		long minute = (time / 60000);
		return StringUtils.formatByUSLocale("%02d:%02d", minute % 60, second);
	}

	/**
	 * 格式化时间
	 * 
	 * @param time
	 *            时间
	 * @param type
	 *            类型
	 * @return 格式化后的时间
	 */
	public static String formatTimeByUS(long time, String type) {
		String iRet = null;
		// A null pattern is logged and returns null; otherwise the instant is formatted in the
		// default zone with US names.
		if (type != null) {
			SimpleDateFormat formatType = new SimpleDateFormat(type, Locale.US);
			// DateFormat.format(Object) treats a Number as epoch milliseconds, which is why the
			// long is boxed here.
			iRet = formatType.format(Long.valueOf(time));
		} else {
			Logger.e(TAG, "Invalid type,please check");
		}
		return iRet;
	}

	/**
	 * 格式化时间
	 * 
	 * @param time
	 *            时间
	 * @param type
	 *            类型
	 * @return 格式化后的时间
	 */
	public static String formatTimeForShow(long time, String type) {
		String iRet = null;
		if (type != null) {
			// Same as formatTimeByUS(long, String), except that names follow the device locale.
			SimpleDateFormat formatType = new SimpleDateFormat(type, Locale.getDefault());
			iRet = formatType.format(Long.valueOf(time));
		} else {
			Logger.e(TAG, "Invalid type,please check");
		}
		return iRet;
	}
	
	/**
	 * 格式化时间
	 * 
	 * @param time
	 *            时间
	 * @param type
	 *            类型
	 * @return 格式化后的时间
	 */
	public static String formatUTTimeForShow(String time, String type) {
		// The string is read as epoch milliseconds, with the current time passed as the second
		// argument of MathUtils.parseLong, and then formatted by the long overload.
		return formatUTTimeForShow(MathUtils.parseLong(time, System.currentTimeMillis()), type);
	}
	
	/**
	 * 格式化时间
	 * 
	 * @param time
	 *            时间
	 * @param type
	 *            类型
	 * @return 格式化后的时间
	 */
	public static String formatUTTimeForShow(long time, String type) {
		String iRet = null;
		if (type != null) {
			Date date = new Date(time);
			SimpleDateFormat formatType = new SimpleDateFormat(type, Locale.getDefault());
			// The zone is fixed at GMT+8, ignoring both the device zone and the stored timezoneId,
			// so one instant gives the same wall-clock text on every device.
			formatType.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			iRet = formatType.format(Long.valueOf(date.getTime()));
		} else {
			Logger.e(TAG, "Invalid type,please check");
		}
		return iRet;
	}

	/**
	 * 格式化时间
	 * 
	 * @param time
	 *            时间
	 * @param type
	 *            类型
	 * @return 格式化后的时间
	 */
	public static String formatTimeByUS(Date time, String type) {
		String iRet = null;
		if (type != null) {
			// Formats an existing Date rather than a millisecond count; a null pattern yields
			// null, as in the other overloads.
			SimpleDateFormat formatType = new SimpleDateFormat(type, Locale.US);
			iRet = formatType.format(time);
		} else {
			Logger.e(TAG, "Invalid type,please check");
		}
		return iRet;
	}

	/**
	 * 格式化时间
	 * 
	 * @param time
	 *            时间
	 * @param type
	 *            类型
	 * @return 格式化后的时间
	 */
	public static String formatTimeForShow(Date time, String type) {
		String iRet = null;
		if (type != null) {
			SimpleDateFormat formatType = new SimpleDateFormat(type, Locale.getDefault());
			iRet = formatType.format(time);
		} else {
			Logger.e(TAG, "Invalid type,please check");
		}
		return iRet;
	}

	/**
	 * 获取固定格式的日期类
	 * 
	 * @param type
	 *            类型
	 * @return 日期类
	 */
	public static SimpleDateFormat getDateFormatByUS(String type) {
		SimpleDateFormat iRet = null;
		if (type != null) {
			// A new formatter is returned on every call, so a caller may change its zone or
			// leniency without affecting any other caller.
			iRet = new SimpleDateFormat(type, Locale.US);
		} else {
			Logger.e(TAG, "Invalid type,please check");
		}
		return iRet;
	}

	/**
	 * 获取相当于当前时间N年之后的时间
	 * 
	 * @param year
	 *            年
	 * @return 日期
	 */
	public static String getCalendarTime(int year) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		// 在当前时间基础上增加year年
		calendar.add(Calendar.YEAR, year);
		Date nowDate = calendar.getTime();
		return format.format(nowDate);
	}

	/**
	 * <p>
	 * 将毫秒时长格式化后转换为本地可读数字
	 * </p>
	 * 
	 * @param localTime
	 *            时间
	 * @return 格式化后的时间
	 */
	public static String localTime(long localTime) {
		// Chains formatDuration and the digit-shifting overload: 3723000 ms becomes "01:02:03",
		// and each digit is then mapped to the locale's digits.
		return localTime(formatDuration(localTime));
	}

	/**
	 * 这个方法只是对字符串里的阿拉伯数字进行替换，支持所有 以0开头、使用阿拉伯数字表示的语言， 包括印度语以及所有非floating数字格式
	 * 
	 * @return 本地格式时间
	 */
	public static String localTime(String localTime) {
		if (localTime == null) {
			Logger.e(TAG, "Invalid time value,please check");
			return null;
		}
		// The locale's zero digit is found by formatting 0 with the default integer NumberFormat;
		// grouping is off so that only digits are produced.
		NumberFormat format = NumberFormat.getIntegerInstance();
		format.setGroupingUsed(false);

		char digitZero = format.format(0).charAt(0);
		// An ASCII zero means the locale writes Latin digits, so the string is returned unchanged.
		if (digitZero == '0') {
			return localTime;
		}

		int length = localTime.length();
		// Each ASCII digit is shifted by the distance from '0' to the locale's zero, which works
		// only for scripts whose ten digits are consecutive code points; with zero at U+0660, '5'
		// maps to U+0665.
		int digitOffset = digitZero - '0';

		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; ++i) {

			char ch = localTime.charAt(i);
			// Separators such as ':' are copied unchanged.
			if (ch >= '0' && ch <= '9') {
				ch += digitOffset;
			}
			builder.append(ch);
		}
		return builder.toString();
	}

	/**
	 * 将年月日时分秒的string 解析成long类型的值。
	 * 
	 * @param timeString
	 *            年月日时分秒，譬如“yyyyMMddHHmmss”
	 * @return 毫秒
	 */
	public static long parseLongTime(String timeString) {
		// The string must be in TIME_FORMAT and is read in the default zone.
		return parseLongTime(timeString, TIME_FORMAT);
	}
	
	/**
	 * 将时间string 解析成long类型的值。
	 * 
	 * @param timeString
	 *            年月日时分秒
	 * @param formatString
	 *            时间格式
	 * @return 毫秒
	 */
	public static long parseLongTime(String timeString, String formatString) {
		// Null input returns 0 while an unparseable string returns -1, so the two cases give
		// different results.
		if (timeString == null || formatString == null) {
			return 0;
		}
		// The string is parsed in the device default zone, so the same string maps to different
		// epoch values on devices in different zones.
		DateFormat dateFormat = new SimpleDateFormat(formatString, Locale.US);
		long eventTime = -1;
		try {
			eventTime = dateFormat.parse(timeString).getTime();
		} catch (ParseException e) {
		    Logger.d(TAG, "parseLongTime error, time = " + timeString + ", format = " + formatString);
		}
		return eventTime;
	}
	
	public static long parseUTCTimeToLong(String timeString) {
        // The string is read as yyyyMMddHHmmss in UTC.
        return parseUTCTimeToLong(timeString, TIME_FORMAT);
    }

    public static long parseUTCTimeToLong(String timeString, String formatString) {
        // Empty input gives 0 and a parse failure gives -1, matching parseLongTime.
        if (StringUtils.isEmpty(timeString) || StringUtils.isEmpty(formatString)) {
            Logger.w(TAG, "parseUTCTimeToLong param error, time = " + timeString + ", format = " + formatString);
            return 0;
        }
        DateFormat dateFormat = new SimpleDateFormat(formatString, Locale.US);
        // Pinning the formatter to UTC makes the result independent of the device zone, unlike
        // parseLongTime.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long eventTime = -1;
        try {
            eventTime = dateFormat.parse(timeString).getTime();
        } catch (ParseException e) {
            Logger.e(TAG, "parseUTCTimeToLong error, time = " + timeString + ", format = " + formatString);
        }
        return eventTime;
    }

    /**
     * 获取时区信息
     * 
     * @return 时区信息
     */
    public static String getTimezone() {
        // Returns the stored id, which is the device default from class load until setTimezone
        // changes it; no formatting method in this class reads it.
        return timezoneId;
    }

    /**
     * 重置时区，把保存的时区改成参数传进来的时区
     * 
     * @param timezone
     *            时区信息
     */
    public static void setTimezone(String timezone) {
        if (TextUtils.isEmpty(timezone)) {
            // Empty input resets the id to the current device default.
            timezoneId = TimeZone.getDefault().getID();
        } else if (timezone.contains("GMT")) { // 当timezone信息为“GMT+8”等信息的时候
            // Any string containing "GMT", such as "GMT+8", is stored without further checks.
            timezoneId = timezone;
        } else {
            // Any other id is kept only if it exactly matches one of TimeZone.getAvailableIDs(),
            // such as "Asia/Shanghai".
            String[] times = TimeZone.getAvailableIDs();
            boolean isSet = false;
            for (String temp : times) {
                if (timezone.equals(temp)) {
                    timezoneId = timezone;
                    isSet = true;
                    break;
                }
            }

            if (!isSet) {
                // An unknown id replaces the previous value with the device default rather than
                // leaving it as it was.
                timezoneId = TimeZone.getDefault().getID();
            }
        }
    }

    /**
     * UTC转换本地
     * 
     * @param utcString
     *            UTC时间，年月日时分秒
     * @return localTimeString
     */
    public static String utcToLocal(String utcString) {
        SimpleDateFormat utcFormat;
        SimpleDateFormat localFormat;
        Date date = null;
        if (StringUtils.isEmpty(utcString)) {
            // Empty input returns null rather than "".
            return null;
        }
        utcFormat = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        // The input is read as UTC wall-clock time in TIME_FORMAT.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = utcFormat.parse(utcString);
        } catch (ParseException e) {
            // After a parse failure, date stays null and the method returns null below.
            Logger.w("TimeUtils utcToLocal error", e.getMessage());
        }

        localFormat = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        // The same instant is re-rendered in the device zone: on a device eight hours ahead of
        // UTC, hour 23 becomes hour 07 of the next day.
        localFormat.setTimeZone(TimeZone.getDefault());

        return (date != null) ? localFormat.format(date.getTime()) : null;
    }

    /**
     * 本地转换UTC
     * 
     * @param localString
     *            本地时间，年月日时分秒
     * @return UTCString
     */
    public static String localToUTC(String localString) {
        SimpleDateFormat utcFormat;
        SimpleDateFormat localFormat;
        Date date = null;
        if (StringUtils.isEmpty(localString)) {
            return null;
        }

        localFormat = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        // This is the reverse of utcToLocal: on a device eight hours ahead of UTC, local hour 07
        // becomes hour 23 of the previous day.
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            date = localFormat.parse(localString);
        } catch (ParseException e) {
            Logger.w("TimeUtils utcToLocal error", e.getMessage());
        }

        // An unparseable string ends up here and returns null.
        if (date == null) {
            return null;
        }
        utcFormat = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return utcFormat.format(date.getTime());
    }

    /**
     * 获取当前UTC时间
     */
    public static String getCurrentUtcTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // Formats the current instant in UTC as TIME_FORMAT, using the default locale rather than
        // Locale.US.
        SimpleDateFormat utcFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat.format(currentTimeMillis);
    }

    /**
     * 判断时间是否为今天
     */
    public static boolean isToday(long compareTime) {
        // Compares the yyyyMMdd strings of now and compareTime, both in the device zone, so this
        // is a calendar-day check and not a 24-hour window: 23:59 and 00:01 the next morning count
        // as different days.
        String dateCurrent = getCurrentTimeByUS(TIME_FORMAT_DAY);
        String dateCompare = formatTimeByUS(compareTime, TIME_FORMAT_DAY);
        Logger.i(TAG, "check current time and hasshowtime is same day, currentTime is : " + dateCurrent
                + ", compareTimeString :" + dateCompare);
        return dateCurrent.equals(dateCompare);
    }

    /**
     * 获取UTC时间在客户端需要展示的时间 这里需要注意字符串格式 最后由yyyyMMddHHmmss转换至showTimeFormat
     */
    public static String formatUtcTime(String utcTime, String showTimeFormat) {
        if (StringUtils.isEmpty(utcTime) || StringUtils.isEmpty(showTimeFormat)) {
            return "";
        }

        // An unparseable UTC string makes utcToLocal return null, and formatTimeStyle's empty
        // check turns that into "".
        String localTime = utcToLocal(utcTime);
        // The local string is reparsed with TIME_FORMAT and rendered with showTimeFormat in the
        // device locale.
        return format2OtherTimeStyleForShow(localTime, TIME_FORMAT, showTimeFormat);
    }

    /**
     * 获取格式化为UTC的时间在客户端需要展示的时间 这里需要注意字符串格式 最后由yyyyMMddHHmmss转换至yyyy/MM/dd HH:mm:ss
     */
    public static String formatUtcTime(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return "";
        }

        String localTime = utcToLocal(utcTime);
        // Uses the fixed pattern yyyy/MM/dd HH:mm:ss for the output.
        return TimeUtils.format2OtherTimeStyleForShow(localTime, TIME_FORMAT, TO_CUSTOM_TIME_PATTERN);
    }

    public static String getSpecifiedHourAfter(int hour) {
        // An offset of 0 returns null rather than the current time.
        if (hour == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Calendar.HOUR is the 12-hour field, and a lenient Calendar carries any overflow: at
        // 22:00 (HOUR 10, PM), adding 5 sets HOUR to 15, which resolves to 03:00 the next day.
        calendar.set(Calendar.HOUR, (calendar.get(Calendar.HOUR) + hour));
        // The pattern is cut to "yyyy/MM/dd HH:mm", so seconds are dropped.
        SimpleDateFormat sdf = new SimpleDateFormat(TO_CUSTOM_TIME_PATTERN.substring(0, 16), Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取指定UTC时间的前一天日期
     */
    public static String getSpecifiedDayBefore(String beforeTime) {
        // Null input and an unparseable string both return "".
        if (beforeTime == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        Date dateTime = null;
        try {
            SimpleDateFormat sdfTime = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            // The input is read as UTC yyyyMMddHHmmss.
            sdfTime.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateTime = sdfTime.parse(beforeTime);
        } catch (ParseException e) {
            Logger.e(TAG, "getSpecifiedDayBefore parse error");
            return "";
        }
        calendar.setTime(dateTime);

        // Calendar.getInstance works in the device zone, so the local day is the one decremented;
        // DATE 1 minus 1 gives 0, which the lenient Calendar resolves to the last day of the
        // previous month.
        int day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, day - 1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The output is yyyy-MM-dd in the device zone.
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * 求 startTime 到 endTime 的天数
     * 
     * @param endTime 结束时间
     * @param startTime 开始时间
     * @return 相差的天数
     */

    public static long getDiffDays(String endTime, String startTime) {
        if (StringUtils.isEmpty(endTime) || StringUtils.isEmpty(startTime)) {
            // Long.MIN_VALUE is the sentinel for both empty input and a parse failure; a negative
            // count means endTime is earlier.
            return Long.MIN_VALUE;
        }
        // Both strings must be in TIME_FORMAT and are read in the default locale and zone.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);

        try {
            long differenceTime = 0;
            long diffDays = 0;
            Date endDate = sdf.parse(endTime);
            Date startDate = sdf.parse(startTime);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            // Truncating both times to local midnight counts calendar days crossed, so 23:00 to
            // 01:00 the next day gives 1.
            endCal.set(Calendar.HOUR_OF_DAY, 0);
            endCal.set(Calendar.MINUTE, 0);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);

            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            differenceTime = endCal.getTime().getTime() - startCal.getTime().getTime();

            // Math.round absorbs the 23- or 25-hour days of a daylight-saving change: 23/24 ≈ 0.96
            // rounds to 1.
            diffDays = Math.round((double) differenceTime / (1000 * 60 * 60 * 24));

            Logger.d(TAG, "getDiffDays endTime:" + endTime + ",startTime:" + startTime);
            Logger.d(TAG, "getDiffDays days:" + diffDays);
            return diffDays;
        } catch (ParseException e) {
            Logger.e(TAG, "getDiffDays parse error ");
            return Long.MIN_VALUE;
        }
    }
    
    /**
     * 求 startTime 到 endTime 的小时
     * 
     * @param endTime 结束时间
     * @param startTime 开始时间
     * @return 相差的时间
     */
    public static long getDiffHours(String endTime, String startTime) {
        if (StringUtils.isEmpty(endTime) || StringUtils.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        
        try {
            long differenceTime = 0;
            long diffHours = 0;
            Date endDate = sdf.parse(endTime);
            Date startDate = sdf.parse(startTime);
            
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            // Clearing minutes and smaller fields counts hour boundaries crossed: 10:59 to 11:01
            // gives 1, and 10:01 to 10:59 gives 0.
            endCal.set(Calendar.MINUTE, 0);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);
            
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            
            differenceTime = endCal.getTime().getTime() - startCal.getTime().getTime();
            
            diffHours = differenceTime / (1000 * 60 * 60);
            
            Logger.d(TAG, "getDiffDays endTime:" + endTime + ",startTime:" + startTime);
            Logger.d(TAG, "getDiffDays days:" + diffHours);
            return diffHours;
        } catch (ParseException e) {
            Logger.e(TAG, "getDiffDays parse error ");
            return Long.MIN_VALUE;
        }
    }
    
    /**
     * 求 startTime 到 endTime 的分钟
     * 
     * @param endTime 结束时间
     * @param startTime 开始时间
     * @return 相差的时间
     */
    public static long getDiffMinutes(String endTime, String startTime) {
        Logger.i(TAG, "getDiffMinutes endTime=" + endTime + " startTime=" + startTime);
        if (StringUtils.isEmpty(endTime) || StringUtils.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }
        // Unlike getDiffDays, getDiffHours and getDiffMonths, this method expects
        // FROM_TIME_PATTERN input (yyyy-MM-dd HH:mm:ss).
        SimpleDateFormat sdf = new SimpleDateFormat(FROM_TIME_PATTERN);
        
        try {
            long differenceTime = 0;
            long diffHours = 0;
            Date endDate = sdf.parse(endTime);
            Date startDate = sdf.parse(startTime);
            
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            // Clearing seconds counts minute boundaries crossed: 10:00:59 to 10:01:00 gives 1.
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);
            
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            
            differenceTime = endCal.getTime().getTime() - startCal.getTime().getTime();
            
            diffHours = differenceTime / (1000 * 60);
            
            Logger.d(TAG, "getDiffMinutes endTime:" + endTime + ",startTime:" + startTime);
            Logger.d(TAG, "getDiffMinutes days:" + diffHours);
            return diffHours;
        } catch (ParseException e) {
            Logger.e(TAG, "getDiffMinutes parse error ");
            return Long.MIN_VALUE;
        }
    }
    
    /**
     * 求 startTime 到 endTime 的月数（按30天一个月计算）
     * 
     * @param endTime 结束时间
     * @param startTime 开始时间
     * @return 相差的时间
     */
    public static long getDiffMonths(String endTime, String startTime) {
        if (StringUtils.isEmpty(endTime) || StringUtils.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        
        try {
            long differenceTime = 0;
            long diffMonth = 0;
            Date endDate = sdf.parse(endTime);
            Date startDate = sdf.parse(startTime);
            
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            // DAY_OF_MONTH 0 resolves leniently to the last day of the previous month, and both
            // dates are anchored the same way.
            endCal.set(Calendar.DAY_OF_MONTH, 0);
            endCal.set(Calendar.HOUR_OF_DAY, 0);
            endCal.set(Calendar.MINUTE, 0);
            endCal.set(Calendar.SECOND, 0);
            endCal.set(Calendar.MILLISECOND, 0);
            
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.DAY_OF_MONTH, 0);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            
            differenceTime = endCal.getTime().getTime() - startCal.getTime().getTime();
            
            // The 1000L literal keeps the arithmetic in long, since 2592000000 ms exceeds the int
            // range; dividing by a fixed 30 days is approximate: a start in February and an end in
            // March anchor to the 31st of January and the 28th or 29th of February, only 28 or 29
            // days apart, so the result is 0.
            diffMonth = differenceTime / (1000L * 60 * 60 * 24 * 30);
            
            Logger.d(TAG, "getDiffDays endTime:" + endTime + ",startTime:" + startTime);
            Logger.d(TAG, "getDiffDays days:" + diffMonth);
            return diffMonth;
        } catch (ParseException e) {
            Logger.e(TAG, "getDiffDays parse error ");
            return Long.MIN_VALUE;
        }
    }
    
    /**
     * 求 startTime 到 endTime 的秒
     * 
     * @param endTime 结束时间
     * @param startTime 开始时间
     * @return 相差的时间
     */
    public static long getDiffSeconds(String endTime, String startTime) {
        Logger.i(TAG, "getDiffSeconds endTime=" + endTime + " startTime=" + startTime);
        if (StringUtils.isEmpty(endTime) || StringUtils.isEmpty(startTime)) {
            return Long.MIN_VALUE;
        }
        // The input must be FROM_TIME_PATTERN, the same as getDiffMinutes.
        SimpleDateFormat sdf = new SimpleDateFormat(FROM_TIME_PATTERN);
        
        try {
            long differenceTime = 0;
            long diffHours = 0;
            Date endDate = sdf.parse(endTime);
            Date startDate = sdf.parse(startTime);
            
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            // The pattern has no millisecond field, so parsed times already end in 0 ms and the
            // result is the exact difference in seconds.
            endCal.set(Calendar.MILLISECOND, 0);
            
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            startCal.set(Calendar.MILLISECOND, 0);
            
            differenceTime = endCal.getTime().getTime() - startCal.getTime().getTime();
            
            diffHours = differenceTime / (1000);
            
            Logger.d(TAG, "getDiffSeconds endTime:" + endTime + ",startTime:" + startTime);
            Logger.d(TAG, "getDiffSeconds seconds:" + diffHours);
            return diffHours;
        } catch (ParseException e) {
            Logger.e(TAG, "getDiffSeconds parse error ");
            return Long.MIN_VALUE;
        }
    }
    
    /**
     * 获取当前时间
     * 
     * @param type 格式化类型
     * @return 格式化后的当前时间
     */
    public static String getCurrentTime(String type) {
        // Uses the default locale and zone; getCurrentTimeByUS is the Locale.US variant that
        // isToday relies on.
        SimpleDateFormat df = new SimpleDateFormat(type);
        Date date = new Date();
        return df.format(date);
    }
    
    /**
     * 获取当前时间
     * 
     * @param type 格式化类型
     * @return 格式化后的当前时间
     */
    public static String getCurrentTimeByUS(String type) {
        SimpleDateFormat df = new SimpleDateFormat(type, Locale.US);
        Date date = new Date();
        return df.format(date);
    }
    
    /**
     * 获取当前日的时间
     * 
     * @return 格式化后的当前的日
     */
    public static String getDayTime() {
        // Returns today's date as yyyyMMdd in the device zone.
        return formatTimeByUS(System.currentTimeMillis(), TIME_FORMAT_DAY);
    }
}
