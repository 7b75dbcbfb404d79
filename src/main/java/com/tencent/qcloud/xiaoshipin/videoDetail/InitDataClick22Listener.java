package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

/**
 * Sends clicks to the activity's data-section handler along with the clicked view.
 */
final class InitDataClick22Listener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private InitDataClick22Listener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity) {
        // A new instance per call, because it keeps the activity reference.
        return new InitDataClick22Listener(videoDetailActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoDetailActivity.initDataClick22(this.activity, view);
    }
}
