package com.tencent.qcloud.xiaoshipin.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框基类：setRootView() 给出布局，mFullScreen 为 true 时铺满屏幕
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected boolean mFullScreen;
    private OnDisMissListener mOnDisMissListener;

    public abstract int setRootView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setRootView(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mFullScreen && getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public void setOnDisMissListener(OnDisMissListener listener) {
        mOnDisMissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDisMissListener != null) {
            mOnDisMissListener.onDisMiss(dialog);
        }
    }

    public interface OnDisMissListener {
        void onDisMiss(DialogInterface dialog);
    }
}
