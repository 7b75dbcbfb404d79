package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

import com.umeng.socialize.media.UMWeb;

/**
 * Keeps the activity and the UMWeb share content given at creation.
 */
final class SetShareInfoClick16Listener implements View.OnClickListener {
    private final VideoDetailActivity activity;
    private final UMWeb web;

    private SetShareInfoClick16Listener(VideoDetailActivity videoDetailActivity, UMWeb uMWeb) {
        this.activity = videoDetailActivity;
        this.web = uMWeb;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity, UMWeb uMWeb) {
        return new SetShareInfoClick16Listener(videoDetailActivity, uMWeb);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Each click passes that same UMWeb reference, not one looked up at click time.
        VideoDetailActivity.setShareInfoClick16(this.activity, this.web, view);
    }
}
