/*
 * Binds a click to VideoDetailActivity.collectMusic for one ContentIO item, so each piece of
 * content can get its own listener carrying that item along with the owning activity.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;

final class CollectMusicListener implements View.OnClickListener {
    private final VideoDetailActivity activity;
    private final ContentIO content;

    private CollectMusicListener(VideoDetailActivity videoDetailActivity, ContentIO contentIO) {
        this.activity = videoDetailActivity;
        this.content = contentIO;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity, ContentIO contentIO) {
        return new CollectMusicListener(videoDetailActivity, contentIO);
    }

    @Override
    public void onClick(View view) {
        // The item is fixed when create() runs, so pointing a control at different content needs a
        // new listener rather than a changed one.
        VideoDetailActivity.collectMusic(this.activity, this.content, view);
    }
}
