package com.tencent.qcloud.xiaoshipin.Message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

/**
 * Binds sys_lv into the fragment. unbind() releases it.
 */
public class FollowMessageFragment_ViewBinding<T extends FollowMessageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FollowMessageFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mSysLv = Utils.findRequiredViewAsType(source, R.id.sys_lv, "field 'mSysLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSysLv = null;

        this.target = null;
    }
}
