package com.tencent.qcloud.xiaoshipin.videoDetail;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

final class InitViewEmojiClick6Listener implements OnEmojiClickListener {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    private static final InitViewEmojiClick6Listener instance = new InitViewEmojiClick6Listener();

    private InitViewEmojiClick6Listener() {
    }

    public static OnEmojiClickListener create() {
        return instance;
    }

    @Override // com.vanniktech.emoji.listeners.OnEmojiClickListener
    public void onEmojiClick(EmojiImageView emojiImageView, Emoji emoji) {
        // Passes on both the tapped emoji view and the Emoji it shows.
        VideoDetailActivity.initViewEmojiClick6(emojiImageView, emoji);
    }
}
