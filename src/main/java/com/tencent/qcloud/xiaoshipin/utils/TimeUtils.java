/*
 * Splits a millisecond duration into hour, minute and second strings.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import java.util.Locale;

/**
 * 时长转换
 */
public class TimeUtils {

    /**
     * 毫秒时长转为 {时, 分, 秒}，各为两位数字
     */
    public static String[] convertToTimeStr(long durationMs) {
        // Integer division drops leftover milliseconds: 3,725,999 ms is 3725 s, which gives "01",
        // "02" and "05". %02d only sets a minimum width, so 100 hours or more prints three or more
        // digits.
        long seconds = durationMs / 1000;
        return new String[]{
                String.format(Locale.US, "%02d", seconds / 3600),
                String.format(Locale.US, "%02d", seconds % 3600 / 60),
                String.format(Locale.US, "%02d", seconds % 60)};
    }
}
