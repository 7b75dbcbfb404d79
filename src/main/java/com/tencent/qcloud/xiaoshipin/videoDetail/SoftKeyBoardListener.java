/*
 * Watches every global layout pass of the activity's decor view and compares the view's height
 * with the bottom of the visible window frame. mKeyboardHeight holds the height reported on show
 * and also marks the open state (non-zero means open). Because of that, one show and one hide are
 * reported per real transition, however many layout passes happen in between.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听: the window's visible frame shrinks by the keyboard's height while it is open.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mKeyboardHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decorView.getWindowVisibleDisplayFrame(frame);
                // Example: a decor height of 1920 with a frame bottom of 1100 gives 820, which is
                // above 1920 / 4 = 480, so the keyboard counts as shown.
                int height = decorView.getHeight() - frame.bottom;
                // 被遮住超过四分之一屏算作键盘
                boolean shown = height > decorView.getHeight() / 4;
                if (shown && mKeyboardHeight == 0) {
                    mKeyboardHeight = height;
                    listener.keyBoardShow(height);
                } else if (!shown && mKeyboardHeight != 0) {
                    // Hide reports the height stored at show time, not the current gap, which has
                    // already dropped below the threshold.
                    listener.keyBoardHide(mKeyboardHeight);
                    mKeyboardHeight = 0;
                }
            }
        });
    }
}
