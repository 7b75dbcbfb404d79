/*
 * Routes touches to the static VideoDetailActivity.consumeCommentPanelTouch. The listener holds no
 * state, so create() hands out one shared instance.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.MotionEvent;
import android.view.View;

final class CommentPanelTouchListener implements View.OnTouchListener {
    private static final CommentPanelTouchListener instance = new CommentPanelTouchListener();

    private CommentPanelTouchListener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean goes back to Android unchanged, so it alone decides whether the
        // touch counts as consumed.
        return VideoDetailActivity.consumeCommentPanelTouch(view, motionEvent);
    }
}
