/*
 * Holds one page address, readable through getUrl() and lacking any setter.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 要打开的网页
 */
public class JSOpenNewWebViewModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
