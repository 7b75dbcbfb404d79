package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

/**
 * Passes the emoji popup's "dismissed" event to the activity given at creation.
 */
final class EmojiPopupDismiss9Listener implements OnEmojiPopupDismissListener {
    private final VideoDetailActivity activity;

    private EmojiPopupDismiss9Listener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static OnEmojiPopupDismissListener create(VideoDetailActivity videoDetailActivity) {
        // A new instance per call, because each one keeps its own activity reference.
        return new EmojiPopupDismiss9Listener(videoDetailActivity);
    }

    @Override // com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
    public void onEmojiPopupDismiss() {
        VideoDetailActivity.initViewPopupDismiss9(this.activity);
    }
}
