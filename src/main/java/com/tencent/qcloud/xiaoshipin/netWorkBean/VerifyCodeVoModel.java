package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 发送验证码的结果（没有字段被读取）
 */
public class VerifyCodeVoModel {
}
