package com.tencent.qcloud.xiaoshipin;

import android.app.Application;
import android.content.Context;

import com.tencent.android.tpush.XGPushManager;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

/**
 * 应用入口：表情库与推送账号
 */
public class TCApplication extends Application {

    public static TCApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // EmojiEditText 需要先安装表情
        EmojiManager.install(new IosEmojiProvider());
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 绑定推送账号
     */
    public void XGinit(String account) {
        XGPushManager.bindAccount(this, account);
    }

    /**
     * 解绑推送账号
     */
    public void unRegestXG() {
        XGPushManager.delAccount(this, XGPushManager.getBoundAccount());
    }
}
