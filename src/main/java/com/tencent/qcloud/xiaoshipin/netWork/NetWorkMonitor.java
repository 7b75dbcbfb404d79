/*
 * Declares a single query reporting whether a network connection is currently available.
 */
package com.tencent.qcloud.xiaoshipin.netWork;

/**
 * 该类作用简述：
 * 网络状态监听接口
 */

public interface NetWorkMonitor {
    boolean isConnected();
}
