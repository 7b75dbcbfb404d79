/*
 * Write-only holder of an int result code, 0 until setResultCode is called.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 回给网页的支付结果
 */
public class JSPayModel {
    private int resultCode;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
