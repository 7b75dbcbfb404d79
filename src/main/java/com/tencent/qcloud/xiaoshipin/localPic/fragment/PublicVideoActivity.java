/*
 * Collects a caption, an optional topic, an optional location and the chosen video, then hands
 * them to a background service to publish and closes the screen. The topic and location pickers
 * started from initData answer with EventBus objects, and the two subscribers store them in fields
 * until the send click reads them. String events can clear those fields again. The send handler
 * also reads a match id and a music id from shared preferences, packs everything into a
 * ShortContentIO, starts PicIntentService and posts a start event. Leaving by the back icon goes
 * through a confirmation dialog.
 */
package com.tencent.qcloud.xiaoshipin.localPic.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.xiaoshipin.backService.PicIntentService;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.localPic.ChooseLocationActivity;
import com.tencent.qcloud.xiaoshipin.localPic.ChooseTopicActivity;
import com.tencent.qcloud.xiaoshipin.localPic.LocalVideoBean;
import com.tencent.qcloud.xiaoshipin.localPic.LocationBean;
import com.tencent.qcloud.xiaoshipin.localPic.PicBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ShortContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicInfoBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.TimeUtils;
import com.tencent.qcloud.xiaoshipin.videoupload.TXUGCPublish;
import com.wangtian.xyhqshortvideo.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicVideoActivity extends BaseActivity {

    /**
     * Intent extra key shared by start(Context, LocalVideoBean), which writes the video bean, and
     * initData, which reads it back.
     */
    private static String VIDEO_INFO = "VIDEO_INFO";
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.current_text_num_tv)
    TextView mCurrentTextNumTv;
    @BindView(R.id.topic_tv)
    TextView mTopicTv;
    @BindView(R.id.topic_ll)
    LinearLayout mTopicLl;
    @BindView(R.id.location_tv)
    TextView mLocationTv;
    @BindView(R.id.public_send_tv)
    TextView mPublicSendTv;
    @BindView(R.id.location_ll)
    LinearLayout mLocationLl;
    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.video_img)
    ImageView mVideoImg;
    @BindView(R.id.duration_tv)
    TextView mDurationTv;
    private ArrayList<PicBean> mPicBeans = new ArrayList<>();
    private TXUGCPublish mVideoPublish;
    /**
     * Filled by the topic subscriber, reset to null by CLEAR_TOPIC_CHECK, and read only in
     * sendPicAction; while null, the post carries no topic id.
     */
    private TopicInfoBean mTopicInfoBean;
    /**
     * Filled by the location subscriber and reset by CLEAR_LOCATION_CHECK; while null, no
     * latitude, longitude or position is sent.
     */
    private LocationBean mLocationBean;
    /**
     * Stays null when the screen was opened through start(Context), and is then passed to the
     * publish service as null.
     */
    private LocalVideoBean mLocalVideoBean;


    public static void start(Context context, LocalVideoBean localVideoBean) {
        Intent starter = new Intent(context, PublicVideoActivity.class);
        starter.putExtra(VIDEO_INFO, localVideoBean);
        // Starting an activity from a non-Activity context such as an application or service
        // context requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, PublicVideoActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * setCancelable(false) means the back key and outside touches cannot close the dialog. Only
     * the positive button finishes the activity; the negative button just closes the dialog and
     * keeps the draft.
     */
    private void back() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.setTitle(getString(R.string.tips))
                .setCancelable(false)
                .setMessage(R.string.confirm_cancel_edit_content)
                .setPositiveButton(R.string.btn_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PublicVideoActivity.this.finish();
                    }
                }).setNegativeButton(getString(R.string.wrong_click), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_public_video;
    }


    @Override
    protected void initView() {
        mCommonTitle.setText("发布");
        mCommonBack.setOnClickListener(view -> back());

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 100. Typing "hello" shows "5/100". This
                // only displays the count and does not limit the text.
                mCurrentTextNumTv.setText(mContentEt.getText().length() + "/100");
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            mLocalVideoBean = (LocalVideoBean) getIntent().getSerializableExtra(VIDEO_INFO);
            // start(Context) launches without video info
            if (mLocalVideoBean != null) {
                GlideUtils.loadNormalPic(this, mLocalVideoBean.getCoverPath(), mVideoImg);
                // Only elements 1 and 2 of the returned array are shown, joined with a colon, and
                // element 0 is dropped.
                String[] strings = TimeUtils.convertToTimeStr(mLocalVideoBean.getDuration());
                mDurationTv.setText(strings[1] + ":" + strings[2]);
            }
        }
        // Neither picker returns a result here. Their choices arrive later through the two
        // @Subscribe methods below.
        mTopicLl.setOnClickListener(view -> ChooseTopicActivity.start(this));
        mLocationLl.setOnClickListener(view -> ChooseLocationActivity.start(this));
    }


    /**
     * Runs on the main thread (ThreadMode.MAIN), so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicSelect(TopicInfoBean topicInfoBean) {
        mTopicInfoBean = topicInfoBean;
        mTopicTv.setText(mTopicInfoBean.getTopicName());
    }

    /**
     * EventBus chooses the handler by parameter type, so this overload gets LocationBean events
     * even though it has the same name as the topic handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicSelect(LocationBean locationBean) {
        mLocationBean = locationBean;
        mLocationTv.setText(mLocationBean.getName());
    }

    @OnClick(R.id.public_send_tv)
    public void sendPicAction() {
        String contentText = mContentEt.getText().toString();
        // An empty caption blocks publishing. Topic, location, match id and music id are all
        // optional.
        if (TextUtils.isEmpty(contentText)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            ShortContentIO shortContentIO = new ShortContentIO();
            // The match id is stored as a string. Empty or "0" means none: "12" sets match id 12,
            // while "" and "0" leave it unset.
            String matchID = SharedPreUtils.getInstance().getString(Consts.SAVE_ACTIVITY_ID,"");
            if(!TextUtils.isEmpty(matchID)) {//赛事id
                int matchId = Integer.parseInt(matchID);
                if(matchId != 0){
                    shortContentIO.setMatchId(matchId);
                }
            }
            shortContentIO.setContent(mContentEt.getText().toString());
            if (mTopicInfoBean != null) {
                shortContentIO.setTopicId(mTopicInfoBean.getTopicId());
            }
            if (mLocationBean != null) {
                shortContentIO.setLatitude(String.valueOf(mLocationBean.getLatitude()));
                shortContentIO.setLongitude(String.valueOf(mLocationBean.getLongitude()));
                shortContentIO.setPosition(mLocationBean.getName());
            }
            String musicId = SharedPreUtils.getInstance().getString(Consts.SAVE_MUSIC_ID,"");
            if (!TextUtils.isEmpty(musicId)) {
                shortContentIO.setMusicId(musicId);
            }
            // Publishing continues in the service. The activity posts PUBLISH_VIDEO_PIC_START and
            // finishes right away, without waiting for the upload.
            PicIntentService.startPublishVideo(this,mLocalVideoBean,shortContentIO);
            EventBus.getDefault().post(EventBusConsts.PUBLISH_VIDEO_PIC_START);
            finish();
        }

    }

    /**
     * Clearing a choice resets both the field and the label to its default text, so a later send
     * omits that value.
     */
    @Override
    public void onMessageEvent(String event) {
        switch (event) {
            case EventBusConsts.CLEAR_TOPIC_CHECK:
                mTopicInfoBean = null;
                mTopicTv.setText("添加话题");
                break;
            case EventBusConsts.CLEAR_LOCATION_CHECK:
                mLocationBean = null;
                mLocationTv.setText("不显示我的位置");
                break;
            default:
                break;
        }
    }
}
