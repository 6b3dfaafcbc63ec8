/*
 * Display helpers for counts held as strings: shortening a count into a K form, stepping it up or
 * down by one, and testing for empty or zero. The formatting and stepping methods return input
 * that does not parse as a number unchanged rather than throwing.
 */
package com.zenmero.en.base_module.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CountFormatHelper {

    /**
     * Same as the two-argument form with no suffix.
     */
    public static String formatGlobalRule$1(String count){
        return  formatGlobalRule$1(count,"");
    }

    /**
     * @param suffix 后缀
     */
    public static String formatGlobalRule$1(String count,String suffix) {
        if (TextUtils.isEmpty(count)) return "";
        long number = 0;
        try {
            number = Long.parseLong(count);
        } catch (Exception e) {
            // Text that is not a long, such as "1.5K", is returned as given.
            return count;
        }
        // A null suffix becomes empty, so the word "null" is never appended.
        if (TextUtils.isEmpty(suffix)){
            suffix = "";
        }
        // Zero yields an empty string, without the suffix.
        if (number == 0) {
            return "";
        } else if (number < 1000) {
            // Below 1000, negatives included, the original text is returned, so "007" stays "007"
            // and "-5" stays "-5" before the suffix.
            return count+suffix;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            // valueOf(number, 3) divides by 1000 exactly, and "#.#" with RoundingMode.DOWN keeps
            // one truncated decimal. Example: 1250 becomes 1.25 and prints "1.2K"; 1000 prints
            // "1K"; 1999999 prints "1999.9K".
            BigDecimal K = BigDecimal.valueOf(number, 3);
            return decimalFormat.format(K) + "K" +suffix;
        }
    }
    /**
     * @desc 某个数量自增1
     */
    public static String countAutoIncrease1(String count) {
        // Empty input counts as 0 and gives "1"; at Integer.MAX_VALUE the int addition wraps to
        // "-2147483648".
        if (TextUtils.isEmpty(count))count="0";
        int number = 0;
        try {
            number = Integer.parseInt(count);
        } catch (Exception e) {
            return count;
        }
        int count2 =number + 1;
        return String.valueOf(count2);

    }
    /**
     * @desc 某个数量自减1
     */
    public static String countAutoReduce1(String count) {
        // There is no lower bound: "0" or empty input gives "-1".
        if (TextUtils.isEmpty(count))count="0";
        int number = 0;
        try {
            number = Integer.parseInt(count);
        } catch (Exception e) {
            return count;
        }
        int count2 =number -1;
        return String.valueOf(count2);

    }
    /**
     * @desc 判断数量为空或为0
     */
    public static boolean isEmptyOrZero(String number) {
        // Matches only the exact text "0"; "00" or " 0" return false.
        if (TextUtils.isEmpty(number) || TextUtils.equals("0",number)) return true;
        return false;
    }
}
