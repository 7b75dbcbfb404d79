/*
 * Full-screen dialog that starts publishing in one of two ways: recording a new video or picking
 * local videos and images. When its view is created, it wipes the stored music id and cover image
 * and then wires three buttons. Each button dismisses the dialog first, and two of them then open
 * the matching activity.
 */
package com.tencent.qcloud.xiaoshipin.publishModel.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qcloud.xiaoshipin.base.BaseDialogFragment;
import com.tencent.qcloud.xiaoshipin.localPic.UploadVideoAndImageActivity;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;
import com.wangtian.xyhqshortvideo.R;

public class PublishDialog extends BaseDialogFragment {
    private LinearLayout dialogCameraLl;
    private LinearLayout dialogPicLl;
    private LinearLayout dialogPublishCloseLl;
    /**
     * Sets the inherited mFullScreen flag to true as a side effect of supplying the
     * dialog_publish_item layout.
     */
    @Override
    public int setRootView() {
        mFullScreen=true;
        return R.layout.dialog_publish_item;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        dialogCameraLl = (LinearLayout) view.findViewById(R.id.dialog_camera_ll);
        dialogPicLl = (LinearLayout) view.findViewById(R.id.dialog_pic_ll);
        dialogPublishCloseLl = (LinearLayout) view.findViewById(R.id.dialog_publish_close_ll);
        // Blanking these two keys every time the view is built means a flow started here does not
        // reuse a music id or cover image left from an earlier publish.
        SharedPreUtils.getInstance().setString(Consts.SAVE_MUSIC_ID,"");
        SharedPreUtils.getInstance().setString(Consts.VIEDO_COVER_IMAGE,"");
        dialogPublishCloseLl.setOnClickListener(v -> {
            dismiss();
        });
        dialogCameraLl.setOnClickListener(v -> {
            dismiss();
            startActivity(new Intent(getActivity(), TCVideoRecordActivity.class));
        });
        dialogPicLl.setOnClickListener(v -> {
            dismiss();
            UploadVideoAndImageActivity.start(getActivity());
        });
    }
}
