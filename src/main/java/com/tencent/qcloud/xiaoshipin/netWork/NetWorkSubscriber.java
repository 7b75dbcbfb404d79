/*
 * Shared error handler for subscribers that branches on the exception type. A login timeout opens
 * the login screen. A missing network shows a short toast. Any other error toasts its message,
 * then is printed and posted to the crash reporter.
 */
package com.tencent.qcloud.xiaoshipin.netWork;

import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.xiaoshipin.TCApplication;
import com.tencent.qcloud.xiaoshipin.base.BaseSubscriber;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;

/**
 * description : 用于通用网络请求过程中返回的异常
 */
public abstract class NetWorkSubscriber<T> extends BaseSubscriber<T> {
    @Override
    public void onError(Throwable e) {
        if (e instanceof LoginTimeOutException) {
            // Uses the application context, so the screen can be started even when no activity is
            // in the foreground.
            TCLoginActivity.start(TCApplication.getContext());
            e.printStackTrace();

        } else if (e instanceof NoNetworkException) {
            // A toast is shown only when the current thread is named main, so errors on worker
            // threads produce no toast.
            if (Thread.currentThread().getName().equals("main")) {
                Toast.makeText(TCApplication.getContext(), "网络链接异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (Thread.currentThread().getName().equals("main")) {
                // A NullPointerException is not toasted, but it is still printed and reported
                // below.
                if (!(e instanceof NullPointerException)) {
                    Toast.makeText(TCApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            e.printStackTrace();
            CrashReport.postCatchedException(e);

        }

    }
}
