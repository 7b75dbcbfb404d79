/*
 * Checks a phone string against one precompiled pattern and returns false for null.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneNumCheckUtils {

    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号：11 位，1 开头，第二位 3-9
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // matches() tests the whole string, so a leading +86, a space or a trailing character
        // makes the check fail.
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
