/*
 * Embeds a Boxing multi-image picker as a child fragment, keeps the media most recently confirmed
 * in it, and on a photo-choice event opens PublicPicActivity with that list and finishes the host
 * activity. The picker is created and configured in onResume only when no child with its fixed tag
 * exists; otherwise the existing child just gets a fresh presenter. picList is the state shared
 * between the picker callback and the event handler.
 */
package com.tencent.qcloud.xiaoshipin.localPic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;
import com.bilibili.boxing_impl.ui.BoxingPicFragment;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.localPic.PublicPicActivity;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.wangtian.xyhqshortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class PIcFragment extends BaseFragment {

    @BindView(R.id.fragment_rv)
    FrameLayout mFragment;
    Unbinder unbinder;
    /**
     * Cleared and refilled each time the picker reports a finished selection, so it holds the
     * latest confirmed set rather than an accumulation.
     */
    private ArrayList<BaseMedia> picList = new ArrayList<>();

    public static PIcFragment newInstance() {
        PIcFragment fragmentOne = new PIcFragment();
        Bundle bundle = new Bundle();
        fragmentOne.setArguments(bundle);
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
        android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
        // The same tag string is used in the add call below; the two must match or each resume
        // would add another picker.
        BoxingPicFragment bottomSheet = (BoxingPicFragment) fragmentManager.findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingBottomSheetFragment");
        if (bottomSheet == null) {
            bottomSheet = BoxingPicFragment.newInstance(true);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_rv, bottomSheet, "com.bilibili.boxing_impl.ui.BoxingBottomSheetFragment").commit();
            //创建一个配置对象
            BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image)
                    .withAlbumPlaceHolderRes(R.drawable.ic_boxing_default_image);
            Boxing.of(multiImgConfig).setupFragment(bottomSheet, new Boxing.OnBoxingFinishListener() {
                @Override
                public void onBoxingFinish(Intent intent, List<BaseMedia> medias) {
                    picList.clear();
                    picList.addAll(medias);
                    for (BaseMedia media : medias) {
                        Log.d("PIcFragment", media.getPath());
                    }
                }
            });
        } else {
            // An existing child gets a new PickerPresenter instead of being rebuilt, so the finish
            // listener configured above is not set up again on this path.
            bottomSheet.setPresenter(new PickerPresenter(bottomSheet));
        }
    }

    @Override
    public void onEvent(String string) {
        switch (string) {
            case EventBusConsts.GET_CHOOSE_PHOTO:
                // An empty selection shows a toast saying no picture has been chosen yet and
                // leaves the screen open.
                if (picList.size() < 1) {
                    Toast.makeText(mActivity, "您还未选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    PublicPicActivity.start(mActivity, picList);
                    mActivity.finish();
                }
                break;
            default:
                break;
        }
    }
}
