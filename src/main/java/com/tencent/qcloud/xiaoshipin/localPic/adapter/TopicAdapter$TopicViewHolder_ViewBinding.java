/*
 * Binds a topic row holder's name text, hot-count text and check icon from the row view, and
 * releases all three on unbind.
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

public class TopicAdapter$TopicViewHolder_ViewBinding<T extends TopicAdapter.TopicViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicAdapter$TopicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'mTopicTv'", TextView.class);
    // Required lookup: if the row layout lacks this id or uses another view type, binding throws
    // instead of leaving mTopicNumberTv null.
    target.mTopicNumberTv = Utils.findRequiredViewAsType(source, R.id.topic_number_tv, "field 'mTopicNumberTv'", TextView.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicTv = null;
    target.mTopicNumberTv = null;
    target.mCheckIv = null;

    this.target = null;
  }
}
