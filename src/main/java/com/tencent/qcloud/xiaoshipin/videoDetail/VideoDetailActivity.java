/*
 * Shows a vertically paged, snap-to-item list of short videos and picture posts, opened at a
 * chosen item, and plays only the item that is fully on screen. Comment, reply, emoji input, share
 * and download panels sit on top of the list. initData asks getServiceInfo for the opening page,
 * and its responses fill mDatas. Each time scrolling comes to rest, playAndStopVideo builds a
 * fresh player for the snapped item, checkNeedLoadInfo fetches the neighbouring page and
 * getCommentInfo reloads that item's comments. Share and reply requests arrive through subscriber
 * methods, and sendAction posts either a top-level comment or a reply, depending on whether the
 * reply panel is open.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.xiaoshipin.VideoRecyclerView;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.common.utils.DownloadUtil;
import com.tencent.qcloud.xiaoshipin.followAndFan.ListViewForScroll;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSShareInfo;
import com.tencent.qcloud.xiaoshipin.js.jsBean.OpenVideoDetailModel;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.login.TCUserMgr;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ChildCommentResponseBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.CommentResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentMediaIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ParentCommentRequestBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ParentCommentResponseBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ReplyResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.SendContentBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserLikeIO;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.emoji.Emoji;
import com.wangtian.xyhqshortvideo.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 视频详情页面
 */

public class VideoDetailActivity extends BaseActivity implements ITXVodPlayListener {

    private static final String TAG = "VideoDetailActivity";

    /**
     * Intent extra key under which start() stores the OpenVideoDetailModel and initData reads it
     * back.
     */
    private static String DETAIL_INFO = "DETAIL_INFO";

    @BindView(R.id.video_detail_rv)
    VideoRecyclerView mVideoDetailRv;

    /**
     * Backing list shared with mAdapter. Pages are appended at the end or inserted at the front by
     * getServiceInfo, so an index here matches the adapter position that the layout manager
     * reports.
     */
    private ArrayList<ContentIO> mDatas = new ArrayList<>();

    private MultiItemTypeAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Request description passed in by the caller. getServiceInfo reuses its form data and API
     * path, and overwrites the current page of its PagerDataIO before each request.
     */
    private OpenVideoDetailModel mOpenVideoDetailModel;

    private TXCloudVideoView mTXCloudVideoView;
    private SlidrInterface mSlidrInterface;
    @BindView(R.id.comment_ed)
    EmojiEditText mCommentEd;

    private EmojiPopup mEmojiPopup;

    /**
     * Page count from the latest list response. After the first load, getServiceInfo only sends
     * requests for page numbers below it.
     */
    private int mTotalPageCount;
    /**
     * Lowest zero-based page index held in mDatas, taken as the response's currentPage minus one.
     * checkNeedLoadInfo requests the page before it when the first item is showing.
     */
    private int mStartPager;
    /**
     * Highest zero-based page index held in mDatas. checkNeedLoadInfo requests the page after it
     * when the last item is showing.
     */
    private int mEndPager;
    /**
     * currentPage of the last accepted list response. A new response carrying the same value is
     * dropped as a repeat; a higher value is appended, a lower one is prepended.
     */
    private int mNextPage;

    /**
     * Player of the item now playing. It is replaced on every snap and compared against the player
     * passed into onPlayEvent, so that events from older players are ignored.
     */
    private TXVodPlayer mTxVodPlayer;
    private PlayerInfo mPlayerInfo;
    /**
     * Cover image of the item now playing. It is set in the same step as mTxVodPlayer, which is
     * why stopPlay can use it whenever the player is non-null.
     */
    private ImageView mCoverImg;
    private View mCoverView;
    @BindView(R.id.comment_All_rl)
    RelativeLayout mCommentAllRl;
    @BindView(R.id.parent_comment_list)
    ListView mParentCommentList;
    @BindView(R.id.comment_parent_close_rl)
    RelativeLayout mCommentParentCloseRl;
    @BindView(R.id.comment_child_topic_tv)
    TextView mCommentChildTopicTv;
    @BindView(R.id.child_comment_list)
    ListViewForScroll mChildCommentList;
    @BindView(R.id.comment_child_root_ll)
    LinearLayout mCommentChildRootLl;
    @BindView(R.id.comment_parent_topic_tv)
    TextView mCommentParentTopicTv;
    private ParentCommentAdapter mParentCommentAdapter;
    /**
     * Page number to request next for top-level comments. It is copied from the last non-empty
     * response's currentPage.
     */
    private int mParentCommentCurrentPage;
    private ChildCommentAdapter mChildCommentAdapter;
    private int mCommentChildCurrentPage;
    @BindView(R.id.comment_child_close_rl)
    RelativeLayout mCommentChildCloseRl;
    /**
     * Total reply count reported by the server. The reply list's scroll listener stops asking for
     * pages once this many replies are loaded.
     */
    private int mChildResponseTotal;
    private PagerSnapHelper mSnapHelper;
    @BindView(R.id.header_ll)
    LinearLayout header_ll;
    /**
     * Comment whose replies are open. It is set by commentReplyAction and cleared by
     * closeReplyPanel, and while it is set (with the panel visible) sendAction posts replies
     * instead of comments.
     */
    private CommentResult mParentCommentResult;
    private Dialog mDownloadProgressDialog;
    @BindView(R.id.root_view_ll)
    RelativeLayout mRootViewLl;
    @BindView(R.id.down_music)
    LinearLayout mDownMusic;
    @BindView(R.id.down_pic_video)
    LinearLayout mDownPicVideo;
    @BindView(R.id.share_friend)
    LinearLayout mShareFriend;
    @BindView(R.id.share_wx)
    LinearLayout mShareWx;
    @BindView(R.id.share_qq)
    LinearLayout mShareQq;
    @BindView(R.id.share_weibo)
    LinearLayout mShareWeibo;
    @BindView(R.id.share_cancel)
    TextView mShareCancel;
    @BindView(R.id.share_parent_ll)
    RelativeLayout mShareParentLL;
    @BindView(R.id.input_parent_ll)
    LinearLayout mInputParentLl;
    @BindView(R.id.send_tv)
    TextView mSendTv;
    @BindView(R.id.emoji_iv)
    ImageView mEmojiIv;
    @BindView(R.id.line_2_ll)
    LinearLayout line_2_ll;


    /**
     * Opens the detail screen with the given model stored under DETAIL_INFO. When the context is
     * not an Activity, such as an application or service context, FLAG_ACTIVITY_NEW_TASK is added,
     * because Android refuses to start an activity from such a context without it.
     */
    public static void start(Context context, OpenVideoDetailModel openVideoDetailModel) {
        Intent starter = new Intent(context, VideoDetailActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(DETAIL_INFO, openVideoDetailModel);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the view and the player stay null until the first video item has been played, so
        // each is checked before it is resumed.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (mTxVodPlayer != null) {
            mTxVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTxVodPlayer != null) {
            mTxVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: dismiss any download dialog, release the share API, and stop playback,
        // clearing the last frame, while the player reference is still set. Only after that are
        // the view and player dropped.
        super.onDestroy();
        if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing()) {
            mDownloadProgressDialog.dismiss();
        }
        UMShareAPI.get(this).release();
        stopPlay(true);
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        mTxVodPlayer = null;
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * Shows the cover image again before stopping, so the item shows its still picture rather than
     * an empty view. Does nothing when no video has been played yet.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTxVodPlayer != null) {
            mCoverImg.setVisibility(View.VISIBLE);
            mTxVodPlayer.stopPlay(clearLastFrame);
        }
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            //判断播放器里拿到的信息知道视频竖屏，还是横屏
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
            if (width > height) {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            } else {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // Resumes the current player, which is not necessarily the player that sent the end
            // event.
            if (mTxVodPlayer != null) {
                mTxVodPlayer.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // isBegin records that a first frame has arrived, so a later PLAY_BEGIN for the same
            // PlayerInfo may remove the cover.
            if (mPlayerInfo != null) {
                mPlayerInfo.isBegin = true;
            }
            if (mTxVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event I FRAME, player = " + player);
                mCoverImg.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // Auto-play is turned off in instantiatePlayerInfo, so startPlay only loads the video;
            // this resume is what actually starts playback, and only for the current player.
            if (mTxVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                mTxVodPlayer.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (null != mPlayerInfo && mPlayerInfo.isBegin) {
                mCoverImg.setVisibility(View.GONE);
                TXCLog.i(TAG, "onPlayEvent, event begin, cover remove");
            }
        } else if (event < 0) {
            if (mTxVodPlayer == player) {
                TXLog.i(TAG, "onPlayEvent, event prepared, player = " + player);
                String desc = null;
                switch (event) {
                    case -2306:
                        desc = "获取点播文件信息失败";
                        break;
                    case -2305:
                        desc = "HLS解密key获取失败";
                        break;
                    case -2304:
                        desc = "h265解码失败";
                        break;
                    case -2303:
                        desc = "文件不存在";
                        break;
                    case -2302:
                        desc = "获取加速拉流地址失败";
                        break;
                }
                TCUserMgr.getInstance().uploadLogs("vodplay", TCUserMgr.getInstance().getUserId(), event, desc, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i(TAG, "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.i(TAG, "onResponse");
                    }
                });
            }
            Log.d(TAG, "event:" + event);
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Creates one player for the item at position. It starts in portrait with the
     * adjust-resolution render mode, sends its events to this activity, caches up to 5 items in
     * the external cache folder, and has auto-play off, so the prepared event drives the start.
     */
    protected PlayerInfo instantiatePlayerInfo(int position) {
        TXCLog.d(TAG, "instantiatePlayerInfo " + position);
        PlayerInfo playerInfo = new PlayerInfo();
        TXVodPlayer txVodPlayer = new TXVodPlayer(this);
        txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        txVodPlayer.setVodListener(this);
        TXVodPlayConfig config = new TXVodPlayConfig();
        // getExternalCacheDir can return null when external storage is not available, and the call
        // depends on it being present.
        config.setCacheFolderPath(this.getExternalCacheDir().getAbsolutePath());
        config.setMaxCacheItems(5);
        txVodPlayer.setConfig(config);
        txVodPlayer.setAutoPlay(false);
        playerInfo.txVodPlayer = txVodPlayer;
        playerInfo.pos = position;
        return playerInfo;
    }

    @Override
    protected void initView() {
        //初始化手势侧滑
        setSlidr();
        //播放相关初始化
        initPlayService();
        //初始化评论列表
        initCommentList();
        //初始化回复列表
        initReplyList();
        //初始化表情键盘
        initEmo();
        //视频布局盖子,防止穿透滑动
        mCoverView = findViewById(R.id.cover_view);
        // The cover view blocks touches to the video list while the soft keyboard is up. The
        // keyboard listener below shows it on keyboard show and hides it on keyboard hide.
        mCoverView.setOnTouchListener(CoverTouchListener.create());
        //键盘监听
        SoftKeyBoardListener.setListener(VideoDetailActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mCoverView.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mCoverView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true for every view and event, so each touch it handles counts as consumed.
     */
    static boolean consumeCoverTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which gets the outcome of a share made
        // through another app by this route.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private ContentIO mShareContentIO;
    /**
     * Holds the content being shared, so that mUMShareListener.onResult can report and raise its
     * share count later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetaiInfoShareAction(ContentIO contentIO) {
        this.mShareContentIO = contentIO;
        JSShareInfo jsShareInfo = new JSShareInfo();
        jsShareInfo.setTitle(contentIO.getContent());
        // The share link carries the content id as a query parameter.
        jsShareInfo.setUrl("http://img.app.example/video/#shareContent?id=" + contentIO.getContentId() + "&from=native");
        jsShareInfo.setText("我在晒你发现了一个精彩的动态，快来看看吧！");
        setShareInfo(jsShareInfo, contentIO);
    }

    /**
     * Shows the share panel and rebinds every button to the current web object and content.
     * Because the buttons are rebound on each call, they always act on the content most recently
     * passed in.
     */
    public void setShareInfo(JSShareInfo jsShareInfo, final ContentIO contentIO) {
        mShareParentLL.setVisibility(View.VISIBLE);
        mShareParentLL.setOnTouchListener(SharePanelTouchListener.create());
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);//资源文件
        final UMWeb web = new UMWeb(jsShareInfo.getUrl());
        web.setTitle(jsShareInfo.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(jsShareInfo.getText());//描述

        mShareQq.setOnClickListener(ShareQqListener.create(this, web));
        mShareWeibo.setOnClickListener(ShareWeiboListener.create(this, web));

        mShareFriend.setOnClickListener(ShareWxCircleListener.create(this, web));
        mShareWx.setOnClickListener(ShareWxListener.create(this, web));

        // Reads the first media entry, so the content must have at least one media item. For media
        // type 2 a second row with download and, if a music id exists, collect-music buttons is
        // shown; for any other type that row is hidden.
        ContentMediaIO contentMediaIO = contentIO.getMediaList().get(0);
        if (contentMediaIO.getMediaType() == 2) {
            //音乐
            if (!TextUtils.isEmpty(contentIO.getMusicId())) {
                // Re-enables the button and resets its icon, because a collect made earlier
                // disables it and greys the icon.
                mDownMusic.setVisibility(View.VISIBLE);
                mDownMusic.setEnabled(true);
                ((ImageView) mDownMusic.getChildAt(0)).setImageResource(R.drawable.icon_download_music);
                mDownMusic.setOnClickListener(CollectMusicListener.create(this, contentIO));
            } else {
                mDownMusic.setVisibility(View.GONE);
            }

            mDownPicVideo.setOnClickListener(DownloadContentListener.create(this, contentIO));
            line_2_ll.setVisibility(View.VISIBLE);
        } else {
            line_2_ll.setVisibility(View.GONE);
        }

        mShareCancel.setOnClickListener(SharePanelCloseListener.create(this));
    }

    static boolean consumeSharePanelTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Shares the link to QQ. All four share helpers differ only in the platform, and they report
     * through mUMShareListener.
     */
    static void shareToQq(VideoDetailActivity activity, UMWeb web, View v) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(activity.mUMShareListener)
                .share();
    }

    /**
     * Shares the link to Weibo through the same listener.
     */
    static void shareToWeibo(VideoDetailActivity activity, UMWeb web, View v) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(activity.mUMShareListener)
                .share();
    }

    /**
     * Shares the link to WeChat Moments through the same listener.
     */
    static void shareToWxCircle(VideoDetailActivity activity, UMWeb web, View v) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(activity.mUMShareListener)
                .share();
    }

    /**
     * Shares the link to a WeChat chat through the same listener.
     */
    static void shareToWx(VideoDetailActivity activity, UMWeb web, View v) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(activity.mUMShareListener)
                .share();
    }

    /**
     * Adds the content's music to the user's collection. After a successful answer the button is
     * disabled and greyed until setShareInfo runs again. The view is cast to LinearLayout, and its
     * first child must be the ImageView.
     */
    static void collectMusic(VideoDetailActivity activity, ContentIO contentIO, View v) {
        HashMap<String, String> param = new HashMap<>();
        param.put("musicId", String.valueOf(contentIO.getMusicId()));
        NetWorkUtils.getInstance().getInterfaceService()
                .addMusic(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        v.setEnabled(false);
                        ImageView imageView = (ImageView) ((LinearLayout) v).getChildAt(0);
                        imageView.setImageResource(R.mipmap.icon_download_music_gray);
                        Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Closes the share panel before the download starts, so the download progress dialog is not
     * shown behind it.
     */
    static void downloadFromSharePanel(VideoDetailActivity activity, ContentIO contentIO, View v) {
        activity.mShareParentLL.setVisibility(View.GONE);
        activity.downloadVideo(contentIO);
    }

    static void closeSharePanel(VideoDetailActivity activity, View v) {
        activity.mShareParentLL.setVisibility(View.GONE);
    }

    /**
     * Event-bus handler for opening the replies of a comment: it keeps the comment, loads reply
     * page 0, shows the reply panel and adds the comment's header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentReplyAction(CommentResult commentResult) {
        mParentCommentResult = commentResult;
        getChildCommentInfo(0);
        mCommentChildRootLl.setVisibility(View.VISIBLE);
        addChildCommentHeader();
    }

    /**
     * Inflates the header without attaching it, then fills it from mParentCommentResult and
     * appends it to header_ll. closeReplyPanel removes it again.
     */
    private void addChildCommentHeader() {
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.reply_header_comment_item, header_ll, false);
        TextView commenttimeandreplaytv = (TextView) mHeaderView.findViewById(R.id.comment_time_and_replay_tv);
        TextView commentcontenttv = (TextView) mHeaderView.findViewById(R.id.comment_content_tv);
        LinearLayout goodactionll = (LinearLayout) mHeaderView.findViewById(R.id.good_action_ll);
        TextView goodnumtv = (TextView) mHeaderView.findViewById(R.id.good_num_tv);
        ImageView commentgoodiv = (ImageView) mHeaderView.findViewById(R.id.comment_good_iv);
        TextView commentnametv = (TextView) mHeaderView.findViewById(R.id.comment_name_tv);
        ImageView commentheaderiv = (ImageView) mHeaderView.findViewById(R.id.comment_header_iv);
        final CommentResult item = mParentCommentResult;
        GlideUtils.loadCirclePic(this, item.getHeadimgurl(), commentheaderiv);
        commentnametv.setText(item.getNickname());
        commentcontenttv.setText(item.getComment());
        // A like count of 0 shows the word label instead of the number; any other count is shown
        // as digits.
        goodnumtv.setText(item.getLikeNum() == 0 ? "赞" : String.valueOf(item.getLikeNum()));
        commenttimeandreplaytv.setText(RelativeDateFormat.format(item.getCommentTime()));
        // An empty likeId means the user has not liked the comment, so the unfilled icon is shown;
        // a non-empty likeId shows the filled icon.
        commentgoodiv.setImageResource(TextUtils.isEmpty(item.getLikeId()) ? R.mipmap.icon_good_nor : R.mipmap.icon_good_pre);
        goodactionll.setOnClickListener(HeaderCommentLikeListener.create(this, item, commentgoodiv, goodnumtv));
        header_ll.addView(mHeaderView);
    }

    /**
     * Toggles the user's like on the header comment. With no likeId it sends a like request;
     * otherwise it sends an unlike request. Local count, icon and likeId change only after a
     * successful answer, and the button is then disabled, so one header allows one toggle.
     */
    static void likeHeaderComment(VideoDetailActivity activity, CommentResult item, ImageView commentgoodiv, TextView goodnumtv, View v) {
        UserLikeIO userLikeIO = new UserLikeIO();
        userLikeIO.setTargetId(item.getCommentId());
        if (TextUtils.isEmpty(item.getLikeId())) {
            NetWorkUtils.getInstance().getInterfaceService().likeCommentParentList(userLikeIO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            commentgoodiv.setImageResource(R.mipmap.icon_good_pre);
                            int i = item.getLikeNum();
                            i++;
                            item.setLikeNum(i);
                            goodnumtv.setText(String.valueOf(i));
                            // The server's answer is stored as the likeId, which turns the next
                            // press into an unlike.
                            item.setLikeId(s);
                            v.setEnabled(false);
                        }
                    });
        } else {
            NetWorkUtils.getInstance().getInterfaceService().deletelikeCommentParentList(userLikeIO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            commentgoodiv.setImageResource(R.mipmap.icon_good_nor);
                            int i = item.getLikeNum();
                            // The count never goes below zero. Example: a count of 0 stays 0 and
                            // shows the word label; a count of 3 becomes 2.
                            if (i > 0) {
                                i--;
                            }
                            item.setLikeNum(i);
                            goodnumtv.setText(i == 0 ? "赞" : String.valueOf(i));
                            item.setLikeId(null);
                            v.setEnabled(false);
                        }
                    });
        }
    }

    /**
     * Loads one page of replies to mParentCommentResult and does nothing when no comment is open.
     * Page 0 replaces the list; later pages are appended.
     */
    private void getChildCommentInfo(final int pagerNum) {
        if (mParentCommentResult != null) {
            ParentCommentRequestBean parentCommentBean = new ParentCommentRequestBean();
            HashMap<String, String> formData = parentCommentBean.getFormData();
            formData.put("parentCommentId", String.valueOf(mParentCommentResult.getCommentId()));
            PagerDataIO pagerDataIO = new PagerDataIO();
            pagerDataIO.setCurrentPage(pagerNum);
            parentCommentBean.setPageData(pagerDataIO);

            NetWorkUtils.getInstance().getInterfaceService().CommentChildList(parentCommentBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<ChildCommentResponseBean>() {
                        @Override
                        public void onNext(ChildCommentResponseBean childCommentResponseBean) {
                            // Stored before the list is checked, so the reply list's scroll
                            // listener always compares against the newest total.
                            mChildResponseTotal = childCommentResponseBean.getTotal();
                            List<ReplyResult> list = childCommentResponseBean.getList();
                            if (list != null && list.size() > 0) {
                                if (pagerNum == 0) {
                                    // The title shows how many replies are loaded, not the server
                                    // total. Example: a first page of 10 shows "10回复", and
                                    // appending a second page of 5 shows "15回复".
                                    mCommentChildTopicTv.setText((list.size() == 0) ? "回复" : (list.size() + "回复"));
                                    mChildCommentAdapter.setData(childCommentResponseBean.getList());
                                    mChildCommentAdapter.notifyDataSetChanged();
                                } else {
                                    mChildCommentAdapter.addData(childCommentResponseBean.getList());
                                    mCommentChildTopicTv.setText((mChildCommentAdapter.getData().size() == 0) ? "回复" : (mChildCommentAdapter.getData().size() + "回复"));
                                    mChildCommentAdapter.notifyDataSetChanged();
                                }
                                // The next page request uses the currentPage the server returned,
                                // with no local arithmetic.
                                mCommentChildCurrentPage = childCommentResponseBean.getCurrentPage();
                            } else {
                                // Unlike the comment list, an empty answer on any reply page
                                // resets the title and empties the reply list.
                                mCommentChildTopicTv.setText("回复");
                                // The empty view is added once; later empty answers reuse it.
                                if (mChildCommentList.getEmptyView() == null) {
                                    View emptyView = LayoutInflater.from(mParentCommentList.getContext()).inflate(R.layout.empty_view, mParentCommentList, false);
                                    ((ViewGroup) mChildCommentList.getParent()).addView(emptyView);
                                    mChildCommentList.setEmptyView(emptyView);
                                }

                                mChildCommentAdapter.setData(new ArrayList<>());
                                mChildCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Loads one page of top-level comments for the first fully visible item. It sends no request
     * when no item is fully visible, such as while the list is still between pages.
     */
    private void getCommentInfo(final int pageNum) {
        int visiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (visiblePosition != -1) {
            ContentIO contentIO = mDatas.get(visiblePosition);
            ParentCommentRequestBean parentCommentBean = new ParentCommentRequestBean();
            HashMap<String, String> formData = parentCommentBean.getFormData();
            formData.put("contentId", String.valueOf(contentIO.getContentId()));
            PagerDataIO pagerDataIO = new PagerDataIO();
            pagerDataIO.setCurrentPage(pageNum);
            parentCommentBean.setPageData(pagerDataIO);

            NetWorkUtils.getInstance().getInterfaceService().CommentParentList(parentCommentBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<ParentCommentResponseBean>() {
                        @Override
                        public void onNext(ParentCommentResponseBean parentCommentResponseBean) {
                            List<CommentResult> list = parentCommentResponseBean.getList();
                            if (list != null && list.size() > 0) {
                                // Page 0 replaces the comments, as after a snap to a new item. A
                                // later page is appended, and the title then counts every loaded
                                // comment.
                                if (pageNum == 0) {
                                    mCommentParentTopicTv.setText((list.size() == 0) ? "评论" : (list.size() + "评论"));
                                    mParentCommentAdapter.setData(parentCommentResponseBean.getList());
                                    mParentCommentAdapter.notifyDataSetChanged();
                                } else {
                                    mParentCommentAdapter.addData(parentCommentResponseBean.getList());
                                    mCommentParentTopicTv.setText((mParentCommentAdapter.getData().size() == 0) ? "评论" : (mParentCommentAdapter.getData().size() + "评论"));
                                    mParentCommentAdapter.notifyDataSetChanged();
                                }
                                // The next page request from the comment list's scroll listener
                                // uses this currentPage as it came back.
                                mParentCommentCurrentPage = parentCommentResponseBean.getCurrentPage();
                            } else if (pageNum == 0) {
                                // An empty later page means every comment is loaded: the list
                                // stays. The empty view is added once; later empty answers reuse it.
                                mCommentParentTopicTv.setText("评论");
                                mParentCommentAdapter.setData(new ArrayList<>());
                                if (mParentCommentList.getEmptyView() == null) {
                                    View emptyView = LayoutInflater.from(mParentCommentList.getContext()).inflate(R.layout.empty_view, mParentCommentList, false);
                                    ((ViewGroup) mParentCommentList.getParent()).addView(emptyView);
                                    mParentCommentList.setEmptyView(emptyView);
                                }
                                mParentCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /***
     * 是否需要加载新数据
     */
    private void checkNeedLoadInfo() {
        // Example: with 20 items and the last one fully visible (index 19), 19 + 1 equals the item
        // count, so the next page is requested when mEndPager has not reached mTotalPageCount.
        int visiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (visiblePosition != -1) {
            // Moving forward only happens when the last item is fully visible. It asks for the
            // page after the last one held; getServiceInfo skips pages past mTotalPageCount.
            if ((visiblePosition + 1) == mAdapter.getItemCount() && mEndPager != mTotalPageCount) {
                getServiceInfo(mEndPager + 1);
            }
            // Moving back only happens on the first item, and asks for the page before the first
            // one held. With page 0 held there is nothing earlier.
            if (visiblePosition == 0 && mStartPager > 0) {
                getServiceInfo(mStartPager - 1);
            }
        }
    }

    /**
     * Starts the snapped item when it is a video, and otherwise stops the current player. Each
     * video snap stops and drops the previous player with its last frame cleared, then builds a
     * new player bound to that row's video view and cover image.
     */
    private void playAndStopVideo(RecyclerView recyclerView, PagerSnapHelper snapHelper) {
        View view = snapHelper.findSnapView(mLayoutManager);
        int visiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (visiblePosition != -1) {
            Log.d(TAG, "visiblePosition:" + visiblePosition);
            ContentIO contentIO = mDatas.get(visiblePosition);
            Log.d(TAG, contentIO.toString());
            // The snapped view must be a child of recyclerView, so the call relies on the snap
            // helper having found one.
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
            if (vh instanceof ViewHolder) {
                ViewHolder viewHolderDes = (ViewHolder) vh;
                int itemViewType = vh.getItemViewType();
                Log.d(TAG, "itemViewType:" + itemViewType);
                // View type 0 is the video row registered in initPlayService; type 1 is the
                // picture row.
                if (itemViewType == 0) {
                    ItemViewDelegate mItemViewDelegate = mAdapter.mItemViewDelegateManager.getItemViewDelegate(itemViewType);

                    if (mItemViewDelegate instanceof VideoItemDelagate) {
                        stopPlay(true);
                        mTxVodPlayer = null;
                        Log.d(TAG, mItemViewDelegate.toString());
                        mPlayerInfo = instantiatePlayerInfo(visiblePosition);
                        mPlayerInfo.playURL = contentIO.getMediaList().get(0).getMediaUrl();
                        mTXCloudVideoView = viewHolderDes.getView(R.id.player_cloud_view);
                        mCoverImg = viewHolderDes.getView(R.id.player_iv_cover);
                        mPlayerInfo.playerView = mTXCloudVideoView;
                        mPlayerInfo.txVodPlayer.setPlayerView(mTXCloudVideoView);
                        mTxVodPlayer = mPlayerInfo.txVodPlayer;
                        // startPlay only prepares the video because auto-play is off; playback
                        // begins when onPlayEvent sees the prepared event from this same player.
                        mTxVodPlayer.startPlay(mPlayerInfo.playURL);
                    }
                } else {
                    if (mTxVodPlayer != null) {
                        // For a picture row the player is stopped but kept, and its cover is not
                        // shown again.
                        mTxVodPlayer.stopPlay(true);
                    }
                }
            }
        }
    }

    /**
     * Downloads the content's first media file into a showYou folder on external storage, showing
     * progress as a percentage. Statuses 1 and 2 only show a toast naming the state and start no
     * download.
     */
    private void downloadVideo(final ContentIO contentIO) {
        mDownloadProgressDialog = new Dialog(this, R.style.down_progress_dialog);
        View dialogView = View.inflate(this, R.layout.dowload_dialog, null);
        final TextView messageTv = (TextView) dialogView.findViewById(R.id.progress_message);
        mDownloadProgressDialog.setContentView(dialogView);
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.setCanceledOnTouchOutside(false);
        if (contentIO.getStatus() == 1) {
            Toast.makeText(this, R.string.tc_ugc_video_list_adapter_video_state_in_audit, Toast.LENGTH_SHORT).show();
        } else if (contentIO.getStatus() == 2) {
            Toast.makeText(this, R.string.tc_ugc_video_list_adapter_video_state_pornographic, Toast.LENGTH_SHORT).show();
        } else {
            mDownloadProgressDialog.show();
            File downloadFileFolder = new File(Environment.getExternalStorageDirectory(), "showYou");
            ContentMediaIO contentMediaIO = contentIO.getMediaList().get(0);
            // The file name comes from the media URL, so a file already on disk with that name
            // counts as downloaded and is not fetched again.
            File downloadFile = new File(downloadFileFolder, DownloadUtil.getNameFromUrl(contentMediaIO.getMediaUrl()));
            if (downloadFile.exists()) {
                mDownloadProgressDialog.dismiss();
                Toast.makeText(this, "该视频已存在", Toast.LENGTH_SHORT).show();
            } else {
                DownloadUtil.get().download(contentMediaIO.getMediaUrl(),
                        "showYou",
                        new DownloadUtil.DownloadListener() {
                            @Override
                            public void onDownloadSuccess(String path) {
                                // Download callbacks can arrive off the main thread, so every UI
                                // change is posted with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDownloadProgressDialog.dismiss();
                                        // The success dialog closes itself after 800 ms, by way of
                                        // a delayed post on the root view.
                                        final Dialog dialog = new Dialog(VideoDetailActivity.this, R.style.down_progress_dialog);
                                        dialog.setContentView(R.layout.dowload_result_dialog);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        mRootViewLl.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                            }
                                        }, 800);
                                    }
                                });
                            }

                            @Override
                            public void onDownloading(final int progress) {
                                TXCLog.i(TAG, "downloadVideo, progress = " + progress);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageTv.setText(progress + "%");
                                    }
                                });
                            }

                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDownloadProgressDialog.dismiss();
                                        // The failure dialog uses the same self-closing 800 ms
                                        // pattern as the success dialog.
                                        final Dialog dialog = new Dialog(VideoDetailActivity.this, R.style.down_progress_dialog);
                                        dialog.setContentView(R.layout.dowload_fail_dialog);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        mRootViewLl.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                            }
                                        }, 800);
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * Attaches swipe-to-close with edge-only tracking, so only a swipe from the screen edge closes
     * the screen. unlock makes sure the gesture is active.
     */
    private void setSlidr() {
        SlidrConfig config = new SlidrConfig.Builder().edge(true).build();
        mSlidrInterface = Slidr.attach(this, config);
        mSlidrInterface.unlock();
    }

    /**
     * Sets up the list: the snap helper makes each item fill one page, the scroll listener acts
     * only when scrolling stops, and the adapter maps view type 0 to video rows and type 1 to
     * picture rows.
     */
    private void initPlayService() {
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mVideoDetailRv);
        mVideoDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滑动停止状态

                        // Order on rest: play the snapped item first, then fetch a neighbouring
                        // page when at either end, then reload comments page 0 for the item now
                        // visible.
                        playAndStopVideo(recyclerView, mSnapHelper);
                        checkNeedLoadInfo();
                        getCommentInfo(0);
                        //监听页面滑动切换，调用播放
                        break;
                }
            }
        });
        mAdapter = new MultiItemTypeAdapter<>(this, mDatas);
        mAdapter.addItemViewDelegate(0, new VideoItemDelagate());
        mAdapter.addItemViewDelegate(1, new PicItemDelagate());

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stack-from-end is set on the vertical layout manager.
        mLayoutManager.setStackFromEnd(true);
        mVideoDetailRv.setLayoutManager(mLayoutManager);
        mVideoDetailRv.setAdapter(mAdapter);
    }

    /***
     * 评论和回复相关
     */
    private void initCommentList() {
        // Wires the comment panel: touches on the panel are consumed, the close button hides it,
        // and reaching the end of the list at rest loads another page.
        mParentCommentAdapter = new ParentCommentAdapter();
        mParentCommentList.setAdapter(mParentCommentAdapter);
        mCommentAllRl.setOnTouchListener(CommentPanelTouchListener.create());
        mCommentParentCloseRl.setOnClickListener(CommentPanelCloseListener.create(this));
        mParentCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More comments load once the list comes to rest with the last loaded item in
                // view. The page requested is the currentPage of the last response.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        (lastItem + 1) >= mParentCommentAdapter.getData().size()) {
                    getCommentInfo(mParentCommentCurrentPage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 5 with 4 visible rows gives lastItem 8; with 9 comments
                // loaded, 8 + 1 >= 9 is true, so a rest there requests more.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    static boolean consumeCommentPanelTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Hides the comment panel only; its loaded comments stay in the adapter.
     */
    static void closeCommentPanel(VideoDetailActivity activity, View v) {
        activity.mCommentAllRl.setVisibility(View.GONE);
    }

    /**
     * Wires the reply panel in the same way as the comment panel. Its paging also requires the
     * server total to be above the loaded count. Example: total 25 with 20 loaded requests more;
     * with 25 loaded it does not.
     */
    private void initReplyList() {
        mChildCommentAdapter = new ChildCommentAdapter();
        mChildCommentList.setAdapter(mChildCommentAdapter);
        mCommentChildRootLl.setOnTouchListener(ReplyPanelTouchListener.create());
        mCommentChildCloseRl.setOnClickListener(ReplyPanelCloseListener.create(this));

        mChildCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        (lastItem + 1) >= mChildCommentAdapter.getData().size() && (mChildResponseTotal > mChildCommentAdapter.getData().size())) {
                    getChildCommentInfo(mCommentChildCurrentPage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    static boolean consumeReplyPanelTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Besides hiding the panel, clears the open comment and its header, so sendAction goes back to
     * commenting on the visible item and the next reply event builds a fresh header.
     */
    static void closeReplyPanel(VideoDetailActivity activity, View v) {
        activity.mCommentChildRootLl.setVisibility(View.GONE);
        activity.mParentCommentResult = null;
        activity.header_ll.removeAllViews();
    }

    private void initEmo() {
        // The emoji popup is rooted at the input bar and types into mCommentEd. The shown and
        // dismiss listeners swap the toggle icon between keyboard and emoji, and the other
        // listeners only log.
        mEmojiPopup = EmojiPopup.Builder.fromRootView(mInputParentLl)
                .setOnSoftKeyboardCloseListener(EmojiKeyboardCloseListener.create(this))
                .setOnEmojiBackspaceClickListener(EmojiBackspaceLogListener.create())
                .setOnEmojiClickListener(EmojiClickLogListener.create())
                .setOnEmojiPopupShownListener(EmojiPopupShownListener.create(this))
                .setOnSoftKeyboardOpenListener(KeyboardOpenLogListener.create())
                .setOnEmojiPopupDismissListener(EmojiPopupDismissListener.create(this))
                .setOnSoftKeyboardCloseListener(KeyboardCloseLogListener.create())
                .setKeyboardAnimationStyle(com.vanniktech.emoji.R.style.emoji_slide_animation_style)
                .build(mCommentEd);

        mEmojiIv.setOnClickListener(EmojiToggleListener.create(this));
    }

    static void dismissEmojiPopup(VideoDetailActivity activity) {
        activity.mEmojiPopup.dismiss();
    }

    static void logEmojiBackspace(View ignore) {
        Log.d(TAG, "Clicked on Backspace");
    }

    static void logEmojiClick(EmojiImageView ignore, Emoji ignore2) {
        Log.d(TAG, "Clicked on emoji");
    }

    /**
     * Shown while the emoji popup is open: the icon now offers a switch back to the keyboard.
     */
    static void showKeyboardIcon(VideoDetailActivity activity) {
        activity.mEmojiIv.setImageResource(R.drawable.icon_keyboard);
    }

    static void logKeyboardOpen(int ignore) {
        Log.d(TAG, "Opened soft keyboard");
    }

    /**
     * Restores the emoji icon after the popup is dismissed.
     */
    static void showEmojiIcon(VideoDetailActivity activity) {
        activity.mEmojiIv.setImageResource(R.mipmap.icon_emoji);
    }

    static void logKeyboardClose() {
        Log.d(TAG, "Closed soft keyboard");
    }

    static void toggleEmojiPopup(VideoDetailActivity activity, View v) {
        activity.mEmojiPopup.toggle();
    }

    /**
     * Share outcome handler used by all four share helpers. A successful share reports the share
     * to the server and raises the local share count of mShareContentIO.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA plat) {
            HashMap<String, String> param = new HashMap<>();
            // mShareContentIO is set by getDetaiInfoShareAction before the share panel opens, so
            // it names the content that was shared.
            param.put("id", String.valueOf(mShareContentIO.getContentId()));
            NetWorkUtils.getInstance().getInterfaceService().addShareNum(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetWorkSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    //更新列表的分享数
                    int forwardNum = mShareContentIO.getForwardNum();
                    // Example: a forward count of 7 becomes 8 on the shared object. Only the first
                    // fully visible row is redrawn, which shows the new count when that row is the
                    // shared item.
                    mShareContentIO.setForwardNum(++forwardNum);
                    int visiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    mAdapter.notifyItemChanged(visiblePosition);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VideoDetailActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VideoDetailActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Reads the model from the intent and requests the page it names; the comment panel starts
     * open only when the model asks for it. The back button finishes the screen.
     */
    @Override
    protected void initData() {
        if (getIntent() != null) {
            mOpenVideoDetailModel = (OpenVideoDetailModel) getIntent().getSerializableExtra(DETAIL_INFO);
            getServiceInfo(mOpenVideoDetailModel.getPageData().getCurrentPage());
            mCommentAllRl.setVisibility(mOpenVideoDetailModel.isShowComment() ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.common_back).setOnClickListener(BackClickListener.create(this));
    }

    static void finishOnBack(VideoDetailActivity activity, View v) {
        activity.finish();
    }

    /**
     * Requests one page of content. The first call is always sent, and later calls only for pages
     * below mTotalPageCount. Responses are merged by comparing their currentPage with mNextPage:
     * equal is ignored, higher is appended, lower is prepended.
     */
    private void getServiceInfo(final int pageNum) {
        if (isFirstLoad || (pageNum < mTotalPageCount)) {
            SendContentBean sendContentBean = new SendContentBean();
            sendContentBean.setFormData(mOpenVideoDetailModel.getFormData());
            PagerDataIO pageData = mOpenVideoDetailModel.getPageData();
            // Writes the page into the model's own PagerDataIO before sending, so the model always
            // holds the page last requested.
            pageData.setCurrentPage(pageNum);
            sendContentBean.setPageData(pageData);
            String path = "api/discovery/shortContentList";
            // A non-empty API path in the model replaces the default list endpoint.
            if (!TextUtils.isEmpty(mOpenVideoDetailModel.getApiUrl())) {
                path = mOpenVideoDetailModel.getApiUrl();
            }
            NetWorkUtils.getInstance().getInterfaceService().contentList(path, sendContentBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<ContentListBean>() {

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Only after the first response, and 800 ms later, does the screen
                            // play the opening item, load its comments and look for a neighbouring
                            // page. The delayed post leaves the list time to lay out the item
                            // scrolled to, so the first fully visible position can be found.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                mVideoDetailRv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playAndStopVideo(mVideoDetailRv, mSnapHelper);
                                        getCommentInfo(0);
                                        checkNeedLoadInfo();
                                    }
                                }, 800);
                            }
                        }

                        @Override
                        public void onNext(ContentListBean contentListBean) {
                            List<ContentIO> list = contentListBean.getList();
                            // Refreshed on every response, so the paging bound follows the
                            // server's latest count.
                            mTotalPageCount = contentListBean.getPageCount();

                            if (mDatas == null || mDatas.size() == 0) {
                                // Example: a first request for page 0 that comes back with
                                // currentPage 1 sets both mStartPager and mEndPager to 0.
                                mStartPager = contentListBean.getCurrentPage() - 1;
                                mEndPager = contentListBean.getCurrentPage() - 1;

                                // Falls back to the first item when the opened content id is not
                                // on the page.
                                int currentIndx = 0;//设置显示第一个
                                for (int i = 0; i < list.size(); i++) {
                                    ContentIO contentIO = list.get(i);
                                    if (contentIO.getContentId() == mOpenVideoDetailModel.getContentId()) {
                                        currentIndx = i;
                                        break;
                                    }
                                }

                                mDatas.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                mVideoDetailRv.scrollToPosition(currentIndx);
                            } else {
                                // A repeat of the last accepted page is dropped without touching
                                // mNextPage. Example: with mNextPage 2, a second response for
                                // currentPage 2 adds nothing.
                                if (contentListBean.getCurrentPage() == mNextPage) {//已经加载过了
                                    return;
                                } else {//未加载过
                                    if (list != null && list.size() > 0) {
                                        // Example: with mNextPage 1, a response with currentPage 2
                                        // and 10 items is appended, mEndPager becomes 1 and
                                        // mNextPage becomes 2.
                                        if (contentListBean.getCurrentPage() > mNextPage) {//下拉
                                            mEndPager = contentListBean.getCurrentPage() - 1;//更新最大页码
                                            mAdapter.getDatas().addAll(list);
                                        } else {//上滑
                                            mStartPager = contentListBean.getCurrentPage() - 1;
                                            // Prepending moves every held item down by the batch
                                            // size. Example: first visible 0 and 10 new items
                                            // scrolls to 10, so the same item stays on screen.
                                            int currentIndx = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                                            mAdapter.getDatas().addAll(0, list);
                                            mAdapter.notifyDataSetChanged();
                                            mVideoDetailRv.scrollToPosition(list.size() + currentIndx);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page changes nothing, and mNextPage keeps its
                                        // old value.
                                        return;
                                    }
                                }
                            }
                            // mNextPage keeps the raw currentPage of the last accepted response.
                            mNextPage = contentListBean.getCurrentPage();
                        }
                    });
        }
    }

    @Override
    public void onMessageEvent(String data) {
        switch (data) {
            case EventBusConsts.CLOSE_VIDEO_DETAIL://收到页面关闭命令
                finish();
                break;
            case EventBusConsts.DETAIL_SHOW_COMMENT_LIST:
                if (mCommentAllRl.getVisibility() != View.VISIBLE) {
                    mCommentAllRl.setVisibility(View.VISIBLE);
                }
                break;
            case EventBusConsts.NOTIFY_RV:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.send_tv)
    public void sendAction() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
            TCLoginActivity.start(this);
        } else {
            String comment = mCommentEd.getText().toString();
            if (TextUtils.isEmpty(comment)) {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            } else {
                int visiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Reply mode needs both an open comment and a visible reply panel; otherwise the
                // text is posted as a comment on the first fully visible item.
                if (mParentCommentResult != null && mCommentChildRootLl.getVisibility() == View.VISIBLE) {
                    // 回复
                    HashMap<String, String> param = new HashMap<>();
                    param.put("comment", comment);
                    // The reply's content id comes from the open comment, not from the item now on
                    // screen.
                    param.put("contentId", String.valueOf(mParentCommentResult.getContentId()));
                    param.put("parentCommentId", String.valueOf(mParentCommentResult.getCommentId()));

                    NetWorkUtils.getInstance().getInterfaceService().CommentChildAdd(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    mCommentEd.clearFocus();
                                    mCommentEd.setText("");
                                    //移除软键盘
                                    try {
                                        InputMethodManager imm =
                                                (InputMethodManager) VideoDetailActivity.this.
                                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // The keyboard is toggled only when the input method
                                        // reports it is active. The whole step sits in a try
                                        // block, so a failure there does not stop the refresh
                                        // below.
                                        boolean isOpen = imm.isActive();
                                        if (isOpen)// 隐藏软键盘
                                        {
                                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // After a successful reply, both the reply list and the
                                    // comment list are reloaded from page 0, so the new reply
                                    // shows in both.
                                    getChildCommentInfo(0);
                                    getCommentInfo(0);
                                    Toast.makeText(VideoDetailActivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                } else if (visiblePosition != -1) {//评论
                    // Between pages, or before the list has loaded, no item is fully visible
                    // (-1) and the comment stays unsent in the box.
                    final ContentIO commented = mDatas.get(visiblePosition);
                    int contentId = commented.getContentId();
                    HashMap<String, String> param = new HashMap<>();
                    param.put("comment", comment);
                    param.put("contentId", String.valueOf(contentId));
                    NetWorkUtils.getInstance().getInterfaceService().CommentParentAdd(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    mCommentEd.clearFocus();
                                    mCommentEd.setText("");
                                    //移除软键盘
                                    try {
                                        InputMethodManager imm =
                                                (InputMethodManager) VideoDetailActivity.this.
                                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                        boolean isOpen = imm.isActive();
                                        if (isOpen)// 隐藏软键盘
                                        {
                                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The count is raised on the item captured when the comment
                                    // was sent, not on whatever is visible when the server
                                    // answers, even if an earlier page was put before it since.
                                    int commentNum = commented.getCommentNum();
                                    commented.setCommentNum(commentNum + 1);
                                    mAdapter.notifyDataSetChanged();
                                    // Comment page 0 is reloaded for whichever item is fully
                                    // visible when the answer arrives.
                                    getCommentInfo(0);
                                    Toast.makeText(VideoDetailActivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }
    }

    /**
     * Listener for phone-call state. onDestroy unregisters it through the TelephonyManager when it
     * is set.
     */
    private PhoneStateListener mPhoneListener = null;
    /**
     * True until the first list response completes. It lets getServiceInfo send its first request
     * before any page count is known, and triggers the delayed first playback.
     */
    private boolean isFirstLoad = true;

    /**
     * Mutes the player while a call rings or is active and unmutes it when the line goes idle. It
     * holds the player through a WeakReference, so it does not keep the player alive; once the
     * player is collected, each state change does nothing.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            TXVodPlayer player = mPlayer.get();
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_detail;
    }
}
