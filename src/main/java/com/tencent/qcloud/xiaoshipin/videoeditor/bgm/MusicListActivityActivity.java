/*
 * Shows a music library screen split into three pages ("all", "mine", "collected") inside a view
 * pager, with a tab row that mirrors the current page. Search terms reach the pages as
 * MusicSearchBean events on EventBus. A chosen track arrives back here as a MusicItem event and
 * triggers a download through the TCBGMManager singleton, with a loading dialog shown meanwhile.
 * On success, the track's position, file path and name are returned to the caller as the activity
 * result, and the activity finishes. The download listener is registered on the singleton in
 * initData() and removed on success and in onDestroy().
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment.MusicItem;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment.MusicViewPagerAdapter;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.utils.TCBGMInfo;
import com.wangtian.xyhqshortvideo.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListActivityActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.search_ed)
    EditText mSearchEd;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    @BindView(R.id.all_music_tv)
    TextView mAllMusicTv;
    @BindView(R.id.all_music_iv)
    ImageView mAllMusicIv;
    @BindView(R.id.mine_music_tv)
    TextView mMineMusicTv;
    @BindView(R.id.mine_music_iv)
    ImageView mMineMusicIv;
    @BindView(R.id.mine_collect_tv)
    TextView mMineCollectTv;
    @BindView(R.id.mine_collect_iv)
    ImageView mMineCollectIv;
    @BindView(R.id.music_vp)
    CustomScrollViewPager mMusicVp;
    /**
     * Last search term posted to the pages. It becomes "" when the field is emptied.
     */
    private String mSearchKey = "";
    /**
     * Held so the one instance registered with TCBGMManager can be replaced or cleared; only one
     * listener is installed at a time.
     */
    private TCBGMManager.LoadBgmListener mLoadBgmListener;
    /**
     * Set by downLoadInfoEvent and read in backToEditActivity for the "bgm_name" extra, so a
     * download success must follow such an event or the name lookup fails on null.
     */
    private MusicItem mMusicItem;

    @Override
    protected void initView() {
        mCommonTitle.setText("音乐库");
    }

    //启动页面
    public static void start(Context context) {
        Intent intent = new Intent(context, MusicListActivityActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_music_list_activity;
    }

    @Override
    protected void initData() {
        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field posts an empty search; a field that still holds text
                // keeps the results of its last search.
                if (s.length() == 0) {
                    //等于0变空
                    mSearchKey = "";
                    EventBus.getDefault().post(new MusicSearchBean(mSearchKey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The initial tab state matches page 0, because onPageSelected is not called for the
        // starting page.
        mAllMusicTv.setSelected(true);
        mAllMusicIv.setVisibility(View.VISIBLE);
        mMineMusicTv.setSelected(false);
        mMineMusicIv.setVisibility(View.INVISIBLE);
        mMineCollectTv.setSelected(false);
        mMineCollectIv.setVisibility(View.INVISIBLE);
        // Tab taps only move the pager; the highlight and indicator are updated by onPageSelected.
        // Swiping and tapping therefore share one code path.
        mAllMusicTv.setOnClickListener(v -> {
            mMusicVp.setCurrentItem(0);
        });

        mMineMusicTv.setOnClickListener(v -> {
            mMusicVp.setCurrentItem(1);
        });
        mMineCollectTv.setOnClickListener(v -> {
            mMusicVp.setCurrentItem(2);
        });
        mCommonBack.setOnClickListener(v -> onBackPressed());

        MusicViewPagerAdapter musicViewPagerAdapter = new MusicViewPagerAdapter(getSupportFragmentManager());
        mMusicVp.setAdapter(musicViewPagerAdapter);
        // Pages up to five away from the current one stay alive, so switching tabs does not
        // rebuild their fragments or lose their lists.
        mMusicVp.setOffscreenPageLimit(5);
        //滑动时的处理
        mMusicVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case selects one tab text and shows its indicator while hiding the other
                // two. Positions other than 0 to 2 leave the tabs unchanged.
                switch (position) {
                    case 0:
                        mAllMusicTv.setSelected(true);
                        mAllMusicIv.setVisibility(View.VISIBLE);
                        mMineMusicTv.setSelected(false);
                        mMineMusicIv.setVisibility(View.INVISIBLE);
                        mMineCollectTv.setSelected(false);
                        mMineCollectIv.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mAllMusicTv.setSelected(false);
                        mAllMusicIv.setVisibility(View.INVISIBLE);
                        mMineMusicTv.setSelected(true);
                        mMineMusicIv.setVisibility(View.VISIBLE);
                        mMineCollectTv.setSelected(false);
                        mMineCollectIv.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        mAllMusicTv.setSelected(false);
                        mAllMusicIv.setVisibility(View.INVISIBLE);
                        mMineMusicTv.setSelected(false);
                        mMineMusicIv.setVisibility(View.INVISIBLE);
                        mMineCollectTv.setSelected(true);
                        mMineCollectIv.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initListener();
    }

    /**
     * Delivered on the main thread, so showing the dialog here is allowed. The index passed on is
     * always 0, and it comes back as the position in the download callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downLoadInfoEvent(MusicItem musicItem) {
        mMusicItem = musicItem;
        showLoadingDialog("加载中");
        downloadBgmInfo(0, musicItem);
    }

    private void initListener() {
        mLoadBgmListener = new TCBGMManager.LoadBgmListener() {
            @Override
            public void onBgmList(ArrayList<TCBGMInfo> tcBgmInfoList) {
                //没有
            }

            @Override
            public void onBgmDownloadSuccess(final int position, final String filePath) {
                try {
                    // Delays the result by 200 ms on whichever thread delivers the callback,
                    // before the UI work is posted.
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissing the dialog and finishing touch the UI, so they are posted to the UI
                // thread rather than run on the callback's thread.
                MusicListActivityActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MusicListActivityActivity.this.cancelLoadingDialog();
                        //返回编辑页面
                        backToEditActivity(position, filePath);
                    }
                });
            }

            @Override
            public void onDownloadFail(int position, String errorMsg) {
                MusicListActivityActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MusicListActivityActivity.this.cancelLoadingDialog();
                        Toast.makeText(getApplication(), getResources().getString(R.string.bgm_select_activity_download_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloadProgress(int position, final int progress) {
                // Progress is only logged; the loading dialog shows no percentage.
                Log.d("MusicListActivityActivi", "progress:" + progress);

            }
        };
        // Replaces any listener previously set on the singleton, so a later registration elsewhere
        // would stop callbacks reaching this screen.
        TCBGMManager.getInstance().setOnLoadBgmListener(mLoadBgmListener);
    }

    /**
     * 返回编辑页面
     */
    private void backToEditActivity(int position, String bgmPath) {
        // Unregistered before finishing so further download callbacks do not reach an activity
        // that is closing.
        TCBGMManager.getInstance().setOnLoadBgmListener(null);
        Intent intent = new Intent();
        intent.putExtra("bgm_position", position);
        intent.putExtra("bgm_path", bgmPath);
        intent.putExtra("bgm_name", mMusicItem.getName());
        // Result code 1 signals a chosen track. The caller reads "bgm_position" (always 0 here),
        // "bgm_path" and "bgm_name".
        setResult(1, intent);
        finish();
    }

    /**
     * 下载背景音乐
     *
     * @param index     , index下载背景音乐的位置
     * @param musicItem , tcbgm    tcBgmInfo背景音乐信息
     */
    private void downloadBgmInfo(final int index, final MusicItem musicItem) {
        // Hands the track name, index and URL to the manager; the outcome comes back only through
        // mLoadBgmListener.
        TCBGMManager.getInstance().downloadBgmInfo(musicItem.getName(), index, musicItem.getMusicUrl());
    }

    @OnClick(R.id.search_tv)
    public void searchAction() {
        // The text is used untrimmed. For example, "   " is not empty and is posted as a search,
        // while "" only shows the prompt toast.
        mSearchKey = mSearchEd.getText().toString();
        if (TextUtils.isEmpty(mSearchKey)) {
            Toast.makeText(this, "请输入搜索音乐名字", Toast.LENGTH_SHORT).show();
        } else {
            EventBus.getDefault().post(new MusicSearchBean(mSearchKey));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's reference, so it no longer points at this activity after
        // destruction.
        TCBGMManager.getInstance().setOnLoadBgmListener(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
