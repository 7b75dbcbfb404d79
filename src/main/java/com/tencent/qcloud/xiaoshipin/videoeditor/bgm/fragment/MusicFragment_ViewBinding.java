/*
 * Butter Knife binding. The constructor looks up music_list in the source view and assigns it to
 * the fragment's mMusicList, failing if the view is absent or is not a ListView. unbind() clears
 * that field and the stored target.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

/**
 * Binds music_list into the fragment. unbind() releases it.
 */
public class MusicFragment_ViewBinding<T extends MusicFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MusicFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mMusicList = Utils.findRequiredViewAsType(source, R.id.music_list, "field 'mMusicList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is cleared at the end, a second unbind() always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMusicList = null;

        this.target = null;
    }
}
