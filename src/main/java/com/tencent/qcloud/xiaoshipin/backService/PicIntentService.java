/*
 * Publishes short content in the background: one local video or a list of image files, together
 * with a ShortContentIO, ending in a content-add request. A start method stores the application
 * context in sContext and queues an intent, and onHandleIntent picks a branch by its action. The
 * video branch fetches an upload signature, publishes the video and cover through TXUGCPublish,
 * then adds a media entry of type 2. The picture branch compresses the files, uploads them in one
 * multipart request and adds a type 1 entry per returned file. Both branches end in
 * sendContentAdd; each failure callback posts PUBLISH_VIDEO_PIC_FAIL on EventBus, and a successful
 * add posts PUBLISH_VIDEO_PIC_SUCCESS.
 */
package com.tencent.qcloud.xiaoshipin.backService;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.qcloud.xiaoshipin.localPic.LocalVideoBean;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentMediaIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.FileUpdateVoModel;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ShortContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TencentSignatureBean;
import com.tencent.qcloud.xiaoshipin.utils.CompressFileUtils;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.videoupload.TXUGCPublish;
import com.tencent.qcloud.xiaoshipin.videoupload.TXUGCPublishTypeDef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.OnMultiCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * IntentService that runs each queued publish request on its worker thread, though the network and
 * compression steps it starts finish later in callbacks.
 */
public class PicIntentService extends IntentService {

    /**
     * The action string alone decides which branch onHandleIntent takes; an intent with any other
     * action is dropped.
     */
    private static final String ACTION_PUBLISH_VIDEO = "com.tencent.qcloud.xiaoshipin.backService.action.PUBLISH_VIDEO";
    private static final String ACTION_PUBLISH_PICS = "com.tencent.qcloud.xiaoshipin.backService.action.PUBLISH_PICS";
    /**
     * Shared key whose value type depends on the action: a LocalVideoBean for video, an ArrayList
     * of File for pictures, so the cast in onHandleIntent must match the action.
     */
    private static final String EXTRA_MEDIA = "com.tencent.qcloud.xiaoshipin.backService.extra.MEDIA";
    private static final String EXTRA_CONTENT = "com.tencent.qcloud.xiaoshipin.backService.extra.CONTENT";
    /**
     * Both start methods set this to the caller's application context, which publishing and
     * compression use, so no finished Activity is kept.
     */
    private static       Context sContext = null;

    public PicIntentService() {
        // The name passed to IntentService labels its worker thread.
        super("PicIntentService");
    }

    /**
     * Callers outside this class should start a video publish only through this method, since it
     * sets sContext before the intent is queued; the bean and content travel as Serializable
     * extras.
     */
    public static void startPublishVideo(final Activity context,
                                         LocalVideoBean video, ShortContentIO content) {
        sContext = context.getApplicationContext();
        Intent intent = new Intent(context, PicIntentService.class);
        intent.setAction(ACTION_PUBLISH_VIDEO);
        intent.putExtra(EXTRA_MEDIA, video);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startService(intent);
    }

    /**
     * Same as startPublishVideo but for images; an empty list is allowed and publishes text
     * content only.
     */
    public static void startPublishPics(final Activity context, ArrayList<File> files,
                                        ShortContentIO content) {
        sContext = context.getApplicationContext();
        Intent intent = new Intent(context, PicIntentService.class);
        intent.setAction(ACTION_PUBLISH_PICS);
        intent.putExtra(EXTRA_MEDIA, files);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action does nothing and posts no event, so listeners get
        // neither success nor failure.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PUBLISH_VIDEO.equals(action)) {
                final LocalVideoBean video =
                        (LocalVideoBean) intent.getSerializableExtra(EXTRA_MEDIA);
                final ShortContentIO content =
                        (ShortContentIO) intent.getSerializableExtra(EXTRA_CONTENT);
                handleActionPublishVideo(video, content);
            } else if (ACTION_PUBLISH_PICS.equals(action)) {
                // Unchecked cast, valid because startPublishPics is the only code shown that
                // builds this action and it stores an ArrayList of File.
                final ArrayList<File> files =
                        (ArrayList<File>) intent.getSerializableExtra(EXTRA_MEDIA);
                final ShortContentIO content =
                        (ShortContentIO) intent.getSerializableExtra(EXTRA_CONTENT);
                handleActionPublishPics(files, content);
            }
        }
    }

    /**
     * 处理发布视频操作
     */
    private void handleActionPublishVideo(LocalVideoBean video, ShortContentIO content) {
        // onHandleIntent returns as soon as this subscribes, so the worker thread may take the
        // next intent before any callback runs. The callbacks are therefore handed this request's
        // own video and content rather than reading shared fields.
        NetWorkUtils.getInstance()
                .getInterfaceService()
                .getTecentSignature()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<TencentSignatureBean>() {
                    @Override public void onStart() {
                        super.onStart();

                    }

                    @Override public void onNext(
                            TencentSignatureBean tencentSignatureBean) {
                        // Only a successful signature reply moves on to the upload; onError ends
                        // this request with the failure event.
                        publicVideo(tencentSignatureBean, video, content);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault()
                                .post(EventBusConsts.PUBLISH_VIDEO_PIC_FAIL);

                    }
                });


    }

    /**
     * 发布视频
     */
    private void publicVideo(TencentSignatureBean tencentSignatureBean, LocalVideoBean video, ShortContentIO content) {
        // Relies on sContext set by the latest start call; if no start method ran in this process,
        // sContext is null here.
        TXUGCPublish videoPublish =
                new TXUGCPublish(sContext.getApplicationContext());
        videoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {

            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // A retCode of 0 is the only result that proceeds, carrying videoURL and coverURL
                // into the content; any other code posts the failure event and sends nothing.
                if (result.retCode == 0) {

                    sendContentInterface(result, content);
                } else {

                    EventBus.getDefault()
                            .post(EventBusConsts.PUBLISH_VIDEO_PIC_FAIL);
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // The signature from getTecentSignature authorises this upload, so publishVideo may only
        // run after that reply arrives.
        param.signature = tencentSignatureBean.getSignature();
        // The paths are those of the request that asked for this signature.
        param.videoPath = video.getVideoPath();
        param.coverPath = video.getCoverPath();
        videoPublish.publishVideo(param);
    }

    /**
     * 发送发布动态接口
     */
    private void sendContentInterface(TXUGCPublishTypeDef.TXPublishResult result,
                                      ShortContentIO content) {
        // Once the video is uploaded, the saved cover image preference is reset to an empty
        // string.
        SharedPreUtils.getInstance()
                .setString(Consts.VIEDO_COVER_IMAGE, "");
        ContentMediaIO contentMediaIO = new ContentMediaIO();
        // Type 2 marks the video entry, in contrast to the type 1 image entries added in the list
        // overload.
        contentMediaIO.setMediaType(2);
        contentMediaIO.setMediaUrl(result.videoURL);
        contentMediaIO.setCoverUrl(result.coverURL);
        // Appends to the content's existing media list, so getMedias must return a non-null,
        // modifiable list.
        content.getMedias()
                .add(contentMediaIO);
        // The request and its answer are those of the image path, with no image to add.
        sendContentInterface(new ArrayList<FileUpdateVoModel.FilesBean>(), content);
    }

    /**
     * 处理发送图片操作
     */
    private void handleActionPublishPics(ArrayList<File> files,
                                         ShortContentIO content) {
        // Example: two picked files are compressed, then sent as two form parts in one upload;
        // zero files skip compression and upload entirely.
        if (files.size() > 0) {
            compressFiles(files, new OnMultiCompressListener() {
                @Override public void onStart() {

                }

                @Override public void onSuccess(
                        List<File> fileList) {
                    // The compressed list, not the originals, is uploaded, so the image URLs come
                    // from the compressed files.
                    uploadImgs(fileList, content);


                }

                @Override public void onError(Throwable e) {
                    EventBus.getDefault()
                            .post(EventBusConsts.PUBLISH_VIDEO_PIC_FAIL);
                }
            });
        } else {

            // The empty list makes the loop add nothing, so only the text content is sent.
            sendContentInterface(new ArrayList<FileUpdateVoModel.FilesBean>(),
                    content);
        }
    }

    /**
     * 调用发布动态接口
     */
    private void sendContentInterface(
            List<FileUpdateVoModel.FilesBean> files,
            ShortContentIO content) {
        // Adds one type 1 entry per returned file in response order, after any entries already
        // present, such as the video entry.
        for (FileUpdateVoModel.FilesBean img : files) {
            ContentMediaIO contentMediaIO = new ContentMediaIO();
            contentMediaIO.setMediaType(1);
            contentMediaIO.setMediaUrl(img.getUrl());
            content.getMedias()
                    .add(contentMediaIO);
        }
        // The content-add request is the last step of both branches; its answer alone decides
        // between the success and failure events.
        NetWorkUtils.getInstance()
                .getInterfaceService()
                .sendContentAdd(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<Object>() {
                    // The content now exists, so success is posted here, with or without images.
                    @Override public void onNext(Object o) {
                        EventBus.getDefault()
                                .post(EventBusConsts.PUBLISH_VIDEO_PIC_SUCCESS);
                        // A successful publish clears the saved activity id preference, so it is
                        // not reused by the next piece of content.
                        SharedPreUtils.getInstance()
                                .setStringCommit(
                                        Consts.SAVE_ACTIVITY_ID, "");
                        Log.d("PicIntentService", "发布成功");
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);

                        EventBus.getDefault()
                                .post(EventBusConsts.PUBLISH_VIDEO_PIC_FAIL);
                    }
                });
    }

    /**
     * 压缩文件
     */
    public void compressFiles(List<File> files,
                              OnMultiCompressListener listener) {
        Log.d("PicIntentService",
                "System.currentTimeMillis():" + System.currentTimeMillis());
        // Uses the stored application context rather than the service itself, so compression
        // depends on a prior start call.
        CompressFileUtils.compressFiles(sContext, files, listener);
    }

    /**
     * 图片发送失败回调
     */
    protected void failImgUpdate() {

    }

    /**
     * 发送文件
     */
    protected void uploadImgs(List<File> files, final ShortContentIO content) {
        // FORM type makes a multipart/form-data body.
        MultipartBody.Builder builder =
                new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        for (File file : files) {

            // Every file goes under the same field name "file" with its own file name and a
            // generic binary type, so the server receives them as one repeated field.
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(
                            MediaType.parse("application/octet-stream"),
                            file));
        }
        MultipartBody requestBody = builder.build();


        NetWorkUtils.getInstance()
                .getInterfaceService()
                .uploadFiles(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new NetWorkSubscriber<FileUpdateVoModel>() {
                    @Override public void onNext(
                            FileUpdateVoModel fileUpdateVoModel) {
                        // Passes the server's file list on to build the image entries.
                        successImgUpdate(fileUpdateVoModel, content);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        failImgUpdate();
                        EventBus.getDefault()
                                .post(EventBusConsts.PUBLISH_VIDEO_PIC_FAIL);
                    }

                    // The upload stream completes before the content-add request in
                    // sendContentInterface, which posts the success or failure event.
                    @Override public void onCompleted() {
                        super.onCompleted();
                        // Logged at error level although it marks completion of the upload stream.
                        Log.e("PicIntentService", "图片发送成功");
                    }
                });

    }

    /**
     * 发送成功后调用接口
     */
    protected void successImgUpdate(FileUpdateVoModel fileUpdateVoModel, ShortContentIO content) {


        // The content is the request's own, handed on from handleActionPublishPics, as a newer
        // request may be handled before this upload answers.
        sendContentInterface(fileUpdateVoModel.getFiles(), content);
    }


}
