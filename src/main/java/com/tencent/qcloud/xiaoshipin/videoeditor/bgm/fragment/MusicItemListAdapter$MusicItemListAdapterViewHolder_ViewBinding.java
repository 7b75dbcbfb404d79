/*
 * Fills the five view fields of a MusicItemListAdapterViewHolder with views looked up by id in a
 * row, and clears them again in unbind. The constructor must run before the holder's fields are
 * read, and unbind may run only once.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

/**
 * The holder is kept as target so that unbind nulls the same fields the constructor set.
 */
public class MusicItemListAdapter$MusicItemListAdapterViewHolder_ViewBinding<T extends MusicItemListAdapter.MusicItemListAdapterViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MusicItemListAdapter$MusicItemListAdapterViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, makes the Utils call
        // throw, and the quoted field name appears in its message.
        target.mMusicPicIv = Utils.findRequiredViewAsType(source, R.id.music_pic_iv, "field 'mMusicPicIv'", ImageView.class);
        target.mMusicStateIv = Utils.findRequiredViewAsType(source, R.id.music_state_iv, "field 'mMusicStateIv'", ImageView.class);
        target.mMusicTitle = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mMusicTitle'", TextView.class);
        target.mMusicUser = Utils.findRequiredViewAsType(source, R.id.music_user, "field 'mMusicUser'", TextView.class);
        target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'mCollectIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after a first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMusicPicIv = null;
        target.mMusicStateIv = null;
        target.mMusicTitle = null;
        target.mMusicUser = null;
        target.mCollectIv = null;

        this.target = null;
    }
}
