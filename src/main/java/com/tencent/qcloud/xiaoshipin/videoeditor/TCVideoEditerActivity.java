/*
 * Receives a video path and duration through start() and fills a horizontal strip with thumbnails
 * produced by TXVideoEditer. From there the user can open the cover picker and the music list. The
 * chosen cover does not come back to this screen as a result: next() reads it from SharedPreUtils
 * under Consts.VIEDO_COVER_IMAGE and, once it is set, builds a LocalVideoBean for
 * PublicVideoActivity. initData adds thumbnails to the adapter created in initView, so initView
 * has to run first.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.qcloud.xiaoshipin.CoverActivity;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.localPic.LocalVideoBean;
import com.tencent.qcloud.xiaoshipin.localPic.fragment.PublicVideoActivity;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.MusicListActivityActivity;
import com.tencent.qcloud.xiaoshipin.videoeditor.time.view.TCVideoEditerAdapter;
import com.tencent.ugc.TXVideoEditer;
import com.wangtian.xyhqshortvideo.R;

/**
 * 视频编辑: shows thumbnails of the video, picks the cover (CoverActivity) and the background music
 * (MusicListActivityActivity), then goes on to publishing.
 */
public class TCVideoEditerActivity extends BaseActivity {
    /**
     * Request code for the music list; onActivityResult acts only on this code and ignores all
     * others.
     */
    private static final int REQUEST_BGM = 1;
    private static final int THUMBNAIL_COUNT = 10;

    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.cover_ll)
    LinearLayout mCoverLl;
    @BindView(R.id.cover_rv)
    RecyclerView mCoverRv;
    private TextView mBgmTv;
    private TCVideoEditerAdapter mTcVideoEditerAdapter;
    private String mPath;
    private long mDuration;

    /**
     * "path" and "duration" are the keys initData reads back. When sent from
     * TCVideoCutterActivity, the duration is in milliseconds.
     */
    public static void start(Context context, String path, long duration) {
        Intent starter = new Intent(context, TCVideoEditerActivity.class);
        starter.putExtra("path", path);
        starter.putExtra("duration", duration);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_editer;
    }

    @Override
    protected void initView() {
        mCommonTitle.setText("编辑");
        mCommonRightTv.setText("下一步");
        mCommonBack.setOnClickListener(v -> finish());
        mCoverRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTcVideoEditerAdapter = new TCVideoEditerAdapter(this);
        mCoverRv.setAdapter(mTcVideoEditerAdapter);
        // The cover screen gets the same path and duration this screen received, not values read
        // from the video again.
        mCoverLl.setOnClickListener(v -> {
            Intent intent = new Intent(this, CoverActivity.class);
            intent.putExtra("path", mPath);
            intent.putExtra("duration", mDuration);
            startActivity(intent);
        });
        mBgmTv = (TextView) findViewById(R.id.bgm_tv);
        // For this request, onActivityResult accepts only result code 1 with non-null data, and
        // then reads the "bgm_name" extra for the label.
        mBgmTv.setOnClickListener(v -> startActivityForResult(new Intent(this, MusicListActivityActivity.class), REQUEST_BGM));
        mCommonRightTv.setOnClickListener(v -> next());
    }

    @Override
    protected void initData() {
        mPath = getIntent().getStringExtra("path");
        // Falls back to 0 when the extra is missing.
        mDuration = getIntent().getLongExtra("duration", 0);
        TXVideoEditer txVideoEditer = new TXVideoEditer(this);
        txVideoEditer.setVideoPath(mPath);
        // Thumbnails are added through runOnUiThread, which keeps every adapter change on the main
        // thread whatever thread delivers the callback.
        txVideoEditer.getThumbnail(THUMBNAIL_COUNT, 100, 100, true, new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(final int index, long timeMs, final Bitmap bitmap) {
                runOnUiThread(() -> mTcVideoEditerAdapter.add(index, bitmap));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选好的音乐: MusicFragment already stored its id under Consts.SAVE_MUSIC_ID for publishing
        if (requestCode == REQUEST_BGM && resultCode == 1 && data != null) {
            mBgmTv.setText(data.getStringExtra("bgm_name"));
        }
    }

    /**
     * 下一步: needs the cover chosen in CoverActivity.
     */
    private void next() {
        // The cover is looked up at click time, so a cover picked in CoverActivity after this
        // screen opened is seen.
        String cover = SharedPreUtils.getInstance().getString(Consts.VIEDO_COVER_IMAGE, "");
        if (TextUtils.isEmpty(cover)) {
            Toast.makeText(this, "请先选择封面", Toast.LENGTH_SHORT).show();
            return;
        }
        LocalVideoBean localVideoBean = new LocalVideoBean();
        localVideoBean.setVideoPath(mPath);
        localVideoBean.setCoverPath(cover);
        localVideoBean.setDuration(mDuration);
        PublicVideoActivity.start(this, localVideoBean);
        // Closing here means going back from publishing does not return to this editor.
        finish();
    }
}
