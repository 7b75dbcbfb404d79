package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

/**
 * Sends clicks to the activity's handler along with the clicked view.
 */
final class InitViewClick3Listener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private InitViewClick3Listener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity) {
        // A new instance per call, because it keeps the activity reference.
        return new InitViewClick3Listener(videoDetailActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoDetailActivity.initViewClick3(this.activity, view);
    }
}
