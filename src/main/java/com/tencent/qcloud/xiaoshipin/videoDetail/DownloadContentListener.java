/*
 * Binds a click to VideoDetailActivity.downloadFromSharePanel for one ContentIO item, captured at
 * creation together with the owning activity.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;

final class DownloadContentListener implements View.OnClickListener {
    private final VideoDetailActivity activity;
    private final ContentIO content;

    private DownloadContentListener(VideoDetailActivity videoDetailActivity, ContentIO contentIO) {
        this.activity = videoDetailActivity;
        this.content = contentIO;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity, ContentIO contentIO) {
        return new DownloadContentListener(videoDetailActivity, contentIO);
    }

    @Override
    public void onClick(View view) {
        // The item is fixed when create() runs, so a listener built for one piece of content keeps
        // passing that same content even if the screen later shows another.
        VideoDetailActivity.downloadFromSharePanel(this.activity, this.content, view);
    }
}
