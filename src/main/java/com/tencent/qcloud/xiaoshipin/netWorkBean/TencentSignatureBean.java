/*
 * Holds one signature string, read back through the class's only getter.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 视频上传签名
 */
public class TencentSignatureBean {
    private String signature;

    public String getSignature() {
        return signature;
    }
}
