/*
 * Stateless touch adapter. create() returns one shared instance whose onTouch returns the result
 * of VideoDetailActivity.consumeCoverTouch, and a true result tells Android the event was
 * consumed.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.MotionEvent;
import android.view.View;

final class CoverTouchListener implements View.OnTouchListener {
    private static final CoverTouchListener instance = new CoverTouchListener();

    private CoverTouchListener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return VideoDetailActivity.consumeCoverTouch(view, motionEvent);
    }
}
