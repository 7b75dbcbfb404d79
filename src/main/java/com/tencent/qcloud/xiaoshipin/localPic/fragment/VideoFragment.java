/*
 * Embeds the Boxing library's video picker as a child fragment. When a selection finishes, it
 * opens the video cutter on the first chosen file and finishes the host activity.
 */
package com.tencent.qcloud.xiaoshipin.localPic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;
import com.bilibili.boxing_impl.ui.BoxingVideoFragment;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoCutterActivity;
import com.wangtian.xyhqshortvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.fragment_rv)
    FrameLayout mFragment;
    Unbinder unbinder;

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static VideoFragment newInstance() {
        VideoFragment fragmentOne = new VideoFragment();
        Bundle b = new Bundle();
        fragmentOne.setArguments(b);
        return fragmentOne;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_pic;
    }

    @Override
    protected void initViewsAndData(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child fragment is found by this tag on each resume, so it is added and set up only
        // once per child fragment manager.
        BoxingVideoFragment fragment = (BoxingVideoFragment) getChildFragmentManager().findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingBottomSheetFragment");
        if (fragment == null) {
            fragment = BoxingVideoFragment.newInstance(false);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_rv, fragment, "com.bilibili.boxing_impl.ui.BoxingBottomSheetFragment")
                    .commit();
            // Video-only mode, with the same placeholder drawable for media items and for albums.
            final BoxingConfig videoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO).withMediaPlaceHolderRes(R.drawable
                    .ic_boxing_default_image).withAlbumPlaceHolderRes(R.drawable.ic_boxing_default_image);
            // The finish listener is attached only on the first setup. The else branch below gives
            // an existing fragment a new presenter but no listener.
            Boxing.of(videoConfig).setupFragment(fragment, new Boxing.OnBoxingFinishListener() {
                @Override
                public void onBoxingFinish(Intent intent, List<BaseMedia> medias) {
                    ArrayList<String> videoPathList = new ArrayList<>();
                    // Every selected path must exist on disk. The first missing file shows a toast
                    // and returns, so nothing is opened for the whole selection.
                    for (BaseMedia fileInfo : medias) {
                        File file = new File(fileInfo.getPath());
                        if (!file.exists()) {
                            Toast.makeText(mActivity, getResources().getString(R.string.tc_picture_choose_activity_the_selected_file_does_not_exist), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        videoPathList.add(fileInfo.getPath());
                    }
                    Intent videoEditIntent = new Intent(mActivity, TCVideoCutterActivity.class);
                    // Only the first path goes to the cutter, under the key
                    // "key_video_editer_path"; any further selected paths are collected but not
                    // passed on.
                    videoEditIntent.putExtra("key_video_editer_path", videoPathList.get(0));
                    startActivity(videoEditIntent);
                    // Finishing the host activity means pressing back in the cutter does not
                    // return to this picker.
                    mActivity.finish();

                }
            });

        } else {
            // The found fragment already exists, for example after the fragment manager restores
            // it. It is given a new PickerPresenter so that it has a presenter to work with again.
            fragment.setPresenter(new PickerPresenter(fragment));
        }
    }
}
