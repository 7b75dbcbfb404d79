/*
 * Calls VideoDetailActivity.showKeyboardIcon for the captured activity when the emoji library
 * reports that the popup is shown. It is the counterpart of EmojiPopupDismissListener.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

final class EmojiPopupShownListener implements OnEmojiPopupShownListener {
    private final VideoDetailActivity activity;

    private EmojiPopupShownListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    /**
     * Each create() call returns a new listener tied to its argument.
     */
    public static OnEmojiPopupShownListener create(VideoDetailActivity videoDetailActivity) {
        return new EmojiPopupShownListener(videoDetailActivity);
    }

    @Override
    public void onEmojiPopupShown() {
        VideoDetailActivity.showKeyboardIcon(this.activity);
    }
}
