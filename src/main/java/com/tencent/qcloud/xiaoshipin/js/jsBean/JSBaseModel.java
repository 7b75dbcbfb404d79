/*
 * Generic reply wrapper: an int status plus a payload of caller-chosen type T, both set only
 * through setters.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 回给网页的结果：code 0 成功
 */
public class JSBaseModel<T> {
    private int code;
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }
}
