/*
 * Converts Gregorian dates to Chinese lunar dates and names. getLunarDateINT counts days from
 * 1900-01-31, then subtracts lunar-year and lunar-month lengths read as bit fields from
 * lunarInfoTable to reach a packed yyyymmdd value, and getSunDate runs the same sums in reverse.
 * getLunarString joins that value with cyclical, which names the stem-branch year and steps back
 * one year before a solar term found by getSolarTermDay. getLunarDateINT also writes its result
 * into instance fields, so toString describes the latest conversion made on the object.
 */
package com.ralrobex.toolset.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LunarCalender {
    private int year;//年 农历
    private int month;//月 农历
    private int day;//日 农历
    /**
     * Public and also overwritten by every getLunarDateINT call with the leap month of the
     * converted year.
     */
    public int leapMonth = 0; //闰哪个月 1-12 , 没闰传回0
    private String lunarMonth;//农历月份
    //农历月份
    final static String lunarMonthNames[] = { "正", "二", "三", "四", "五", "六",
            "七", "八", "九", "十", "冬", "腊" };
    /**
     * Parses the strings built in getDaysOfTwoDate, such as "1900年1月31日", and is shared by all
     * instances.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    //天干 干支，与数字的关系
    final static String heavenlyStems[] = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛",
            "壬", "癸" };
    //地支 干支，与数字的关系
    final static String earthlyBranches[] = { "子", "丑", "寅", "卯", "辰", "巳",
            "午", "未", "申", "酉", "戌", "亥" };
    /**
     * Set while getLunarDateINT walks an inserted leap month; it stays on the object after the
     * call but nothing else reads it.
     */
    private boolean isLeapMonthActive = false;


    /**
     * Indexed by year - 1900, so only years from 1900 onward can be looked up; the bit layout is
     * fixed by yearDays, monthDays, leapMonth and leapDays.
     */
    final static long[] lunarInfoTable = { 19416L, 19168L, 42352L, 21717L, 53856L, 55632L, 21844L, 22191L, 39632L,
            21970L, 19168L, 42422L, 42192L, 53840L, 53845L, 46415L, 54944L, 44450L, 38320L, 18807L, 18815L, 42160L,
            46261L, 27216L, 27968L, 43860L, 11119L, 38256L, 21234L, 18800L, 25958L, 54432L, 59984L, 27285L, 23263L,
            11104L, 34531L, 37615L, 51415L, 51551L, 54432L, 55462L, 46431L, 22176L, 42420L, 9695L, 37584L, 53938L,
            43344L, 46423L, 27808L, 46416L, 21333L, 19887L, 42416L, 17779L, 21183L, 43432L, 59728L, 27296L, 44710L,
            43856L, 19296L, 43748L, 42352L, 21088L, 62051L, 55632L, 23383L, 22176L, 38608L, 19925L, 19152L, 42192L,
            54484L, 53840L, 54616L, 46400L, 46752L, 38310L, 38335L, 18864L, 43380L, 42160L, 45690L, 27216L, 27968L,
            44870L, 43872L, 38256L, 19189L, 18800L, 25776L, 29859L, 59984L, 27480L, 23232L, 43872L, 38613L, 37600L,
            51552L, 55636L, 54432L, 55888L, 30034L, 22176L, 43959L, 9680L, 37584L, 51893L, 43344L, 46240L, 47780L,
            44368L, 21977L, 19360L, 42416L, 20854L, 21183L, 43312L, 31060L, 27296L, 44368L, 23378L, 19296L, 42726L,
            42208L, 53856L, 60005L, 54576L, 23200L, 30371L, 38608L, 19195L, 19152L, 42192L, 53430L, 53855L, 54560L,
            56645L, 46496L, 22224L, 21938L, 18864L, 42359L, 42160L, 43600L, 45653L, 27951L, 44448L, 19299L, 37759L,
            18936L, 18800L, 25776L, 26790L, 59999L, 27424L, 42692L, 43759L, 37600L, 53987L, 51552L, 54615L, 54432L,
            55888L, 23893L, 22176L, 42704L, 21972L, 21200L, 43448L, 43344L, 46240L, 46758L, 44368L, 21920L, 43940L,
            42416L, 21168L, 45683L, 26928L, 29495L, 27296L, 44368L, 19285L, 19311L, 42352L, 21732L, 53856L, 59752L,
            54560L, 55968L, 27302L, 22239L, 19168L, 43476L, 42192L, 53584L, 62034L, 54560L };

    /**
     * singleTerm indexes the 24 entries of sTermInfo, so it must be 0..23; the result is only a
     * day of month in the default time zone.
     */
    private int getSolarTermDay(int year, int singleTerm)
    {
        Calendar balanceCal = Calendar.getInstance();
        // 基准时间 1900-01-06 02:05
        balanceCal.set(1900,0,6,2,5,0);

        long offDateTime = balanceCal.getTime().getTime() ;

        long[] sTermInfo = new long[]{0, 21208, 42467, 63836, 85337, 107014,
                128867, 150921, 173149, 195551, 218072, 240693,
        263343, 285989, 308563, 331033, 353350, 375494,
        397447, 419210, 440795, 462224, 483532, 504758};
        // Each year adds a fixed milliseconds-per-year factor to the base instant, and the term
        // entry is a minute count converted to milliseconds by 60000.
        long CentryMdHMs = (long) (31556925974.7 * (double) (year - 1900)
                + sTermInfo[singleTerm] * 60000L + offDateTime);
        balanceCal.setTime(new Date(CentryMdHMs));
        return balanceCal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Adding 36 aligns the index so 2024 after the term day gives num 160, and 160 % 10 = 0 and
     * 160 % 12 = 4 select "甲" and "辰".
     */
    public final String cyclical(int year , int month , int day) {
        int num = year - 1900 + 36;
        int termDay = getSolarTermDay(year, 2);
        // Every January date and February dates before the term day still belong to the previous
        // stem-branch year, so the index drops by one.
        if(month <= 2 && (month != 2 || day < termDay)){
            num--;
        }
        return (getGanZhiYear(num));
    }

    public int leapMonth(int year) {
        // A low nibble of 15 is treated the same as 0, meaning no leap month.
        return (int) ((lunarInfoTable[year - 1900] & 0xf) == 15 ? 0
                : lunarInfoTable[year - 1900] & 0xf);
    }

    public int leapDays(int year) {
        if ((leapMonth(year)) != 0) {
            // The leap month's length is read from the low nibble of the following year's entry:
            // nonzero gives 30 days, zero gives 29.
            return (lunarInfoTable[year - 1899] & 0xf) != 0 ? 30 : 29;
        } else
            return 0;
    }

    private static final String getGanZhiYear(int year) {
        String gz = "";
        gz += heavenlyStems[(year) % 10];
        gz += earthlyBranches[(year) % 12];
        return gz;
    }

    public int getDaysOfTwoDate(int y1,int m1,int d1,int y2,int m2,int d2){
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = dateFormat.parse(y1+"年"+m1+"月"+d1+"日");
            date2 = dateFormat.parse(y2 + "年" + m2 + "月" + d2 + "日");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Millisecond difference divided by one day and truncated toward zero; negative when the
        // second date is earlier.
        return (int) ((date2.getTime() - date1.getTime()) / (3600 * 24 * 1000));
    }


    // 传回农历 year年的总天数
    public int yearDays(int year) {
        // 348 is twelve 29-day months; the loop adds one day for each set bit from 0x8000 down to
        // 0x10, the same twelve bits monthDays tests.
        int i, sum = 348;
        for (i = 0x8000; i > 0x8; i >>= 1) {
            if ((lunarInfoTable[year - 1900] & i) != 0)
                sum += 1;
        }
        return (sum + leapDays(year));
    }

    // 传回农历 year年month月的总天数
    public int monthDays(int year, int month) {
        // Month 1 tests bit 0x8000 and month 12 tests 0x10; a set bit means 30 days. This never
        // covers the leap month, which leapDays supplies.
        return ((lunarInfoTable[year - 1900] & (0x10000 >> month)) == 0 ? 29
                : 30);
    }

    // 算出农历（公历距离1900.1.31有多少天）极大重要
    public int getLunarDateINT(int year, int month, int day) {
        int i, temp = 0;
        int iyear, leap;

        int offset = 0;
        int total = 0;
        // 用offset记录公历日距离1900年1月31号的天数
        offset = getDaysOfTwoDate(1900, 1, 31,year,month,day);

        // Stops at 2100 or once offset is no longer positive; offset 0 means the date is the first
        // day of lunar year i.
        for (i = 1900; i < 2100 && offset > 0; i++) {
            total = yearDays(i);
            offset -= total;
        }
        if (offset < 0) {
            // 累减多减了当前年的天数，因此适当加回来
            offset += total;
            iyear = i - 1;
        } else
            iyear = i;

        //设置闰年的月份，如果是闰年，leap会得到闰月
        leapMonth = leap = this.leapMonth(iyear);

        isLeapMonthActive = false;

        // 算出该农历年的哪个月
        for (i = 1; i < 13 && offset > 0; i++) {
            // 如果本年有闰月，当前应为闰月而没有闰，应取同一月的非闰月
            if (leap > 0 && i == (leap + 1) && isLeapMonthActive == false) {
                // Rewinding i makes the loop spend one pass on the leap month after regular month
                // leap, then visit leap + 1 on the next pass.
                --i;
                isLeapMonthActive = true;
                temp = leapDays(iyear);
            } else {
                // 非闰月就直接获取当前月的长度
                temp = monthDays(iyear, i);
            }

            if (isLeapMonthActive && (i == leap + 1)) {
                isLeapMonthActive = false;
            }

            // 累减月的长度
            offset -= temp;
        }

        // After the loop, i is one past the month just consumed. If that month was regular month
        // leap, the date is day 1 of the leap month, so i is rewound and the flag set; if it was
        // the leap month, the flag is cleared.
        if (offset == 0 && leap > 0 && i == leap + 1){
            if (isLeapMonthActive) {
                isLeapMonthActive = false;
            } else {
                isLeapMonthActive = true;
                --i;
            }
        }

        // <0了，累减多减了当前月的长度，适当加回来
        if (offset < 0) {
            // The last subtraction overshot, so the date lies inside month i - 1 and offset
            // becomes the zero-based day in it.
            offset += temp;
            --i;
        }
        // 补偿天数1. The lunar date is also kept in the fields that toString reads.
        this.year = iyear;
        this.month = i;
        this.day = offset + 1;
        // Packs the result, for example lunar year 2024, month 1, offset 14 gives 20240115.
        return (iyear * 10000 + i * 100 + offset + 1);

    }


    public String getLunarString(int year, int month, int day) {
        //获得农历月份
        int lunarMonthIntValue = (getLunarDateINT(year, month, day) % 10000) / 100;
        Calendar temp1 = getSunDate(getLunarDateINT(year, month, day) / 10000,
                (getLunarDateINT(year, month, day) % 10000) / 100,
                getLunarDateINT(year, month, day) - (getLunarDateINT(year, month, day) / 100) * 100, false);
        int currentSunMonth = temp1.get(Calendar.MONTH) + 1;

        // getSunDate ignores whether the month is the leap one, so a leap-month date maps back to
        // an earlier regular month; a solar month differing from the input is treated as a leap
        // month.
        String lunarMonthString = (currentSunMonth != month ? "闰" : "")
                + lunarMonthNames[(lunarMonthIntValue - 1) % 12] + "月";
        //获得日期农历
        String lunarDayString = getChinaDayString(getLunarDateINT(year, month, day)
                - (getLunarDateINT(year, month, day) / 100) * 100);
        //获得节气
        int solarTerm = getSolarTermDay(year, 2);

        String lunarString;
        lunarString = cyclical(year, month, day) + "年" + lunarMonthString
                + lunarDayString;
        return lunarString;
    }


    /**
     * Counts days from 1900-01-31 through all earlier lunar years and earlier months of tYear,
     * adds the leap month if it precedes tMonth, and with endOfMonthFlag moves a whole month
     * further.
     */
    public Calendar getSunDate(int tYear, int tMonth, int tDay, boolean endOfMonthFlag) {
        int i = tYear - 1900;
        int days = 0;
        for (int j = 0; j < i; j++)
            days += yearDays(j + 1900);
        for (int l = 1; l < tMonth; l++) {
            days += monthDays(tYear, l);
        }
        if (leapMonth(tYear) != 0 && tMonth > leapMonth(tYear)) {
            days += leapDays(tYear);
        }
        if (endOfMonthFlag) {
            days += monthDays(tYear, tMonth);
        }
        days += tDay - 1;
        // Only year, month and date are set, so the returned Calendar keeps the current time of
        // day.
        Calendar baseCal = Calendar.getInstance();
        baseCal.set(Calendar.YEAR, 1900);
        baseCal.set(Calendar.MONTH, (1 - 1));
        baseCal.set(Calendar.DATE, 31);
        baseCal.add(Calendar.DATE, days);
        return baseCal;
    }

    // 中文日期
    public static String getChinaDayString(int day) {
        String chineseTen[] = { "初", "十", "廿", "三" };
        String chineseDgt[] = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

        String a;

        // Days 20 and 30 return "二十" and "三十" directly, since the general rule would produce "十十"
        // and "廿十".
        if (day == 20) {
            return day != 20 ? chineseTen[day / 10] + "十" : "二十";
        }
        if (day == 30) {
            return day != 20 ? chineseTen[day / 10] + "十" : "三十";
        }
        // (day - 1) / 10 picks the prefix, so 10 gives "初十", 15 gives "十五" and 21 gives "廿一".
        a = chineseTen[(day - 1) / 10] + chineseDgt[(day - 1) % 10];
        return a;
    }

    public String animalsYear(int year) {
        final String[] Animals = new String[] { "鼠", "牛", "虎", "兔", "龙", "蛇", "马",
                "羊", "猴", "鸡", "狗", "猪" };
        // 2024 gives (2024 - 4) % 12 = 4, "龙"; 1900 gives 1896 % 12 = 0, "鼠".
        return Animals[(year - 4) % 12] + "年"; // 1900年为鼠年.
    }

    public void setYear(int newYear) {
        year = newYear;
    }

    public int getYear() {
        return (year);
    }

    public void setLunarMonth(String n_Month) {
        lunarMonth = n_Month;
    }

    public String getLunarMonth() {
        return (lunarMonth);
    }

    @Override
    public String toString() {
        // Only lunar New Year's Day shows the year; other first days show the month name and all
        // remaining days the day name, with no leap-month mark.
        if (lunarMonthNames[(month-1)%12] == "正" && "初一".equals(getChinaDayString(day))) {
            return "农历" + year + "年";
        }
        if ("初一".equals(getChinaDayString(day))) {
            return lunarMonthNames[(month-1)%12] + "月";
        } else
            return getChinaDayString(day);
    }
    public void setLeapMonth(int n_Month){
        leapMonth = n_Month;
    }

    public int getLeapMonth() {
        return (leapMonth);
    }

    /**
     * Heavenly stem of a lunar year, e.g. 2024 gives "甲".
     */
    public static String convertToLunarTianGan(int year) {
        return heavenlyStems[((year - 4) % 10 + 10) % 10];
    }

    /**
     * Earthly branch of a lunar year, e.g. 2024 gives "辰".
     */
    public static String convertToLunarDiZhi(int year) {
        return earthlyBranches[((year - 4) % 12 + 12) % 12];
    }

    /**
     * Lunar month name, e.g. 1 gives "正月".
     */
    public static String convertToChineseMonth(int month) {
        // The double modulo keeps the index in 0..11 for any input, so 0 gives "腊月" and 13 gives
        // "正月".
        return lunarMonthNames[((month - 1) % 12 + 12) % 12] + "月";
    }
}
