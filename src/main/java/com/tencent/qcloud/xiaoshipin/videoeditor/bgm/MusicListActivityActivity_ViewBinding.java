/*
 * Butter Knife view binding for MusicListActivityActivity. The constructor fills the activity's
 * view fields from the source view by id and routes taps on the search button to searchAction()
 * through a debouncing listener. unbind() nulls those fields, detaches the listener and forgets
 * the activity; a second call throws.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class MusicListActivityActivity_ViewBinding<T extends MusicListActivityActivity> implements Unbinder {
  /**
   * Null only after unbind(), which uses it to reject a repeated call.
   */
  protected T target;

  /**
   * Retained so unbind() can remove the search button's click listener.
   */
  private View searchTvView;

  @UiThread
  public MusicListActivityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is missing from source or
    // the view is of the wrong type.
    target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
    target.mCommonRightTv = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'mCommonRightTv'", TextView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearchEd'", EditText.class);
    View view;
    // Looked up as a plain View because one view supplies both the mSearchTv field and the
    // searchAction() click binding; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'searchAction'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    searchTvView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap posts the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAction();
      }
    });
    target.mAllMusicTv = Utils.findRequiredViewAsType(source, R.id.all_music_tv, "field 'mAllMusicTv'", TextView.class);
    target.mAllMusicIv = Utils.findRequiredViewAsType(source, R.id.all_music_iv, "field 'mAllMusicIv'", ImageView.class);
    target.mMineMusicTv = Utils.findRequiredViewAsType(source, R.id.mine_music_tv, "field 'mMineMusicTv'", TextView.class);
    target.mMineMusicIv = Utils.findRequiredViewAsType(source, R.id.mine_music_iv, "field 'mMineMusicIv'", ImageView.class);
    target.mMineCollectTv = Utils.findRequiredViewAsType(source, R.id.mine_collect_tv, "field 'mMineCollectTv'", TextView.class);
    target.mMineCollectIv = Utils.findRequiredViewAsType(source, R.id.mine_collect_iv, "field 'mMineCollectIv'", ImageView.class);
    target.mMusicVp = Utils.findRequiredViewAsType(source, R.id.music_vp, "field 'mMusicVp'", CustomScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind() throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonBack = null;
    target.mCommonTitle = null;
    target.mCommonRightTv = null;
    target.mSearchEd = null;
    target.mSearchTv = null;
    target.mAllMusicTv = null;
    target.mAllMusicIv = null;
    target.mMineMusicTv = null;
    target.mMineMusicIv = null;
    target.mMineCollectTv = null;
    target.mMineCollectIv = null;
    target.mMusicVp = null;

    // Removing the listener drops the button's hold on the activity through the captured target.
    // This must happen before searchTvView is nulled.
    searchTvView.setOnClickListener(null);
    searchTvView = null;

    this.target = null;
  }
}
