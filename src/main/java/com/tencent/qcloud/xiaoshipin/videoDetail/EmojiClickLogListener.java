/*
 * Forwards each emoji pick to the static VideoDetailActivity.logEmojiClick, passing both the
 * tapped EmojiImageView and the chosen Emoji.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

final class EmojiClickLogListener implements OnEmojiClickListener {
    private static final EmojiClickLogListener instance = new EmojiClickLogListener();

    private EmojiClickLogListener() {
    }

    /**
     * No state is kept, so the same instance is reused for every caller.
     */
    public static OnEmojiClickListener create() {
        return instance;
    }

    @Override
    public void onEmojiClick(EmojiImageView emojiImageView, Emoji emoji) {
        VideoDetailActivity.logEmojiClick(emojiImageView, emoji);
    }
}
