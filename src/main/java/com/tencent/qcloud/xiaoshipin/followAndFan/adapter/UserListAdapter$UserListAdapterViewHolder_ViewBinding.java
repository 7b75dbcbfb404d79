/*
 * Generated-style ButterKnife binding for the user row holder: the constructor looks up six views
 * in an inflated row and assigns them straight into the holder's fields, and unbind clears those
 * fields again. The binding keeps its holder in target until unbind, and unbind nulls it so it
 * runs only once.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class UserListAdapter$UserListAdapterViewHolder_ViewBinding<T extends UserListAdapter.UserListAdapterViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserListAdapter$UserListAdapterViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // given class; the quoted string names the field in that error.
        target.mUserImgIv = Utils.findRequiredViewAsType(source, R.id.user_img_iv, "field 'mUserImgIv'", ImageView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mUserFanTv = Utils.findRequiredViewAsType(source, R.id.user_fan_tv, "field 'mUserFanTv'", TextView.class);
        target.mHasFollow = Utils.findRequiredViewAsType(source, R.id.has_follow, "field 'mHasFollow'", TextView.class);
        target.mEachFollowTv = Utils.findRequiredViewAsType(source, R.id.each_follow_tv, "field 'mEachFollowTv'", TextView.class);
        target.mFollowLl = Utils.findRequiredViewAsType(source, R.id.follow_ll, "field 'mFollowLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserImgIv = null;
        target.mUserNameTv = null;
        target.mUserFanTv = null;
        target.mHasFollow = null;
        target.mEachFollowTv = null;
        target.mFollowLl = null;

        this.target = null;
    }
}
