package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

final class InitViewBackspace5Listener implements OnEmojiBackspaceClickListener {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    private static final InitViewBackspace5Listener instance = new InitViewBackspace5Listener();

    private InitViewBackspace5Listener() {
    }

    public static OnEmojiBackspaceClickListener create() {
        return instance;
    }

    @Override // com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener
    public void onEmojiBackspaceClick(View view) {
        // Gets the view the emoji library reports for the backspace press.
        VideoDetailActivity.initViewBackspace5(view);
    }
}
