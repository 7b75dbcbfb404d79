package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.MotionEvent;
import android.view.View;

final class InitViewTouch2Listener implements View.OnTouchListener {
    /**
     * It holds no state, so one shared instance serves every view it is set on.
     */
    private static final InitViewTouch2Listener instance = new InitViewTouch2Listener();

    private InitViewTouch2Listener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // True consumes the touch.
        return VideoDetailActivity.initViewTouch2(view, motionEvent);
    }
}
