/*
 * Fills a picture cell holder's thumbnail and cancel icon from the cell view and nulls them on
 * unbind; a missing or wrongly typed view throws at bind time.
 */
package com.tencent.qcloud.xiaoshipin.localPic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class PicAddGLAdapter$PicAddGLAdapterHolder_ViewBinding<T extends PicAddGLAdapter.PicAddGLAdapterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PicAddGLAdapter$PicAddGLAdapterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'mPicIv'", ImageView.class);
    target.mCancelIv = Utils.findRequiredViewAsType(source, R.id.cancel_iv, "field 'mCancelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is cleared, calling again throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicIv = null;
    target.mCancelIv = null;

    this.target = null;
  }
}
