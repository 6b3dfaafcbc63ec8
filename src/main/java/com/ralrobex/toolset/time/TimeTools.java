package com.ralrobex.toolset.time;

/**
 * Display form of "yyyy-MM-dd HH:mm:ss" times.
 */
public class TimeTools {

    /**
     * Relative time ("5 mins ago") for recent times, else the date; with fullYear the date always
     * carries its year, otherwise only a date of another year does. "" when the time can't be read.
     */
    public static String conversionTimeForm(String time, boolean fullYear) {
        long timestamp;
        try {
            timestamp = TimeUtil.time2timestamp(time);
        } catch (Exception e) {
            return "";
        }
        if (timestamp <= 0) {
            return "";
        }
        return fullYear ? TimeUtil.getTimeForParseRuleFull(String.valueOf(timestamp))
                : TimeUtil.getTimeForParseRuleOtherYear(String.valueOf(timestamp));
    }
}
