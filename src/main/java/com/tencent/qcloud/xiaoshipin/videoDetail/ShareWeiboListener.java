/*
 * Binds a click to VideoDetailActivity.shareToWeibo, carrying the activity and the UMWeb payload
 * given to create(). Because the payload cannot change afterwards, each distinct item to share
 * needs its own listener.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

import com.umeng.socialize.media.UMWeb;

final class ShareWeiboListener implements View.OnClickListener {
    private final VideoDetailActivity activity;
    private final UMWeb web;

    private ShareWeiboListener(VideoDetailActivity videoDetailActivity, UMWeb web) {
        this.activity = videoDetailActivity;
        this.web = web;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity, UMWeb web) {
        return new ShareWeiboListener(videoDetailActivity, web);
    }

    @Override
    public void onClick(View view) {
        VideoDetailActivity.shareToWeibo(this.activity, this.web, view);
    }
}
