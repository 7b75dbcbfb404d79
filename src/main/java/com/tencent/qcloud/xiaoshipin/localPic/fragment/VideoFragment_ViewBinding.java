/*
 * Butter Knife binding for VideoFragment: the constructor sets the fragment's mFragment from the
 * given root view and fails at once if that id is missing or is not a FrameLayout, and unbind()
 * nulls that field and the stored target.
 */
package com.tencent.qcloud.xiaoshipin.localPic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

/**
 * Binds fragment_rv into the fragment. unbind() releases it.
 */
public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
    protected T target;

    @UiThread
    public VideoFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mFragment = Utils.findRequiredViewAsType(source, R.id.fragment_rv, "field 'mFragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFragment = null;

        this.target = null;
    }
}
