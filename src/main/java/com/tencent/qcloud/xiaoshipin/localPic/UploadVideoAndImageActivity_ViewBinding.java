/*
 * Binds the upload screen's header views (back icon, title, right-hand text), its tab layout and
 * its view pager into the activity's fields, and clears them again on unbind. The constructor
 * needs the activity's layout already in place, since every lookup is required, and unbind may be
 * called only once per binding.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.wangtian.xyhqshortvideo.R;

public class UploadVideoAndImageActivity_ViewBinding<T extends UploadVideoAndImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UploadVideoAndImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time instead
    // of leaving the field null.
    target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
    target.mCommonRightTv = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'mCommonRightTv'", TextView.class);
    target.mUploadTabLayout = Utils.findRequiredViewAsType(source, R.id.upload_tab_layout, "field 'mUploadTabLayout'", CommonTabLayout.class);
    target.mUploadVp = Utils.findRequiredViewAsType(source, R.id.upload_vp, "field 'mUploadVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonBack = null;
    target.mCommonTitle = null;
    target.mCommonRightTv = null;
    target.mUploadTabLayout = null;
    target.mUploadVp = null;

    this.target = null;
  }
}
