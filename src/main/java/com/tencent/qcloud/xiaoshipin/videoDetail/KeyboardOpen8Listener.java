package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

final class KeyboardOpen8Listener implements OnSoftKeyboardOpenListener {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    private static final KeyboardOpen8Listener instance = new KeyboardOpen8Listener();

    private KeyboardOpen8Listener() {
    }

    public static OnSoftKeyboardOpenListener create() {
        return instance;
    }

    @Override // com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener
    public void onKeyboardOpen(int i) {
        // The int is the keyboard height from the emoji library. It is passed on unchanged.
        VideoDetailActivity.initViewKeyboardOpen8(i);
    }
}
