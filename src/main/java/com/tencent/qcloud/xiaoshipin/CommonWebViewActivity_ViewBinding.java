/*
 * Attaches the views of a CommonWebViewActivity layout to the activity's fields, and wires the
 * back button to CommonWebViewBackAction. The constructor looks up each view by id with
 * ButterKnife's Utils, which throws if a required view is missing or has the wrong type. unbind
 * later nulls every field and detaches the back button's listener. The back button view is kept in
 * view2131230916 between the two calls so its listener can be removed, and unbind works only once
 * per binding.
 */
package com.tencent.qcloud.xiaoshipin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vanniktech.emoji.EmojiEditText;
import com.wangtian.xyhqshortvideo.R;

import wendu.dsbridge.DWebView;

public class CommonWebViewActivity_ViewBinding<T extends CommonWebViewActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back button view from construction until unbind, so its click listener can be
     * cleared without looking the view up again.
     */
    private View view2131230916;

    @UiThread
    public CommonWebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCommonWebView = Utils.findRequiredViewAsType(source, R.id.common_webView, "field 'mCommonWebView'", DWebView.class);
        View view;
        // The description names both the field and the method, so a missing view fails with a
        // message that covers both uses.
        view = Utils.findRequiredView(source, R.id.common_webView_back, "field 'mCommonWebViewBack' and method 'CommonWebViewBackAction'");
        target.mCommonWebViewBack = Utils.castView(view, R.id.common_webView_back, "field 'mCommonWebViewBack'", ImageView.class);
        view2131230916 = view;
        // A debouncing listener ignores a click that arrives right after another, so a fast double
        // tap calls CommonWebViewBackAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CommonWebViewBackAction();
            }
        });
        target.mCommonWebViewTitle = Utils.findRequiredViewAsType(source, R.id.common_webView_title, "field 'mCommonWebViewTitle'", TextView.class);
        target.mShareCancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'mShareCancel'", TextView.class);
        target.mShareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'mShareQq'", LinearLayout.class);
        target.mShareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", LinearLayout.class);
        target.mShareFriend = Utils.findRequiredViewAsType(source, R.id.share_friend, "field 'mShareFriend'", LinearLayout.class);
        target.mShareWx = Utils.findRequiredViewAsType(source, R.id.share_wx, "field 'mShareWx'", LinearLayout.class);
        target.mDownPicVideo = Utils.findRequiredViewAsType(source, R.id.down_pic_video, "field 'mDownPicVideo'", LinearLayout.class);
        target.mDownMusic = Utils.findRequiredViewAsType(source, R.id.down_music, "field 'mDownMusic'", LinearLayout.class);
        target.mLine2Ll = Utils.findRequiredViewAsType(source, R.id.line_2_ll, "field 'mLine2Ll'", LinearLayout.class);
        target.mShareParentLl = Utils.findRequiredViewAsType(source, R.id.share_parent_ll, "field 'mShareParentLl'", RelativeLayout.class);
        // This field is bound as a plain View, so unlike the others no type cast or type check is
        // done.
        target.mCoverView = Utils.findRequiredView(source, R.id.cover_view, "field 'mCoverView'");
        target.mCommentEd = Utils.findRequiredViewAsType(source, R.id.comment_ed, "field 'mCommentEd'", EmojiEditText.class);
        target.mSendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'mSendTv'", TextView.class);
        target.mInputParentLl = Utils.findRequiredViewAsType(source, R.id.input_parent_ll, "field 'mInputParentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or an unbind after the target was cleared, fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommonWebView = null;
        target.mCommonWebViewBack = null;
        target.mCommonWebViewTitle = null;
        target.mShareCancel = null;
        target.mShareQq = null;
        target.mShareWeibo = null;
        target.mShareFriend = null;
        target.mShareWx = null;
        target.mDownPicVideo = null;
        target.mDownMusic = null;
        target.mLine2Ll = null;
        target.mShareParentLl = null;
        target.mCoverView = null;
        target.mCommentEd = null;
        target.mSendTv = null;
        target.mInputParentLl = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the activity through the captured target.
        view2131230916.setOnClickListener(null);
        view2131230916 = null;

        // A null target marks the binding as cleared, which is what the check at the top of unbind
        // tests.
        this.target = null;
    }
}
