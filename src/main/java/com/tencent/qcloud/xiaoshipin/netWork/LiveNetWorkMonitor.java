/*
 * Treats the device as online only when the connectivity service, reached through the application
 * context, reports an active network that is connected; no active network means offline.
 */
package com.tencent.qcloud.xiaoshipin.netWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qcloud.xiaoshipin.TCApplication;

/**
 * 通过 ConnectivityManager 判断当前是否有网络
 */
public class LiveNetWorkMonitor implements NetWorkMonitor {

    @Override
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) TCApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
