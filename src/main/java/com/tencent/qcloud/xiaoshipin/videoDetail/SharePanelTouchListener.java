package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch adapter with no state, shared as one instance returned by create(). It returns
 * VideoDetailActivity.consumeSharePanelTouch's boolean unchanged, and Android treats true as
 * consumed.
 */
final class SharePanelTouchListener implements View.OnTouchListener {
    private static final SharePanelTouchListener instance = new SharePanelTouchListener();

    private SharePanelTouchListener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return VideoDetailActivity.consumeSharePanelTouch(view, motionEvent);
    }
}
