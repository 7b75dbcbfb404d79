/*
 * Holds one id string for reading through getId(); it has no setter.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 网页保存的活动 id
 */
public class JSSaveActivityID {
    private String id;

    public String getId() {
        return id;
    }
}
