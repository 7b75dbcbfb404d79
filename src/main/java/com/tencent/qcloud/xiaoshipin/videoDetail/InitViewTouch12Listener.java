package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.MotionEvent;
import android.view.View;

final class InitViewTouch12Listener implements View.OnTouchListener {
    /**
     * It holds no state, so one shared instance serves every view it is set on.
     */
    private static final InitViewTouch12Listener instance = new InitViewTouch12Listener();

    private InitViewTouch12Listener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // True consumes the touch.
        return VideoDetailActivity.initViewTouch12(view, motionEvent);
    }
}
