package com.tencent.qcloud.xiaoshipin.netWork;

/**
 * 该类作用简述：
 * 表示 网络异常的 存在
 */

public class NoNetworkException extends RuntimeException {

}
