/*
 * On the emoji popup's dismiss callback, calls VideoDetailActivity.showEmojiIcon for the captured
 * activity. It pairs with EmojiPopupShownListener, which calls showKeyboardIcon when the popup
 * opens, so the two callbacks alternate between those two activity methods.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

final class EmojiPopupDismissListener implements OnEmojiPopupDismissListener {
    private final VideoDetailActivity activity;

    private EmojiPopupDismissListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static OnEmojiPopupDismissListener create(VideoDetailActivity videoDetailActivity) {
        return new EmojiPopupDismissListener(videoDetailActivity);
    }

    @Override
    public void onEmojiPopupDismiss() {
        VideoDetailActivity.showEmojiIcon(this.activity);
    }
}
