/*
 * Binds the system-message row holder to its views. The constructor looks up the icon, title and
 * time views by id and assigns them to the holder, and unbind clears all three and the target; a
 * further unbind then throws.
 */
package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class SystemAdapter$SystemAdapterViewHolder_ViewBinding<T extends SystemAdapter.SystemAdapterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SystemAdapter$SystemAdapterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the row layout must
    // contain all three.
    target.mSysIv = Utils.findRequiredViewAsType(source, R.id.sys_iv, "field 'mSysIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSysIv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;

    this.target = null;
  }
}
