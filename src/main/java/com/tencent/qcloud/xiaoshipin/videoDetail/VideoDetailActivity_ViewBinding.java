/*
 * Butter Knife view binding for VideoDetailActivity. The constructor looks up each required view
 * by id in the given source view and writes it into the activity's fields. It also wires the send
 * button to sendAction() through a debouncing listener. unbind() reverses this: it nulls every
 * field, removes that click listener and drops the reference to the activity. It must be called
 * exactly once, after construction.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.xiaoshipin.VideoRecyclerView;
import com.tencent.qcloud.xiaoshipin.followAndFan.ListViewForScroll;
import com.vanniktech.emoji.EmojiEditText;
import com.wangtian.xyhqshortvideo.R;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  /**
   * The bound activity. Set by the constructor and set to null at the end of unbind(), so null
   * means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the click listener from the send button.
   */
  private View sendTvView;

  @UiThread
  public VideoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mVideoDetailRv = Utils.findRequiredViewAsType(source, R.id.video_detail_rv, "field 'mVideoDetailRv'", VideoRecyclerView.class);
    target.mCommentEd = Utils.findRequiredViewAsType(source, R.id.comment_ed, "field 'mCommentEd'", EmojiEditText.class);
    target.mEmojiIv = Utils.findRequiredViewAsType(source, R.id.emoji_iv, "field 'mEmojiIv'", ImageView.class);
    View view;
    // The send button is fetched as a plain View first because it serves both a field and a click
    // method. castView then type-checks it for the field, and the same view object gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'mSendTv' and method 'sendAction'");
    target.mSendTv = Utils.castView(view, R.id.send_tv, "field 'mSendTv'", TextView.class);
    sendTvView = view;
    // The debouncing listener filters out rapid repeat taps, so one burst of taps triggers
    // sendAction() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAction();
      }
    });
    target.mCommentParentCloseRl = Utils.findRequiredViewAsType(source, R.id.comment_parent_close_rl, "field 'mCommentParentCloseRl'", RelativeLayout.class);
    target.mParentCommentList = Utils.findRequiredViewAsType(source, R.id.parent_comment_list, "field 'mParentCommentList'", ListView.class);
    target.mCommentAllRl = Utils.findRequiredViewAsType(source, R.id.comment_All_rl, "field 'mCommentAllRl'", RelativeLayout.class);
    target.mCommentParentTopicTv = Utils.findRequiredViewAsType(source, R.id.comment_parent_topic_tv, "field 'mCommentParentTopicTv'", TextView.class);
    target.mCommentChildCloseRl = Utils.findRequiredViewAsType(source, R.id.comment_child_close_rl, "field 'mCommentChildCloseRl'", RelativeLayout.class);
    target.mCommentChildTopicTv = Utils.findRequiredViewAsType(source, R.id.comment_child_topic_tv, "field 'mCommentChildTopicTv'", TextView.class);
    target.mChildCommentList = Utils.findRequiredViewAsType(source, R.id.child_comment_list, "field 'mChildCommentList'", ListViewForScroll.class);
    target.mCommentChildRootLl = Utils.findRequiredViewAsType(source, R.id.comment_child_root_ll, "field 'mCommentChildRootLl'", LinearLayout.class);
    target.header_ll = Utils.findRequiredViewAsType(source, R.id.header_ll, "field 'header_ll'", LinearLayout.class);
    target.mRootViewLl = Utils.findRequiredViewAsType(source, R.id.root_view_ll, "field 'mRootViewLl'", RelativeLayout.class);
    target.mInputParentLl = Utils.findRequiredViewAsType(source, R.id.input_parent_ll, "field 'mInputParentLl'", LinearLayout.class);
    target.mShareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'mShareQq'", LinearLayout.class);
    target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", LinearLayout.class);
    target.mShareFriend = Utils.findRequiredViewAsType(source, R.id.share_friend, "field 'mShareFriend'", LinearLayout.class);
    target.mShareWx = Utils.findRequiredViewAsType(source, R.id.share_wx, "field 'mShareWx'", LinearLayout.class);
    target.mDownPicVideo = Utils.findRequiredViewAsType(source, R.id.down_pic_video, "field 'mDownPicVideo'", LinearLayout.class);
    target.mDownMusic = Utils.findRequiredViewAsType(source, R.id.down_music, "field 'mDownMusic'", LinearLayout.class);
    target.line_2_ll = Utils.findRequiredViewAsType(source, R.id.line_2_ll, "field 'line_2_ll'", LinearLayout.class);
    target.mShareCancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'mShareCancel'", TextView.class);
    target.mShareParentLL = Utils.findRequiredViewAsType(source, R.id.share_parent_ll, "field 'mShareParentLL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so callers must not unbind twice.
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoDetailRv = null;
    target.mCommentEd = null;
    target.mEmojiIv = null;
    target.mSendTv = null;
    target.mCommentParentCloseRl = null;
    target.mParentCommentList = null;
    target.mCommentAllRl = null;
    target.mCommentParentTopicTv = null;
    target.mCommentChildCloseRl = null;
    target.mCommentChildTopicTv = null;
    target.mChildCommentList = null;
    target.mCommentChildRootLl = null;
    target.header_ll = null;
    target.mRootViewLl = null;
    target.mInputParentLl = null;
    target.mShareQq = null;
    target.mShareWeibo = null;
    target.mShareFriend = null;
    target.mShareWx = null;
    target.mDownPicVideo = null;
    target.mDownMusic = null;
    target.line_2_ll = null;
    target.mShareCancel = null;
    target.mShareParentLL = null;

    // Detaching the listener breaks the view's reference to the activity through the captured
    // target. It runs before sendTvView is cleared, because afterwards the button can no longer be
    // reached.
    sendTvView.setOnClickListener(null);
    sendTvView = null;

    // Cleared last so that the guard above rejects any later unbind() call.
    this.target = null;
  }
}
