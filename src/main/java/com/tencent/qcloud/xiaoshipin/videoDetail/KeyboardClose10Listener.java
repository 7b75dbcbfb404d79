package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

final class KeyboardClose10Listener implements OnSoftKeyboardCloseListener {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    private static final KeyboardClose10Listener instance = new KeyboardClose10Listener();

    private KeyboardClose10Listener() {
    }

    public static OnSoftKeyboardCloseListener create() {
        return instance;
    }

    @Override // com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener
    public void onKeyboardClose() {
        // Needs no activity, so the static handler takes no arguments.
        VideoDetailActivity.initViewKeyboardClose10();
    }
}
