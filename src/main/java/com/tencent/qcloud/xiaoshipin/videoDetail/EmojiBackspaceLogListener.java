/*
 * Forwards the emoji library's backspace callback to the static
 * VideoDetailActivity.logEmojiBackspace. It has no fields, so every create() call returns the same
 * single instance.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

final class EmojiBackspaceLogListener implements OnEmojiBackspaceClickListener {
    private static final EmojiBackspaceLogListener instance = new EmojiBackspaceLogListener();

    private EmojiBackspaceLogListener() {
    }

    public static OnEmojiBackspaceClickListener create() {
        return instance;
    }

    @Override
    public void onEmojiBackspaceClick(View view) {
        // Only the view is passed on; no activity is involved.
        VideoDetailActivity.logEmojiBackspace(view);
    }
}
