/*
 * When the emoji library reports that the soft keyboard has closed, calls
 * VideoDetailActivity.dismissEmojiPopup for the activity captured at creation.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

final class EmojiKeyboardCloseListener implements OnSoftKeyboardCloseListener {
    private final VideoDetailActivity activity;

    private EmojiKeyboardCloseListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    /**
     * Unlike KeyboardCloseLogListener, this listener needs an activity, so create() builds a new
     * instance each time.
     */
    public static OnSoftKeyboardCloseListener create(VideoDetailActivity videoDetailActivity) {
        return new EmojiKeyboardCloseListener(videoDetailActivity);
    }

    @Override
    public void onKeyboardClose() {
        VideoDetailActivity.dismissEmojiPopup(this.activity);
    }
}
