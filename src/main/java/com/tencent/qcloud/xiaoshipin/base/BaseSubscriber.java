package com.tencent.qcloud.xiaoshipin.base;

import android.util.Log;

import rx.Subscriber;

/**
 * 只需实现 onNext 的订阅者
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseSubscriber", "onError", e);
    }
}
