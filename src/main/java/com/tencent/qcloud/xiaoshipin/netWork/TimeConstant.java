package com.tencent.qcloud.xiaoshipin.netWork;

/**
 * description : 超时时间设置
 */
public class TimeConstant {
    //连接超时时间
    public static final int TIMEOUT_CONNECTION = 35;
    //读超时时间
    public static final int TIMEOUT_READ = 30;
    //写超时时间
    public static final int TIMEOUT_WRITE = 30;
}
