/*
 * Sends a click to VideoDetailActivity.toggleEmojiPopup with the clicked view and the activity
 * captured at creation. The listener keeps no state beyond that activity, and create() returns a
 * new instance per call.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

final class EmojiToggleListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private EmojiToggleListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity) {
        return new EmojiToggleListener(videoDetailActivity);
    }

    @Override
    public void onClick(View view) {
        VideoDetailActivity.toggleEmojiPopup(this.activity, view);
    }
}
