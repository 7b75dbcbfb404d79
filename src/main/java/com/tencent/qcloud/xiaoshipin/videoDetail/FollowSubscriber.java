/*
 * Network result subscriber that shows a short "操作成功" toast on each onNext and ignores the object
 * delivered.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;
import android.widget.Toast;

import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;

class FollowSubscriber extends NetWorkSubscriber<Object> {
        final VideoDetailActivity activity;
        final View view;

        /**
         * The constructor is package-private, so only code in this package can build one, and both
         * references stay reachable for as long as the subscriber does.
         */
        FollowSubscriber(VideoDetailActivity videoDetailActivity, View view) {
            this.activity = videoDetailActivity;
            this.view = view;
        }

        @Override
        public void onNext(Object obj) {
            // The toast takes its context from the clicked view.
            Toast.makeText(this.view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
        }
    }
