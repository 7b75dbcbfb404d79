/*
 * Applies a like to a comment. On onNext it raises the item's like count, stores the current
 * user's id as its likeId, redraws the icon and label from the item, and shows a short "操作成功"
 * toast. The item must change first, because both views read their values back from it.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWorkBean.CommentResult;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

class LikeSubscriber extends NetWorkSubscriber<Object> {
        final VideoDetailActivity activity;
        final ImageView commentGoodImage;
        final TextView goodNumText;
        final CommentResult item;
        final View view;

        LikeSubscriber(VideoDetailActivity videoDetailActivity, CommentResult commentResult, ImageView imageView, TextView textView, View view) {
            this.activity = videoDetailActivity;
            this.item = commentResult;
            this.commentGoodImage = imageView;
            this.goodNumText = textView;
            this.view = view;
        }

        @Override
        public void onNext(Object obj) {
            this.item.setLikeNum(this.item.getLikeNum() + 1);
            this.item.setLikeId(String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
            // The icon is chosen by whether likeId is empty, so it reflects the id just stored
            // rather than assuming a liked state.
            this.commentGoodImage.setImageResource(TextUtils.isEmpty(this.item.getLikeId()) ? R.mipmap.icon_good_nor : R.mipmap.icon_good_pre);
            // A likeNum of 4 becomes 5 and the label shows "5". Only a count of exactly 0 shows
            // "赞" instead of a number.
            this.goodNumText.setText(this.item.getLikeNum() != 0 ? String.valueOf(this.item.getLikeNum()) : "赞");
            Toast.makeText(this.view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
        }
    }
