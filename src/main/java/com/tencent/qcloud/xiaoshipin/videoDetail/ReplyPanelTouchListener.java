package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch adapter with no state, shared as one instance returned by create(). It delegates to
 * VideoDetailActivity.consumeReplyPanelTouch and returns its result, so a true result marks the
 * event as consumed.
 */
final class ReplyPanelTouchListener implements View.OnTouchListener {
    private static final ReplyPanelTouchListener instance = new ReplyPanelTouchListener();

    private ReplyPanelTouchListener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return VideoDetailActivity.consumeReplyPanelTouch(view, motionEvent);
    }
}
