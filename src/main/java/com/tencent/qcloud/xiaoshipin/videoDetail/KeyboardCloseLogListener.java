/*
 * Stateless soft-keyboard-close callback, shared as one instance. It calls the static
 * VideoDetailActivity.logKeyboardClose with no arguments, unlike EmojiKeyboardCloseListener, which
 * needs an activity.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

final class KeyboardCloseLogListener implements OnSoftKeyboardCloseListener {
    private static final KeyboardCloseLogListener instance = new KeyboardCloseLogListener();

    private KeyboardCloseLogListener() {
    }

    public static OnSoftKeyboardCloseListener create() {
        return instance;
    }

    @Override
    public void onKeyboardClose() {
        VideoDetailActivity.logKeyboardClose();
    }
}
