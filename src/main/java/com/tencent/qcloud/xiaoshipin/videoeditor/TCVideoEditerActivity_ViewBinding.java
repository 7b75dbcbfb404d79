/*
 * Butter Knife view binding for TCVideoEditerActivity. It copies five required views from the
 * source view into the activity's fields when constructed and nulls them in unbind(). There are no
 * click bindings, so no extra view references are kept.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class TCVideoEditerActivity_ViewBinding<T extends TCVideoEditerActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() uses null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public TCVideoEditerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
    target.mCommonRightTv = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'mCommonRightTv'", TextView.class);
    target.mCoverLl = Utils.findRequiredViewAsType(source, R.id.cover_ll, "field 'mCoverLl'", LinearLayout.class);
    target.mCoverRv = Utils.findRequiredViewAsType(source, R.id.cover_rv, "field 'mCoverRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws here instead of silently doing nothing.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonBack = null;
    target.mCommonTitle = null;
    target.mCommonRightTv = null;
    target.mCoverLl = null;
    target.mCoverRv = null;

    this.target = null;
  }
}
