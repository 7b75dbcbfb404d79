/*
 * Binds a click on a header comment's like control to VideoDetailActivity.likeHeaderComment. It
 * carries the CommentResult plus the ImageView and TextView that show that comment's like state.
 * The four values it captures, plus the clicked view, match the constructor arguments of
 * LikeSubscriber and UnlikeSubscriber, which update exactly such an item, icon and count label.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.netWorkBean.CommentResult;

final class HeaderCommentLikeListener implements View.OnClickListener {
    private final VideoDetailActivity activity;
    private final CommentResult result;
    private final TextView textView;
    private final ImageView imageView;

    private HeaderCommentLikeListener(VideoDetailActivity videoDetailActivity, CommentResult commentResult, ImageView imageView, TextView textView) {
        this.activity = videoDetailActivity;
        this.result = commentResult;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity, CommentResult commentResult, ImageView imageView, TextView textView) {
        return new HeaderCommentLikeListener(videoDetailActivity, commentResult, imageView, textView);
    }

    @Override
    public void onClick(View view) {
        VideoDetailActivity.likeHeaderComment(this.activity, this.result, this.imageView, this.textView, view);
    }
}
