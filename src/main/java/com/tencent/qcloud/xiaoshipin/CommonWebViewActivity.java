/*
 * Shows a web page in a DSBridge WebView and serves the native actions that page asks for: image
 * picking and upload, sharing, phone calls, opening a video detail screen and Alipay payment.
 * Requests arrive as EventBus events, either typed beans received by the @Subscribe methods or
 * string constants received by onMessageEvent. Some of them, such as image picking, the publish
 * dialog and video detail, run only while isFront is true, so a paused instance ignores them.
 * Replies go back to the page mainly in two ways: completing the pending JS call held by mJsApi
 * with a JSON JSBaseModel, or calling named page handlers through callHandler. The payment flow
 * runs the blocking pay call on a worker thread, returns through mHandler to the main thread, then
 * re-posts a string event that payResponse turns into the page's reply.
 */
package com.tencent.qcloud.xiaoshipin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.base.BaseDialogFragment;
import com.tencent.qcloud.xiaoshipin.js.JsApi;
import com.tencent.qcloud.xiaoshipin.js.jsBean.AliPayInfo;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSBaseModel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSFilesUpdate;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSOpenTel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSPayModel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSShareInfo;
import com.tencent.qcloud.xiaoshipin.js.jsBean.OpenVideoDetailModel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.PayResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.FileUpdateVoModel;
import com.tencent.qcloud.xiaoshipin.publishModel.dialog.PublishDialog;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.tencent.qcloud.xiaoshipin.videoDetail.SoftKeyBoardListener;
import com.tencent.qcloud.xiaoshipin.videoDetail.VideoDetailActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vanniktech.emoji.EmojiEditText;
import com.wangtian.xyhqshortvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

/**
 * Activity whose layout holds the web view, a title bar, a share panel and a comment input bar;
 * the layout hook, the init hooks, image compression, upload and the loading dialog come from
 * BaseActivity.
 */
public class CommonWebViewActivity extends BaseActivity {


    @BindView(R.id.common_webView)
    DWebView mCommonWebView;
    /**
     * Overlay shown while the soft keyboard is up and hidden when it closes; the keyboard listener
     * in initData drives it.
     */
    @BindView(R.id.cover_view)
    View mCoverView;

    /**
     * The title-bar back arrow reuses onBackPressed, so it walks back through web history before
     * leaving the screen.
     */
    @OnClick(R.id.common_webView_back)
    public void CommonWebViewBackAction(){
        onBackPressed();
    }


    /**
     * Web history is used up first; only when the WebView cannot go back does the activity itself
     * close. Example at the task root: firstTime starts at 0, so the first press always has a gap
     * over 2000 ms, shows the toast and stores its time, say T; a press at T+1500 exits, while one
     * at T+2500 only shows the toast again and resets the stored time.
     */
    @Override
    public void onBackPressed() {
        if (mCommonWebView.canGoBack()) {
            mCommonWebView.goBack();
        } else {
            boolean taskRoot = isTaskRoot();
            Log.d("CommonWebViewActivity","taskRoot:"+taskRoot);
            // The double-press guard applies only when this activity is the root of its task,
            // where closing it empties the task; when another activity lies below, one press
            // finishes right away.
            if(taskRoot){
                if (System.currentTimeMillis() - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    firstTime = System.currentTimeMillis();
                } else {
                    super.onBackPressed();
                }
            }else{
                super.onBackPressed();
            }
        }
    }

    /**
     * Time of the last back press that showed the exit toast; the initial 0 makes the first press
     * always show it.
     */
    private long firstTime = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_common_web_view;
    }


    @Override
    protected void initView() {
        // JsApi is built with this activity and registered without a namespace so page calls reach
        // it; it also holds the pending JS call that successImgUpdate, failImgUpdate and
        // payResponse complete.
        mJsApi = new JsApi(this);
        mCommonWebView.addJavascriptObject(mJsApi, null);
        // Lets page media start without a user tap; this setting exists only from API 17, hence
        // the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mCommonWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        mLine2Ll.setVisibility(View.GONE);

        mCommonWebViewTitleLayout = findViewById(R.id.common_webView_title_layout_rl);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            mCommonWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //自己处理url跳转
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // The title bar takes the page title after each load; an empty title leaves
                    // the previous text in place.
                    String title = webView.getTitle();
                    if(!TextUtils.isEmpty(title)){
                        mCommonWebViewTitle.setText(title);
                    }
                }
            });
            WebView.setWebContentsDebuggingEnabled(true);
            // The start URL comes from the LOAD_URL extra that start() puts on the intent.
            mCurrentUrl = getIntent().getStringExtra(LOAD_URL);
            Log.d("CommonWebViewActivity",mCurrentUrl);
            mCommonWebView.loadUrl(mCurrentUrl);
        }

        // Toggling mCoverView with the keyboard lays an overlay over the page while the user
        // types.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mCoverView.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mCoverView.setVisibility(View.GONE);
            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast; nothing is sent to the page.
                String s = mCommentEd.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(CommonWebViewActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The text goes into the InputInfoBean's data object, is serialized with Gson
                    // and passed as the single argument of the page's submitInput handler; the
                    // field is then cleared for the next comment.
                    InputInfoBean inputInfoBean = new InputInfoBean();
                    InputInfoBean.InputInnerClass data = inputInfoBean.getData();
                    data.setText(s);
                    Gson gson = new Gson();
                    String json = gson.toJson(inputInfoBean);
                    mCommonWebView.callHandler("submitInput",new Object[]{json});
                    mCommentEd.setText("");
                }
            }
        });
    }

    @Override
    public void reloadWebView(){
        mCommonWebView.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: blank the page and drop its history, detach the view from its parent,
        // then destroy it; nulling the field lets the null checks in onMessageEvent skip the
        // WebView afterward.
        if (mCommonWebView != null) {
            mCommonWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mCommonWebView.clearHistory();

            ((ViewGroup) mCommonWebView.getParent()).removeView(mCommonWebView);
            mCommonWebView.removeAllViews();
            mCommonWebView.destroy();
            mCommonWebView = null;
        }
    }

    public RelativeLayout mCommonWebViewTitleLayout;

    /**
     * Opens this screen on url; a context that is not an Activity has no task to launch into, so
     * FLAG_ACTIVITY_NEW_TASK is added in that case.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(LOAD_URL, url);
        context.startActivity(intent);
    }

    private String mCurrentUrl;
    public static final String LOAD_URL = "LOAD_URL";
    public static final String SHOW_EDIT = "showEditText";

    private static String SHOW_TITLE = "SHOW_TITLE";

    /**
     * Opens the publish dialog once read and write storage access is held; from API 23 the
     * permissions are asked for at run time and a denial only shows a toast, while older versions
     * open the dialog directly.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (PermissionsUtil.hasPermission(this, perms)) {
                openPublicDialog();
            } else {
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        openPublicDialog();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        Toast.makeText(CommonWebViewActivity.this, "拒绝该权限影响app使用", Toast.LENGTH_SHORT).show();
                    }
                }, perms);
            }
        } else {
            openPublicDialog();
        }
    }

    /**
     * The dismiss listener is attached after show(); on dismiss it sets the navigation bar back to
     * black, a call available only from API 21.
     */
    private void openPublicDialog() {
        PublishDialog publishDialog = new PublishDialog();
        publishDialog.show(getSupportFragmentManager());
        publishDialog.setOnDisMissListener(new BaseDialogFragment.OnDisMissListener() {
            @Override
            public void onDisMiss(DialogInterface dialog) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(Color.parseColor("#000000"));
                }
            }
        });
    }

    /**
     * Handles string events; unknown strings fall to default and are ignored. Only the
     * publish-dialog case checks isFront, so the other cases act whether or not this screen is in
     * front.
     */
    @Override
    public void onMessageEvent(String ev) {
        switch (ev) {
            case EventBusConsts.OPEN_PULISH_DIALOGE:
                // Only the screen in front opens the dialog, so paused instances further back in
                // the stack do nothing.
                if(isFront) {
                    requestStoragePermission();
                }
                return;

             case EventBusConsts.LOGIN_SUCCESSFUL:
                reloadWebView();
                 return;

             case EventBusConsts.JUMP_TO_SET_DATA:
                 Log.d("CommonWebViewActivity",
                         "UserInfoUtil.getInstance().getUserVoModel():"+ UserInfoUtil.getInstance().getUserVoModel().getMobile());
                 // Sends the page to its set-data route with isRegister=1, replacing the current
                 // page.
                 mCommonWebView.loadUrl(Consts.mWebUrl + "/set-data?isRegister=1");

             return;

            // Upload start and success reach the page's progressAction handler as JSON,
            // {"code":"0"} for start and {"code":"1"} for success; success also calls
            // refreshVideoList with no arguments.
            case EventBusConsts.PUBLISH_VIDEO_PIC_START:
                HashMap<String, String> parem1 = new HashMap<>();
                parem1.put("code","0");
                Gson gson = new Gson();
                String s1 = gson.toJson(parem1);
                Log.e("PicIntentService","图片发送Start===="+s1);
                mCommonWebView.callHandler("progressAction",new Object[]{s1});
                break;
            case EventBusConsts.PUBLISH_VIDEO_PIC_SUCCESS:
                HashMap<String, String> parem = new HashMap<>();
                parem.put("code","1");
                Gson gson1 = new Gson();
                String s = gson1.toJson(parem);
                Log.e("PicIntentService","图片发送End===="+s);
                mCommonWebView.callHandler("progressAction",new Object[]{s});
                mCommonWebView.callHandler("refreshVideoList",new Object[]{});
                break;
            // Payment outcomes posted by mHandler come back here and map to result codes 0 for
            // success, 1 for failure and 2 for cancel, which payResponse sends to the page.
            case EventBusConsts.PAY_SUCCESS:
                payResponse(0);
                return;
            case EventBusConsts.PAY_FAIL:
                payResponse(1);
                return;
            case EventBusConsts.PAY_CANCEL:
                payResponse(2);
                return;

            // Shows or hides the bottom comment bar when asked.
            case EventBusConsts.COMMON_SHOW_EDITTEXT:
                mInputParentLl.setVisibility(View.VISIBLE);
                return;
            case EventBusConsts.COMMON_HIDE_EDITTEXT:
                mInputParentLl.setVisibility(View.GONE);
                return;
            case EventBusConsts.FRESH_FORK_NUM:

                // This case and the two below check mCommonWebView for null, since onDestroy
                // clears it.
                if (mCommonWebView != null) {
                    mCommonWebView.callHandler("freshForkNum",new Object[0]);
                }
                return;
            case EventBusConsts.HOME_CLEAR:
                mCommonWebView.loadUrl(Consts.mWebUrl + "/");
                return;
            case EventBusConsts.REFRESH_MESSAGE:
                if (mCommonWebView != null) {
                    mCommonWebView.callHandler("freshMsgRed",new Object[0]);
                }
                return;
            case EventBusConsts.PUBLISH_VIDEO_PIC_FAIL:
                if (mCommonWebView != null) {
                    Log.e("PicIntentService","图片发送Fail");
                    mCommonWebView.callHandler("stopProcess",new Object[0]);
                }
                return;
             default:
                return;

        }

    }

    /**
     * Request code for the multi-image picker; onActivityResult handles it without checking
     * resultCode.
     */
    private int openPicCheck = 10000;
    private String mPath;

    /**
     * Image pick request from the page, acted on only while in front. A header request opens a
     * single-image picker that crops into a new PNG in the Boxing cache folder and uses
     * REQUEST_CODE; any other request opens a multi-image picker limited to picNum images and uses
     * openPicCheck.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadFile(JSFilesUpdate jsFilesUpdate) {
        if(isFront) {
            if (jsFilesUpdate.isHeader()) {
                final String cachePath = BoxingFileHelper.getCacheDir(this);
                // Without a cache folder there is nowhere to write the crop, so the user sees
                // Boxing's storage message and no picker opens.
                if (TextUtils.isEmpty(cachePath)) {
                    Toast.makeText(getApplicationContext(), com.bilibili.boxing_impl.R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    return;
                }

                final Uri destUri = new Uri.Builder()
                        .scheme("file")
                        .appendPath(cachePath)
                        .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                        .build();

                BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                        .withCropOption(new BoxingCropOption(destUri))
                        .withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
                Boxing.of(singleCropImgConfig).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE);
            } else {
                int picNum = jsFilesUpdate.getPicNum();
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(picNum);
                Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, openPicCheck);
            }
        }
    }


    /**
     * Request code for the single-image crop picker; its result reaches the RESULT_OK branch of
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 1024;

    /**
     * Both picker paths end in upload() with one File per picked item. The multi-pick branch
     * returns only when the result list is null or empty; every other request code, REQUEST_CODE
     * included, is handled only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == openPicCheck) {
            ArrayList<BaseMedia> result = Boxing.getResult(data);
            if (result == null || result.size() <= 0) {
                return;
            } else {
                ArrayList<File> files = new ArrayList<>();
                for (BaseMedia media : result) {
                    File file = new File(media.getPath());
                    files.add(file);
                }
                upload(files);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            ArrayList<BaseMedia> result = Boxing.getResult(data);
            if (result == null || result.size() <= 0) {
                return;
            } else {
                ArrayList<File> files = new ArrayList<>();
                for (BaseMedia media : result) {
                    File file = new File(media.getPath());
                    files.add(file);
                }
                upload(files);
            }
        }
    }

    /**
     * Compresses the files with the inherited compressFiles, showing the loading dialog when it
     * starts; compressed files go on to uploadImgs, and a compression error closes the dialog and
     * reports failure to the page through failImgUpdate.
     */
    public void upload(ArrayList<File> files) {
        compressFiles(files, new OnMultiCompressListener() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(List<File> fileList) {
                uploadImgs(fileList);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                failImgUpdate();
            }
        });
    }

    /**
     * Completes the page's pending JS call with the uploaded file list as the data of a
     * JSBaseModel; nothing is sent when JsApi has no pending handler.
     */
    @Override
    protected void successImgUpdate(FileUpdateVoModel serviceFileList) {

        if (mJsApi != null) {
            if (mJsApi.getJSHandler() != null) {
                JSBaseModel<FileUpdateVoModel> fileUpdateVoModelJSBaseModel = new JSBaseModel<>();
                fileUpdateVoModelJSBaseModel.setData(serviceFileList);
                mJsApi.getJSHandler().complete(new GsonBuilder().create().toJson(fileUpdateVoModelJSBaseModel));
            }
        }

    }

    /**
     * Failure reply: code 1 with an empty object as data, so data serializes as {} instead of
     * being left out of the JSON.
     */
    @Override
    protected void failImgUpdate() {
        if (mJsApi != null) {
            if (mJsApi.getJSHandler() != null) {
                JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
                objectJSBaseModel.setCode(1);
                objectJSBaseModel.setData(new Object());
                mJsApi.getJSHandler().complete(new GsonBuilder().create().toJson(objectJSBaseModel));
            }
        }
    }

    /**
     * Bridge object registered in initView; its getJSHandler() is the pending JS call that upload
     * and payment replies complete.
     */
    private JsApi mJsApi;
    @BindView(R.id.share_parent_ll)
    RelativeLayout mShareParentLl;
    @BindView(R.id.share_qq)
    LinearLayout mShareQq;
    @BindView(R.id.share_weibo)
    LinearLayout mShareWeibo;
    @BindView(R.id.share_friend)
    LinearLayout mShareFriend;
    @BindView(R.id.share_wx)
    LinearLayout mShareWx;
    @BindView(R.id.share_cancel)
    TextView mShareCancel;

    /**
     * Share callback: errors and cancellations each show a toast, with the error message appended
     * on failure.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.WEIXIN) {

            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {

            } else if (platform == SHARE_MEDIA.WEIXIN_FAVORITE) {

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommonWebViewActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommonWebViewActivity.this, "取消分享", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Share request from the page; storage access is obtained first on API 23 and later, then the
     * share panel is filled in and shown. Unlike image picking, this is not gated by isFront.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareInfo(JSShareInfo jsShareInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (PermissionsUtil.hasPermission(this, perms)) {
                setShareInfo(jsShareInfo);
            } else {
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        setShareInfo(jsShareInfo);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        Toast.makeText(CommonWebViewActivity.this, "拒绝该权限影响app使用", Toast.LENGTH_SHORT).show();
                    }
                }, perms);
            }
        } else {
            setShareInfo(jsShareInfo);
        }


    }

    public void setShareInfo(JSShareInfo jsShareInfo) {
        mShareParentLl.setVisibility(View.VISIBLE);
        // Consuming every touch keeps taps on the panel background from reaching the page
        // underneath.
        mShareParentLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The link card uses the launcher icon as thumbnail together with the page-supplied url,
        // title and text.
        final UMImage umImage = new UMImage(this, R.mipmap.ic_launcher);
        final UMWeb web = new UMWeb(jsShareInfo.getUrl());
        web.setTitle(jsShareInfo.getTitle());//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(jsShareInfo.getText());//描述
        // Each call replaces the button listeners, so the buttons always send the most recent
        // JSShareInfo; each button shares the same card to a different SHARE_MEDIA platform with
        // mUMShareListener as callback.
        mShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(mUMShareListener).share();
            }
        });

        mShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(mUMShareListener).share();
            }
        });

        mShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(mUMShareListener).share();
            }
        });

        mShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CommonWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(mUMShareListener).share();
            }
        });

        // Only this button hides the panel; the share buttons leave it open.
        mShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareParentLl.setVisibility(View.GONE);
            }
        });
    }

    @BindView(R.id.common_webView_title)
    TextView mCommonWebViewTitle;
    @BindView(R.id.common_webView_back)
    ImageView mCommonWebViewBack;
    @BindView(R.id.line_2_ll)
    LinearLayout mLine2Ll;
    @BindView(R.id.down_pic_video)
    LinearLayout mDownPicVideo;
    @BindView(R.id.down_music)
    LinearLayout mDownMusic;
    @BindView(R.id.input_parent_ll)
    LinearLayout mInputParentLl;
    @BindView(R.id.comment_ed)
    EmojiEditText mCommentEd;
    @BindView(R.id.send_tv)
    TextView mSendTv;


    /**
     * True between onResume and onPause; event handlers read it so only the visible instance acts
     * on certain page requests.
     */
    private boolean isFront = false;

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Phone call request from the page; CALL_PHONE is asked for at run time on API 23 and later,
     * and a denial only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void telAction(final JSOpenTel jsOpenTel){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (PermissionsUtil.hasPermission(this, perms)) {
                callPhone(jsOpenTel);
            } else {
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        callPhone(jsOpenTel);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        Toast.makeText(CommonWebViewActivity.this, "拒绝该权限影响app使用", Toast.LENGTH_SHORT).show();
                    }
                }, perms);
            }
        } else {
            callPhone(jsOpenTel);
        }


    }


    /**
     * Dials at once through ACTION_CALL; for example telNo "123" gives tel:123. The permission is
     * checked again here, so when it is not held nothing happens.
     */
    public void callPhone(JSOpenTel jsOpenTel){
        Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+jsOpenTel.getTelNo()));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

            startActivity(intentPhone);
        }
    }

    /**
     * Opens the video detail screen for the given model, only while in front and once storage
     * access is held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openVideoDetail(final OpenVideoDetailModel openVideoDetailModel){
        if(isFront) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (PermissionsUtil.hasPermission(this, perms)) {
                    VideoDetailActivity.start(this, openVideoDetailModel);
                } else {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            VideoDetailActivity.start(CommonWebViewActivity.this, openVideoDetailModel);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            Toast.makeText(CommonWebViewActivity.this, "拒绝该权限影响app使用", Toast.LENGTH_SHORT).show();
                        }
                    }, perms);
                }
            } else {
                VideoDetailActivity.start(this, openVideoDetailModel);
            }
        }
    }


    /**
     * Message.what used by the pay thread to hand its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread during field setup, so handleMessage runs there and can show
     * toasts. It parses the raw pay result and posts a string event for onMessageEvent: status
     * 9000 posts PAY_SUCCESS, 6001 posts PAY_CANCEL, and 8000 and every other status post
     * PAY_FAIL, each with its own toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CommonWebViewActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(EventBusConsts.PAY_SUCCESS);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(CommonWebViewActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(EventBusConsts.PAY_FAIL);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(CommonWebViewActivity.this, "支付取消",
                                    Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(EventBusConsts.PAY_CANCEL);
                        } else {
                            Toast.makeText(CommonWebViewActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(EventBusConsts.PAY_FAIL);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Replies to the page's pending JS call with a JSPayModel carrying the code; for example a
     * 6001 status becomes PAY_CANCEL and then resultCode 2. Nothing is sent when JsApi has no
     * pending handler.
     */
    private void payResponse(int responeCode) {
        if (mJsApi != null) {
            if (mJsApi.getJSHandler() != null) {
                JSBaseModel<JSPayModel> jsPayModelJSBaseModel = new JSBaseModel<>();
                JSPayModel jsPayModel = new JSPayModel();
                jsPayModel.setResultCode(responeCode);
                jsPayModelJSBaseModel.setData(jsPayModel);
                mJsApi.getJSHandler().complete(new GsonBuilder().create().toJson(jsPayModelJSBaseModel));
            }
        }
    }



    /**
     * Payment request from the page; its pay string is handed straight to ALiPay, with no isFront
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AliPayInfo aliPayInfo) {
        ALiPay(aliPayInfo.getPayInfo());
    }


    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread; its result
     * string travels in an SDK_PAY_FLAG Message to mHandler on the main thread.
     */
    public void ALiPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CommonWebViewActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
