/*
 * Formats a count for display: 12345 gives "1.2345w", 1500 gives "1.5k", and 1000 or less,
 * including negatives, is printed unchanged.
 */
package com.tencent.qcloud.xiaoshipin.utils;

public class NumCheckUtils {
    public static String numberToString(int num) {
        String numString;
        if (num >= 10000) {
            numString = num * 1.0F / 10000.0F + "w";

        } else if (num > 1000) {
            numString = num * 1.0F / 1000.0F + "k";
        } else {
            numString = String.valueOf(num);
        }
        return numString;
    }
}
