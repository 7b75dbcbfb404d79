/*
 * Reverses a like on a comment. On onNext it lowers the item's like count, clears its likeId,
 * redraws the icon and label from the item, and shows a short "操作成功" toast. The item must change
 * before the views, because both views read their values from it.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWorkBean.CommentResult;
import com.wangtian.xyhqshortvideo.R;

class UnlikeSubscriber extends NetWorkSubscriber<Object> {
        final VideoDetailActivity activity;
        final ImageView commentGoodImage;
        final TextView goodNumText;
        final CommentResult item;
        final View view;

        UnlikeSubscriber(VideoDetailActivity videoDetailActivity, CommentResult commentResult, ImageView imageView, TextView textView, View view) {
            this.activity = videoDetailActivity;
            this.item = commentResult;
            this.commentGoodImage = imageView;
            this.goodNumText = textView;
            this.view = view;
        }

        @Override
        public void onNext(Object obj) {
            this.item.setLikeNum(this.item.getLikeNum() - 1);
            // Clearing likeId to the empty string makes the isEmpty check below pick
            // icon_good_nor.
            this.item.setLikeId("");
            this.commentGoodImage.setImageResource(TextUtils.isEmpty(this.item.getLikeId()) ? R.mipmap.icon_good_nor : R.mipmap.icon_good_pre);
            // A likeNum of 3 drops to 2 and the label shows "2", while a likeNum of 1 drops to 0
            // and the label shows "赞".
            this.goodNumText.setText(this.item.getLikeNum() != 0 ? String.valueOf(this.item.getLikeNum()) : "赞");
            Toast.makeText(this.view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
        }
    }
