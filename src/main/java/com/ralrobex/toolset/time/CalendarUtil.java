package com.ralrobex.toolset.time;

/**
 * Solar to lunar dates.
 */
public class CalendarUtil {

    /**
     * @param solarDate "yyyyMMdd"
     * @return the lunar date as {year, month, day}
     */
    public static int[] solarToLunar(String solarDate) {
        int year = Integer.parseInt(solarDate.substring(0, 4));
        int month = Integer.parseInt(solarDate.substring(4, 6));
        int day = Integer.parseInt(solarDate.substring(6, 8));
        int lunar = new LunarCalender().getLunarDateINT(year, month, day);
        return new int[]{lunar / 10000, (lunar % 10000) / 100, lunar % 100};
    }
}
