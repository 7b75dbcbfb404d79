/** Stand-in for the Boxing media picker's presenter (not served): loads the device's media into a picker. */
package com.bilibili.boxing.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class PickerPresenter {
    private final AbsBoxingViewFragment mView;

    public PickerPresenter(AbsBoxingViewFragment view) {
        mView = view;
    }

    /** 从 MediaStore 读设备上的图片或视频，新的在前 */
    public void loadMedias(Context context, boolean video) {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ArrayList<BaseMedia> medias = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                medias.add(new BaseMedia(c.getString(0)));
            }
        } catch (SecurityException e) {
            Toast.makeText(context, com.bilibili.boxing_impl.R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
        }
        mView.showMedia(medias);
    }
}
