/*
 * Wires ChooseTopicActivity to its layout. The constructor finds six views by id in the source
 * view, assigns them to the activity's @BindView fields and makes search_tv clicks call
 * searchAction. unbind undoes each step by nulling every field and removing the click listener,
 * and calling it twice throws IllegalStateException. A view that is missing or of the wrong type
 * makes the constructor throw at once through Utils.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class ChooseTopicActivity_ViewBinding<T extends ChooseTopicActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the search_tv view so that unbind can clear the listener set on it.
   */
  private View view2131231268;

  @UiThread
  public ChooseTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
    target.mCommonRightTv = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'mCommonRightTv'", TextView.class);
    target.mTopicLv = Utils.findRequiredViewAsType(source, R.id.topic_lv, "field 'mTopicLv'", ListView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearchEd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'searchAction'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    view2131231268 = view;
    // The debouncing listener ignores a second tap made in quick succession, so a double tap
    // starts one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonBack = null;
    target.mCommonTitle = null;
    target.mCommonRightTv = null;
    target.mTopicLv = null;
    target.mSearchEd = null;
    target.mSearchTv = null;

    view2131231268.setOnClickListener(null);
    view2131231268 = null;

    // Nulling target last makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
