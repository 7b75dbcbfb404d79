/*
 * Publish screen for a text-and-picture post. initData turns the pictures passed to start into
 * grid beans plus a trailing add slot, and tapping that slot opens the Boxing picker.
 * onActivityResult merges the new picks into the grid, and EventBus handlers bring in the chosen
 * topic and location, picture deletions and clear events. sendPicAction packs the text, a saved
 * match id, topic, location and picture files into a ShortContentIO, hands them to
 * PicIntentService, posts a start event and closes the screen. mPicBeans and the adapter's data
 * list are the picture list that these steps read and rebuild.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.tencent.qcloud.xiaoshipin.backService.PicIntentService;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.localPic.adapter.PicAddGLAdapter;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ShortContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicInfoBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.wangtian.xyhqshortvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicPicActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;

    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.current_text_num_tv)
    TextView mCurrentTextNumTv;
    @BindView(R.id.image_gl)
    ArchyGridView mImageGl;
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

    /**
     * Picture beans in grid order; a placeholder bean is kept last whenever fewer than nine
     * pictures are listed.
     */
    private ArrayList<PicBean> mPicBeans = new ArrayList<>();
    private PicAddGLAdapter mPicAddGLAdapter;
    /**
     * Request code that tags the picker launch so onActivityResult can recognise its result.
     */
    private int openPicCheck = 10000;
    /**
     * Stays null until a topic event arrives or after a clear event; while null, no topic id is
     * sent.
     */
    private TopicInfoBean mTopicInfoBean;
    private LocationBean mLocationBean;

    /**
     * Extra key shared by start, which writes the picture list, and initData, which reads it.
     */
    private static String PIC_INFO = "PIC_INFO";

    public static void start(Context context, ArrayList<BaseMedia> picList) {
        Intent intent = new Intent(context, PublicPicActivity.class);
        intent.putParcelableArrayListExtra(PIC_INFO, picList);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        mCommonTitle.setText("发布");
        mCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter after each edit; for example, 12 typed characters show as
                // 12/100.
                mCurrentTextNumTv.setText(mContentEt.getText().length() + "/100");
            }
        });


    }

    @Override
    protected void initData() {

        // Without a picture list in the intent, no adapter is created and the grid gets no click
        // listener.
        if (getIntent() != null && getIntent().getParcelableArrayListExtra(PIC_INFO) != null) {
            ArrayList<BaseMedia> intentList = getIntent().getParcelableArrayListExtra(PIC_INFO);
            mPicBeans.clear();
            for (BaseMedia media : intentList) {
                PicBean picBean = new PicBean();
                picBean.setBaseMedia(media);
                mPicBeans.add(picBean);
            }
            // Counts pictures only, before any placeholder is added: 8 pictures give 9 cells with
            // the add slot, while 9 pictures give no add slot.
            if (mPicBeans.size() < 9) {
                PicBean picBean = new PicBean();
                picBean.setEmpty(true);
                mPicBeans.add(picBean);
            }
            mPicAddGLAdapter = new PicAddGLAdapter();
            mPicAddGLAdapter.setData(mPicBeans);
            mImageGl.setAdapter(mPicAddGLAdapter);
            mImageGl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the placeholder opens the picker; taps on real pictures do nothing
                    // here.
                    if (mPicAddGLAdapter.getItem(position).isEmpty()){
                        // The count includes the placeholder, so the limit is the number of free
                        // slots. For example, 3 pictures plus the slot give a count of 4, so 9 - 4
                        // + 1 = 6 more pictures can be picked.
                        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(9 - mPicAddGLAdapter.getCount() + 1);
                        Boxing.of(boxingConfig).withIntent(PublicPicActivity.this, BoxingActivity.class).start(PublicPicActivity.this, openPicCheck);
                    }
                }
            });
        }


        mTopicLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTopicActivity.start(PublicPicActivity.this);
            }
        });

        mLocationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseLocationActivity.start(PublicPicActivity.this);
            }
        });
    }

    @Override
    protected int getContentView() {
        // Keeps the keyboard hidden when the screen opens, and pans the window so a focused field
        // stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.activity_public_pic;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a non-null, non-empty result changes the list, so a pick
        // that returns nothing leaves the grid as it is.
        if (requestCode == openPicCheck) {
            ArrayList<BaseMedia> result = Boxing.getResult(data);
            if (result != null && result.size() > 0) {
                ArrayList<PicBean> picBeans = new ArrayList<>();
                // Rebuilds the list with the kept pictures first and the placeholder dropped. The
                // new picks follow, and then a fresh placeholder, so the add slot always ends up
                // last.
                for (PicBean picBean : mPicAddGLAdapter.getData()) {
                    if (!picBean.isEmpty()) {
                        picBeans.add(picBean);
                    }
                }
                for (BaseMedia media : result) {
                    PicBean picBean = new PicBean();
                    picBean.setBaseMedia(media);
                    picBeans.add(picBean);
                }
                if (picBeans.size() < 9) {
                    PicBean picBean = new PicBean();
                    picBean.setEmpty(true);
                    picBeans.add(picBean);
                }
                // Refills mPicBeans in place so the same list object remains the one the adapter
                // holds.
                mPicBeans.clear();
                mPicBeans.addAll(picBeans);
                mPicAddGLAdapter.setData(mPicBeans);
            }
        }
    }

    /**
     * EventBus routes events by parameter type, so this handler and the same-named one below each
     * receive only their own bean. Both run on the main thread because they update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicSelect(TopicInfoBean topicInfoBean) {
        mTopicInfoBean = topicInfoBean;
        mTopicTv.setText(mTopicInfoBean.getTopicName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicSelect(LocationBean locationBean) {
        mLocationBean = locationBean;
        mLocationTv.setText(mLocationBean.getName());
    }


    /**
     * The dialog cannot be cancelled by tapping outside it, so the user must choose: the positive
     * button closes the screen, and the negative one only dismisses the dialog.
     */
    private void back() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = dialogBuilder.setTitle(getString(R.string.tips))
                .setCancelable(false)
                .setMessage(R.string.confirm_cancel_edit_content)
                .setPositiveButton(R.string.btn_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.wrong_click), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    @OnClick(R.id.public_send_tv)
    public void sendPicAction() {
        String contentText = mContentEt.getText().toString();
        // Text is required; a post that has only pictures is refused with a toast.
        if (TextUtils.isEmpty(contentText)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            ShortContentIO shortContentIO = new ShortContentIO();

            // A match id is set only when the saved value is non-empty and not zero; otherwise the
            // field is left unset on the request.
            String matchID = SharedPreUtils.getInstance().getString(Consts.SAVE_ACTIVITY_ID, "");
            if (!TextUtils.isEmpty(matchID)) {
                int matchId = Integer.parseInt(matchID);
                if (matchId != 0) {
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
            // The placeholder has no media, so it is skipped. Without a picture list in the
            // intent there is no adapter, and the still empty mPicBeans gives no file.
            ArrayList<File> files = new ArrayList<>();
            for (PicBean picBean : mPicAddGLAdapter != null ? mPicAddGLAdapter.getData() : mPicBeans) {
                if (!picBean.isEmpty()) {
                    files.add(new File(picBean.getBaseMedia().getPath()));
                }
            }

            // The upload is left to the service. The screen then posts the start event and
            // finishes at once, without waiting for the upload.
            PicIntentService.startPublishPics(this, files, shortContentIO);


            EventBus.getDefault().post(EventBusConsts.PUBLISH_VIDEO_PIC_START);

            finish();


        }

    }

    /**
     * Placeholder beans are ignored. PicBean does not override equals, so remove only succeeds
     * when the event carries the same instance that the adapter holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePic(PicBean picBean) {
        if (!picBean.isEmpty()) {
            List<PicBean> data = mPicAddGLAdapter.getData();
            data.remove(picBean);
            // The list held at most nine items before the removal, so after it this rebuild runs
            // each time: real pictures are kept and one placeholder is appended. For example, 9
            // pictures minus 1 gives 8 pictures plus the add slot.
            if (data.size() < 9) {
                ArrayList<PicBean> picBeans = new ArrayList<>();
                for (PicBean picBean1 : data) {
                    if (!picBean1.isEmpty()) {
                        picBeans.add(picBean1);
                    }
                }
                PicBean emptyPicBean = new PicBean();
                emptyPicBean.setEmpty(true);
                picBeans.add(emptyPicBean);
                mPicAddGLAdapter.setData(picBeans);
            }
            mPicAddGLAdapter.notifyDataSetChanged();
        }
    }



    /**
     * 重写来自BaseActivity的方法，用于处理收到的EventBus事件
     * @param event
     */
    @Override
    public void onMessageEvent(String event){
        // Clearing a topic or location drops the stored bean, so sendPicAction leaves that data
        // out, and restores the default label; any other string is ignored here.
        switch (event) {
            case EventBusConsts.CLEAR_TOPIC_CHECK:
                mTopicInfoBean = null;
                mTopicTv.setText("添加话题");
                break;
            case EventBusConsts.CLEAR_LOCATION_CHECK:
                mLocationBean = null;
                mLocationTv.setText("不显示我的位置");
                break;
        }
    }
}
