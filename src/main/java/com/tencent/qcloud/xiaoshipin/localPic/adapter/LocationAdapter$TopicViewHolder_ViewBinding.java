/*
 * Fills a location row holder's name text and check icon from its row view, and nulls both fields
 * when the binding is released.
 */
package com.tencent.qcloud.xiaoshipin.localPic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class LocationAdapter$TopicViewHolder_ViewBinding<T extends LocationAdapter.TopicViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LocationAdapter$TopicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are looked up inside the row view passed as source, not in the whole window.
    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'mTopicTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding object supports
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicTv = null;
    target.mCheckIv = null;

    this.target = null;
  }
}
