/*
 * Binds the single-picture row holder. The constructor finds the picture and play-icon views by id
 * in source and stores them in the holder, and unbind nulls both fields and the target.
 */
package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class SinglePicAdapter$ViewHolder_ViewBinding<T extends SinglePicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SinglePicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'mPicIv'", ImageView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicIv = null;
    target.mPlayIcon = null;

    this.target = null;
  }
}
