package com.tencent.qcloud.xiaoshipin;

import static com.tencent.qcloud.xiaoshipin.utils.NumCheckUtils.numberToString;
import static com.tencent.qcloud.xiaoshipin.utils.TimeUtils.convertToTimeStr;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Rules: the count format (NumCheckUtils) and the duration format (TimeUtils.convertToTimeStr). */
public class FormatRulesTest extends AppTestCase {

    // Counts: as is up to 1000, "k" from 1001, "w" from 10000, without rounding
    @Test
    public void countsFormat() {
        assertEquals("0", numberToString(0));
        assertEquals("1000", numberToString(1000));
        assertEquals("1.001k", numberToString(1001));
        assertEquals("1.5k", numberToString(1500));
        assertEquals("9.999k", numberToString(9999));
        assertEquals("1.0w", numberToString(10000));
        assertEquals("1.2345w", numberToString(12345));
    }

    // Durations: milliseconds to two-digit hours, minutes, seconds; parts of a second dropped
    @Test
    public void durationsFormat() {
        assertArrayEquals(new String[]{"00", "00", "00"}, convertToTimeStr(999));
        assertArrayEquals(new String[]{"00", "01", "05"}, convertToTimeStr(65000));
        assertArrayEquals(new String[]{"01", "01", "01"}, convertToTimeStr(3661000));
        assertArrayEquals(new String[]{"27", "46", "40"}, convertToTimeStr(100000000));
    }
}
