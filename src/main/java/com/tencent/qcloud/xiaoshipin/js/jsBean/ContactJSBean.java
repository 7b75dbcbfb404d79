/*
 * Holds one openIndex string behind a plain getter and setter pair.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

public class ContactJSBean {
    private String openIndex;

    public String getOpenIndex() {
        return openIndex;
    }

    public void setOpenIndex(String openIndex) {
        this.openIndex = openIndex;
    }
}
