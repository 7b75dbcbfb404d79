/*
 * Read-only request values: the header flag and picture count have getters only and default to
 * false and 0.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 网页请求上传图片：header 为头像（单张裁剪），否则最多 picNum 张
 */
public class JSFilesUpdate {
    private boolean header;
    private int picNum;

    public boolean isHeader() {
        return header;
    }

    public int getPicNum() {
        return picNum;
    }
}
