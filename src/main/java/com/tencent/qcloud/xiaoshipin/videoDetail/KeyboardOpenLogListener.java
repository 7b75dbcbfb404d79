/*
 * Shared, stateless soft-keyboard-open callback that passes the int it receives, unchanged, to the
 * static VideoDetailActivity.logKeyboardOpen.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

final class KeyboardOpenLogListener implements OnSoftKeyboardOpenListener {
    private static final KeyboardOpenLogListener instance = new KeyboardOpenLogListener();

    private KeyboardOpenLogListener() {
    }

    public static OnSoftKeyboardOpenListener create() {
        return instance;
    }

    @Override
    public void onKeyboardOpen(int i) {
        VideoDetailActivity.logKeyboardOpen(i);
    }
}
