/*
 * Holds one telNo string behind a plain getter and setter.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

public class JSOpenTel {
    private String telNo;

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }
}
