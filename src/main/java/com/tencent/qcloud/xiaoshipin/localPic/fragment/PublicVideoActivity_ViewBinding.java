/*
 * Connects PublicVideoActivity's view fields to the views in its layout and routes clicks on the
 * send view to sendPicAction; unbind undoes both.
 */
package com.tencent.qcloud.xiaoshipin.localPic.fragment;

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

/**
 * T is bound to PublicVideoActivity, so the constructor can write the activity's package-private
 * view fields directly.
 */
public class PublicVideoActivity_ViewBinding<T extends PublicVideoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener after the activity's own field has been
     * cleared.
     */
    private View publicSendView;

    @UiThread
    public PublicVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
        target.mCommonRightTv = Utils.findRequiredViewAsType(source, R.id.common_right_tv, "field 'mCommonRightTv'", TextView.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
        target.mCurrentTextNumTv = Utils.findRequiredViewAsType(source, R.id.current_text_num_tv, "field 'mCurrentTextNumTv'", TextView.class);
        target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'mTopicTv'", TextView.class);
        target.mTopicLl = Utils.findRequiredViewAsType(source, R.id.topic_ll, "field 'mTopicLl'", LinearLayout.class);
        target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
        // The send view is looked up once and used both as the mPublicSendTv field and as the
        // click source, which is why the description string names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.public_send_tv, "field 'mPublicSendTv' and method 'sendPicAction'");
        target.mPublicSendTv = Utils.castView(view, R.id.public_send_tv, "field 'mPublicSendTv'", TextView.class);
        publicSendView = view;
        // DebouncingOnClickListener drops a click that comes while an earlier one is still
        // pending, so one rapid double tap calls sendPicAction only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendPicAction();
            }
        });
        target.mLocationLl = Utils.findRequiredViewAsType(source, R.id.location_ll, "field 'mLocationLl'", LinearLayout.class);
        target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", ImageView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, so a second call fails here instead of
        // touching already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommonBack = null;
        target.mCommonTitle = null;
        target.mCommonRightTv = null;
        target.mContentEt = null;
        target.mCurrentTextNumTv = null;
        target.mTopicTv = null;
        target.mTopicLl = null;
        target.mLocationTv = null;
        target.mPublicSendTv = null;
        target.mLocationLl = null;
        target.mVideoImg = null;
        target.mDurationTv = null;

        // Detaching the listener drops the reference to the activity held by the anonymous click
        // handler.
        publicSendView.setOnClickListener(null);
        publicSendView = null;

        this.target = null;
    }
}
