package com.tencent.qcloud.xiaoshipin.netWork;

/**
 * description : 需要重新登录时的异常
 */
public class LoginTimeOutException extends RuntimeException {
}
