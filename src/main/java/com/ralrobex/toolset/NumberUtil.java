/*
 * Wraps double arithmetic in BigDecimal so that sums, differences and quotients come out rounded
 * half-up to a chosen number of decimals. It also offers lenient string-to-long parsing and a
 * tolerance compare. Every method is static and stateless, and failures inside BigDecimal fall
 * back to plain double arithmetic or to 0 instead of propagating.
 */
package com.ralrobex.toolset;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 高精度计算工具
 */
public class NumberUtil {

    /**
     * 加法
     *
     * @param first
     * @param second
     * @param scale 小数点后位数
     * @return 四舍五入后的和，出错时返回直接相加的结果
     */
    public static double addNum(double first, double second, int scale) {
        try {
            // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 stays 0.1; NaN
            // or infinity throws NumberFormatException, which the catch handles.
            BigDecimal bigDecimal1 = BigDecimal.valueOf(first);
            BigDecimal bigDecimal2 = BigDecimal.valueOf(second);

            return bigDecimal1.add(bigDecimal2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return first + second;
        }
    }

    public static long convertLong(String strValue) {
        // Null, empty and unparsable input all give 0, so 0 cannot tell a real zero from bad
        // input.
        if (TextUtils.isEmpty(strValue)) {
            return 0;
        }

        try {
            return Long.parseLong(strValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean compare(double first, double second) {
        // Absolute tolerance of one millionth: 1.0000001 matches 1.0, while 1.00001 does not.
        return Math.abs(first - second) < 0.000001D;
    }

    /**
     * 除法，保留两位小数；任一参数四舍五入为0时返回0
     *
     * @param dividend
     * @param divisor
     * @return
     */
    public static double divNum(double dividend, double divisor) {
        try {
            // Both operands are rounded to whole numbers only to test for zero, so any magnitude
            // below 0.5 counts as zero: divNum(0.4, 2) returns 0, while divNum(10, 3) divides the
            // real values and gives 3.33.
            int i = (int) Math.round(dividend);
            int j = (int) Math.round(divisor);
            if (i == 0 || j == 0) {
                return 0;
            } else {
                BigDecimal bigDecimal1 = BigDecimal.valueOf(dividend);
                BigDecimal bigDecimal2 = BigDecimal.valueOf(divisor);
                return bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 减法
     *
     * @param first
     * @param second
     * @param scale 小数点后位数
     * @return 四舍五入后的差，出错时返回直接相减的结果
     */
    public static double subtractNum(double first, double second, int scale) {
        try {
            BigDecimal bigDecimal1 = BigDecimal.valueOf(first);
            BigDecimal bigDecimal2 = BigDecimal.valueOf(second);

            return bigDecimal1.subtract(bigDecimal2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return first - second;
        }
    }


    /**
     * 除法
     *
     * @param dividend
     * @param divisor
     * @param scale 小数点后位数
     * @return
     */
    public static double divNum(double dividend, double divisor, int scale) {
        // Only exact zeros are filtered here, unlike the two-argument overload; this also keeps
        // divide from throwing ArithmeticException on a zero divisor.
        if (0.0D == dividend || 0.0D == divisor) {
            return 0;
        }
        try {
            BigDecimal bigDecimal1 = BigDecimal.valueOf(dividend);
            BigDecimal bigDecimal2 = BigDecimal.valueOf(divisor);

            return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private NumberUtil() {
    }
}
