/*
 * Parses strings into numbers with a fallback default, and offers rounding and two-decimal
 * formatting helpers.
 */
package org.beltavio.wanmenuni.utils;

import java.util.Formatter;

public class NumberUtil {

    public static int parseInt(String intStr, int defaultValue) {

        // Null, empty or unparsable input, including out-of-range values such as "99999999999",
        // returns defaultValue.
        int result = defaultValue;
        if (intStr != null && intStr.length() != 0) {
            try {
                result = Integer.parseInt(intStr);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static long parseLong(String intStr, long defaultValue) {

        long result = defaultValue;

        if (intStr != null && intStr.length() != 0) {
            try {
                result = Long.parseLong(intStr);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static float parseFloat(String floatStr, long defaultValue) {

        float result = defaultValue;

        if (floatStr != null && floatStr.length() != 0) {
            try {
                result = Float.parseFloat(floatStr);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static double parseDouble(String doubleStr, long defaultValue) {

        double result = defaultValue;

        if (doubleStr != null && doubleStr.length() != 0) {
            try {
                result = Double.parseDouble(doubleStr);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static int round(float aFloat) {

        // Scales by 2^24, adds half (2^23) and shifts back, rounding halves toward positive
        // infinity: 2.5f gives 41943040 + 8388608 = 50331648, shifted 3; -2.5f gives -33554432,
        // shifted -2.
        long tempLong = (long) (aFloat * (1 << 24));
        return (int) ((tempLong + (1 << 23)) >> 24);
    }

    public static int getListRoundNumber(int total, int closeValue) {

        int result = total;
        if (total != 0) {
            // Integer division runs before the float conversion, giving a ceiling division: total
            // 25, closeValue 10 gives 2, the remainder 5 adds 1, result 3. A closeValue of 0
            // throws ArithmeticException, and a total of 0 returns 0.
            float tempResult = total / closeValue;
            if (total % closeValue > 0) {
                tempResult = tempResult + 1;
            }
            result = (int) tempResult;
        }

        return result;
    }

    /**
     * 格式化浮点型精度
     */
    public static String formatFloat2String(float number) {

        String result = "0";
        // Zero returns "0" rather than "0.00"; other values keep two decimals, e.g. 3.14159f gives
        // "3.14".
        if (number != 0) {
            result = new Formatter().format("%.2f", number).toString();
        }
        return result;
    }
}
