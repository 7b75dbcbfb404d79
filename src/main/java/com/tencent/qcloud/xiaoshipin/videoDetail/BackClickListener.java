/*
 * Holds one VideoDetailActivity reference, fixed at construction. The only way to get an instance
 * is create(), and each call returns a new listener.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

/**
 * Sends clicks to the activity's back handler along with the clicked view.
 */
final class BackClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private BackClickListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity) {
        return new BackClickListener(videoDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // finishOnBack is static, so the activity is passed explicitly rather than the method
        // being called on it.
        VideoDetailActivity.finishOnBack(this.activity, view);
    }
}
