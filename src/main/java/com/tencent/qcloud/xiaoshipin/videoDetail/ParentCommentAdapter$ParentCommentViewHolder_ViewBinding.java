/*
 * Connects the seven views of one comment row to a ParentCommentAdapter.ParentCommentViewHolder
 * and releases them again. The constructor looks up each view by id inside the source view and
 * assigns it to the matching holder field. unbind nulls those fields and then forgets the holder,
 * so a second call fails.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class ParentCommentAdapter$ParentCommentViewHolder_ViewBinding<T extends ParentCommentAdapter.ParentCommentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ParentCommentAdapter$ParentCommentViewHolder_ViewBinding(T target, View source) {
    // Keeping the holder lets unbind reach the same fields; a non-null value means the views are
    // still attached.
    this.target = target;

    // The lookup throws if the id is missing from the row or the view has a different type; the
    // quoted field name labels that error.
    target.mCommentHeaderIv = Utils.findRequiredViewAsType(source, R.id.comment_header_iv, "field 'mCommentHeaderIv'", ImageView.class);
    target.mCommentGoodIv = Utils.findRequiredViewAsType(source, R.id.comment_good_iv, "field 'mCommentGoodIv'", ImageView.class);
    target.mCommentNameTv = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'mCommentNameTv'", TextView.class);
    target.mGoodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'mGoodNumTv'", TextView.class);
    target.mGoodActionLl = Utils.findRequiredViewAsType(source, R.id.good_action_ll, "field 'mGoodActionLl'", LinearLayout.class);
    target.mCommentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'mCommentContentTv'", TextView.class);
    target.mCommentTimeAndReplayTv = Utils.findRequiredViewAsType(source, R.id.comment_time_and_replay_tv, "field 'mCommentTimeAndReplayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after it has run throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentHeaderIv = null;
    target.mCommentGoodIv = null;
    target.mCommentNameTv = null;
    target.mGoodNumTv = null;
    target.mGoodActionLl = null;
    target.mCommentContentTv = null;
    target.mCommentTimeAndReplayTv = null;

    // Nulling this last is what makes the check above detect a repeated call.
    this.target = null;
  }
}
