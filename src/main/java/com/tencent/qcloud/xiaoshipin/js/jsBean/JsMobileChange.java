/*
 * Holds one phone number string, readable through getMobile() and lacking a setter.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 新手机号
 */
public class JsMobileChange {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
