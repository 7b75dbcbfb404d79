/*
 * Connects CommonListActivity's view fields to its layout for ButterKnife. The constructor looks
 * up each id in source and assigns the matching field; findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind sets every field to null and drops the target.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class CommonListActivity_ViewBinding<T extends CommonListActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CommonListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception message if the lookup fails.
    target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
    target.mFocusTv = Utils.findRequiredViewAsType(source, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
    target.mFocusIv = Utils.findRequiredViewAsType(source, R.id.focus_iv, "field 'mFocusIv'", ImageView.class);
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'mFollowTv'", TextView.class);
    target.mFollowIv = Utils.findRequiredViewAsType(source, R.id.follow_iv, "field 'mFollowIv'", ImageView.class);
    target.mConTv = Utils.findRequiredViewAsType(source, R.id.con_tv, "field 'mConTv'", TextView.class);
    target.mConIv = Utils.findRequiredViewAsType(source, R.id.con_iv, "field 'mConIv'", ImageView.class);
    target.mCommonListVp = Utils.findRequiredViewAsType(source, R.id.common_list_vp, "field 'mCommonListVp'", ViewPager.class);
    target.mCancelFollowTv = Utils.findRequiredViewAsType(source, R.id.cancel_follow_tv, "field 'mCancelFollowTv'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mCancelRl = Utils.findRequiredViewAsType(source, R.id.cancel_rl, "field 'mCancelRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonBack = null;
    target.mFocusTv = null;
    target.mFocusIv = null;
    target.mFollowTv = null;
    target.mFollowIv = null;
    target.mConTv = null;
    target.mConIv = null;
    target.mCommonListVp = null;
    target.mCancelFollowTv = null;
    target.mCancel = null;
    target.mCancelRl = null;

    // Releases the activity so this binder no longer keeps a reference to it.
    this.target = null;
  }
}
