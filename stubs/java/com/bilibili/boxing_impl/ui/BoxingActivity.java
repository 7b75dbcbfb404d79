/** Stand-in for the Boxing media picker's screen (not served): pick pictures or a video; the result Intent carries them. */
package com.bilibili.boxing_impl.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends FragmentActivity {
    private static final String TAG_PICKER = "boxing_picker";
    private BoxingConfig mConfig;
    private List<BaseMedia> mPicked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        final boolean multi = mConfig.getMode() == BoxingConfig.Mode.MULTI_IMG;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout box = new FrameLayout(this);
        box.setId(android.R.id.widget_frame);
        root.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (multi) {
            Button done = new Button(this);
            done.setText("确定");
            done.setOnClickListener(v -> finishWith(mPicked));
            root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);

        AbsBoxingViewFragment picker = (AbsBoxingViewFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKER);
        if (picker == null) {
            picker = mConfig.getMode() == BoxingConfig.Mode.VIDEO ? BoxingVideoFragment.newInstance(false) : BoxingPicFragment.newInstance(multi);
            getSupportFragmentManager().beginTransaction().add(box.getId(), picker, TAG_PICKER).commit();
        }
        // 多选等“确定”，单选点一下就返回
        Boxing.of(mConfig).setupFragment(picker, (intent, medias) -> {
            if (multi) {
                mPicked = medias;
            } else {
                finishWith(medias);
            }
        });
    }

    private void finishWith(List<BaseMedia> medias) {
        ArrayList<BaseMedia> result = new ArrayList<>(medias);
        BoxingCropOption crop = mConfig.getCropOption();
        if (crop != null && result.size() == 1) {
            result.set(0, cropSquare(result.get(0), crop.getDestination().getPath()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result));
        finish();
    }

    /** 裁剪：取图片中间的正方形，存成 PNG 到 dest；读不出或写不了就用原图 */
    private BaseMedia cropSquare(BaseMedia media, String dest) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), o);
        o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / 1080);
        o.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(media.getPath(), o);
        if (bmp == null) {
            return media;
        }
        int side = Math.min(bmp.getWidth(), bmp.getHeight());
        Bitmap square = Bitmap.createBitmap(bmp, (bmp.getWidth() - side) / 2, (bmp.getHeight() - side) / 2, side, side);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return media;
        }
        return new BaseMedia(dest);
    }
}
