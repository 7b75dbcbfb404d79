/*
 * Holds one size string, set through the constructor and read directly.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

public class CacheSize {
    public String size;

    public CacheSize(String size){
        this.size = size;
    }
}
