/*
 * Attaches the four views of the cover screen layout (back button, title, right text and thumbnail
 * grid) to CoverActivity's fields by id, and nulls them again on unbind. Each lookup throws if its
 * view is missing or of the wrong type. No click listeners are set here; CoverActivity wires its
 * own back button in initView.
 */
package com.tencent.qcloud.xiaoshipin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class CoverActivity_ViewBinding<T extends CoverActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CoverActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
        target.mCommonRightTv = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'mCommonRightTv'", TextView.class);
        target.mCoverRv = Utils.findRequiredViewAsType(source, R.id.cover_rv, "field 'mCoverRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommonBack = null;
        target.mCommonTitle = null;
        target.mCommonRightTv = null;
        target.mCoverRv = null;

        // Clearing target releases the activity and marks this binding as used up.
        this.target = null;
    }
}
