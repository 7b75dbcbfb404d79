package com.tencent.qcloud.xiaoshipin.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.FileUpdateVoModel;
import com.tencent.qcloud.xiaoshipin.utils.CompressFileUtils;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.OnMultiCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有页面的基类：布局、ButterKnife、EventBus、加载框和图片上传
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelLoadingDialog();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 字符串事件，子类按需覆盖
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
    }

    public void reloadWebView() {
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 压缩文件
     */
    protected void compressFiles(List<File> files, OnMultiCompressListener listener) {
        CompressFileUtils.compressFiles(this, files, listener);
    }

    /**
     * 发送文件，每个文件一个 "file" 表单项
     */
    protected void uploadImgs(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        NetWorkUtils.getInstance()
                .getInterfaceService()
                .uploadFiles(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<FileUpdateVoModel>() {
                    @Override
                    public void onNext(FileUpdateVoModel fileUpdateVoModel) {
                        successImgUpdate(fileUpdateVoModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                        failImgUpdate();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * 图片发送成功回调
     */
    protected void successImgUpdate(FileUpdateVoModel fileUpdateVoModel) {
    }

    /**
     * 图片发送失败回调
     */
    protected void failImgUpdate() {
    }
}
