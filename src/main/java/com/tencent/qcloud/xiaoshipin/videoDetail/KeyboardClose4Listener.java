package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

/**
 * Unlike the shared keyboard-close listener, this one keeps the activity and passes it to its
 * handler.
 */
final class KeyboardClose4Listener implements OnSoftKeyboardCloseListener {
    private final VideoDetailActivity activity;

    private KeyboardClose4Listener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static OnSoftKeyboardCloseListener create(VideoDetailActivity videoDetailActivity) {
        // A new instance per call.
        return new KeyboardClose4Listener(videoDetailActivity);
    }

    @Override // com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener
    public void onKeyboardClose() {
        VideoDetailActivity.initViewKeyboardClose4(this.activity);
    }
}
