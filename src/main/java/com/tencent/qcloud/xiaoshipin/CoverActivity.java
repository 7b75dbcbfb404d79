/*
 * Lets the user pick a video cover from a three-column grid of thumbnails. initData reads the
 * video path and duration from the intent. TXVideoEditer then delivers one thumbnail every three
 * seconds, and each one is added to mTcVideoEditerAdapter on the UI thread. Tapping a thumbnail
 * writes it as a JPEG on an io thread. The saved path is stored in SharedPreUtils under
 * Consts.VIEDO_COVER_IMAGE and the screen closes. Both steps use the adapter built in initView, so
 * it must exist before thumbnails arrive or items are tapped.
 */
package com.tencent.qcloud.xiaoshipin;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.videoeditor.time.view.TCVideoEditerAdapter;
import com.tencent.ugc.TXVideoEditer;
import com.wangtian.xyhqshortvideo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoverActivity extends BaseActivity{

    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.cover_rv)
    RecyclerView mCoverRv;
    /**
     * Video length in milliseconds from the "duration" extra; it is 0 when the extra is absent.
     */
    private long mDuration;
    /**
     * Video file path from the "path" extra; it is used both to extract thumbnails and to name the
     * cover directory.
     */
    private String mPath;
    private TCVideoEditerAdapter mTcVideoEditerAdapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_cover;
    }

    @Override
    protected void initView() {
        mCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mCommonTitle.setText("选择封面");


        // Three columns, so thumbnails fill rows of three in the order of their index.
        mCoverRv.setLayoutManager(new GridLayoutManager(this, 3));
        mTcVideoEditerAdapter = new TCVideoEditerAdapter(this);
        mCoverRv.setAdapter(mTcVideoEditerAdapter);


        mTcVideoEditerAdapter.setOnItemClickListener(new TCVideoEditerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                // The file work runs on the io scheduler. Results come back on the main thread,
                // where the dialog and toasts are touched. The thumbnail is taken here, on the main
                // thread that adds thumbnails to the adapter.
                final Bitmap bitmap = mTcVideoEditerAdapter.getData().get(position);
                // A failed pick never reaches onError. Each failure emits null followed by
                // completion, so onNext shows the retry toast and onCompleted closes the dialog.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        File videoFile = new File(mPath);
                        // A missing video or bitmap, or a failed write, emits null rather than an
                        // error, and onNext turns that into the retry toast.
                        if (!videoFile.exists()) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        }
                        if (bitmap == null) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                            return;
                        }


                        // 保存到手机上
                        String mediaFileName = videoFile.getAbsolutePath();
                        // Only the last dot is cut, for example "/sdcard/DCIM/a.b.mp4" becomes
                        // "/sdcard/DCIM/a.b"; a path with no dot is kept whole.
                        if (mediaFileName.lastIndexOf(".") != -1) {
                            mediaFileName = mediaFileName.substring(0, mediaFileName.lastIndexOf("."));
                        }
                        // The whole absolute video path, not just its file name, is appended under
                        // "txrtmp". With storage "/storage/emulated/0" and video
                        // "/storage/emulated/0/DCIM/v.mp4", the folder is
                        // "/storage/emulated/0/txrtmp//storage/emulated/0/DCIM/v".
                        String savePhotoFullDir = Environment.getExternalStorageDirectory() + File.separator + "txrtmp" + File.separator + mediaFileName;
                        File savePhotoDir = new File(savePhotoFullDir);
                        if (!savePhotoDir.exists()) {
                            // The result of mkdirs is not checked; if the folder can't be made,
                            // the FileOutputStream below throws FileNotFoundException and the pick
                            // ends as null.
                            savePhotoDir.mkdirs();
                        }
                        // The file name is fixed, so a later pick for the same video overwrites
                        // the previous cover.
                        String fileName = "thumbnail.jpg";

                        File photoFile = new File(savePhotoDir, fileName);

                        try {
                            FileOutputStream fos = new FileOutputStream(photoFile);
                            // JPEG quality 100 is the highest the compressor accepts.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            photoFile = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            photoFile = null;
                        }
                        // A write failure has already set photoFile to null, so the subscriber
                        // gets either the saved absolute path or null.
                        subscriber.onNext(photoFile == null ? null : photoFile.getAbsolutePath());
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("提取图片中");
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted arrives after onNext, so on success the dialog is cancelled
                        // after onBackPressed has already been called.
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only by an unexpected exception from the io code, since expected
                        // failures are sent as null values.
                        cancelLoadingDialog();
                        Toast.makeText(CoverActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String s) {
                        // isEmpty is true for both null and "", so either value leads to the retry
                        // toast.
                        if (!TextUtils.isEmpty(s)) {
                            SharedPreUtils.getInstance().setString(Consts.VIEDO_COVER_IMAGE, s);
                            onBackPressed();
                        } else {
                            Toast.makeText(CoverActivity.this, "提取封面失败 请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        });


    }

    @Override
    protected void initData() {

        mPath = getIntent().getStringExtra("path");
        mDuration = getIntent().getLongExtra("duration", 0);

        // Without a path no thumbnails are requested and the grid stays empty.
        if (!TextUtils.isEmpty(mPath)) {
            TXVideoEditer txVideoEditer = new TXVideoEditer(this);
            txVideoEditer.setVideoPath(mPath);
            TXVideoEditer.TXThumbnailListener txThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
                @Override
                public void onThumbnail(final int index, long timeMs, final Bitmap bitmap) {

                    // The thumbnail callback may run off the main thread, so adapter changes are
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTcVideoEditerAdapter.add(index,bitmap);
                        }
                    });

                }
            };
            // Integer division throughout: 10,500 ms gives 10 s and then 3 thumbnails, while any
            // video shorter than 3,000 ms gives a count of 0.
            int duration = (int) (mDuration / 1000);
            int thumbCount = duration/3;
            // Each thumbnail is requested at 100 by 100 pixels.
            txVideoEditer.getThumbnail(thumbCount, 100, 100, true, txThumbnailListener);

        }

    }
}
