/*
 * Binds PublicPicActivity's view fields by id when constructed: each lookup writes straight into
 * the activity's fields, and the send button gets a click listener that calls sendPicAction.
 * unbind reverses this by nulling every field and detaching that listener. The topic and location
 * rows get no listener here, because initData wires them.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class PublicPicActivity_ViewBinding<T extends PublicPicActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the send view so unbind can remove the click listener it was given.
   */
  private View view2131231199;

  @UiThread
  public PublicPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is missing from the layout or the view has a
    // different type.
    target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
    target.mCommonRightTv = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'mCommonRightTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mCurrentTextNumTv = Utils.findRequiredViewAsType(source, R.id.current_text_num_tv, "field 'mCurrentTextNumTv'", TextView.class);
    target.mImageGl = Utils.findRequiredViewAsType(source, R.id.image_gl, "field 'mImageGl'", ArchyGridView.class);
    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'mTopicTv'", TextView.class);
    target.mTopicLl = Utils.findRequiredViewAsType(source, R.id.topic_ll, "field 'mTopicLl'", LinearLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_send_tv, "field 'mPublicSendTv' and method 'sendPicAction'");
    target.mPublicSendTv = Utils.castView(view, R.id.public_send_tv, "field 'mPublicSendTv'", TextView.class);
    view2131231199 = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive before the current
    // click is handled, which keeps one tap from starting two publishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPicAction();
      }
    });
    target.mLocationLl = Utils.findRequiredViewAsType(source, R.id.location_ll, "field 'mLocationLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCommonBack = null;
    target.mCommonTitle = null;
    target.mCommonRightTv = null;
    target.mContentEt = null;
    target.mCurrentTextNumTv = null;
    target.mImageGl = null;
    target.mTopicTv = null;
    target.mTopicLl = null;
    target.mLocationTv = null;
    target.mPublicSendTv = null;
    target.mLocationLl = null;

    view2131231199.setOnClickListener(null);
    view2131231199 = null;

    this.target = null;
  }
}
