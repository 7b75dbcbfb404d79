/*
 * Holds the order string given at construction; with no setter it never changes afterwards.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 网页给出的支付宝订单串
 */
public class AliPayInfo {
    private String payInfo;

    public AliPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
