package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.MotionEvent;
import android.view.View;

final class SetShareInfoTouch13Listener implements View.OnTouchListener {
    /**
     * It holds no state, so one shared instance serves every view it is set on.
     */
    private static final SetShareInfoTouch13Listener instance = new SetShareInfoTouch13Listener();

    private SetShareInfoTouch13Listener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned value decides whether the touch is consumed.
        return VideoDetailActivity.setShareInfoTouch13(view, motionEvent);
    }
}
