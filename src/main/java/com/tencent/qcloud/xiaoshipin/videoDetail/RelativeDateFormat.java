/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short Chinese age label. It subtracts the parsed
 * time from the current clock, then picks the first bucket whose upper bound the gap falls below.
 * Each count is the gap divided by that bucket's unit, rounded down.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 评论时间显示为相对时间: "刚刚", "5分钟前", "3小时前", "昨天", "4天前", "2月前", "1年前".
 */
public class RelativeDateFormat {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * MONTH and YEAR are fixed at 30 and 365 days, not calendar lengths, so a 45-day gap gives 45
     * / 30 = "1月前" and a 400-day gap gives "1年前".
     */
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * @param time "yyyy-MM-dd HH:mm:ss"; text that does not parse is returned as it is
     */
    public static String format(String time) {
        long date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return time;
        }
        // A timestamp in the future gives a negative delta, which is below MINUTE and so shows
        // "刚刚". Any gap from 24 to 48 hours shows "昨天", whatever the calendar day.
        long delta = System.currentTimeMillis() - date;
        if (delta < MINUTE) {
            return "刚刚";
        } else if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        } else if (delta < DAY) {
            return delta / HOUR + "小时前";
        } else if (delta < 2 * DAY) {
            return "昨天";
        } else if (delta < MONTH) {
            return delta / DAY + "天前";
        } else if (delta < YEAR) {
            return delta / MONTH + "月前";
        }
        return delta / YEAR + "年前";
    }
}
