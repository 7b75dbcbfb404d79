/*
 * Butter Knife binding for FollowFragment: the constructor sets the fragment's mCommonLv from the
 * given root view and fails at once if that id is missing or is not a ListView, and unbind() nulls
 * that field and the stored target.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

/**
 * Binds common_lv into the fragment. unbind() releases it.
 */
public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FollowFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mCommonLv = Utils.findRequiredViewAsType(source, R.id.common_lv, "field 'mCommonLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommonLv = null;

        this.target = null;
    }
}
