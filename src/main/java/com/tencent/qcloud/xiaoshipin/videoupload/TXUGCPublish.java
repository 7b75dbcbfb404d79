/*
 * Uploads a video and an optional cover as one multipart POST to api/uploadVideo under the base
 * URL, with the user token as a header. The JSON answer is parsed into a TXPublishResult.
 * publishVideo returns as soon as the call is enqueued; progress and the result arrive later
 * through the listener. Both are posted to the main looper, and the listener is read only at
 * delivery. ProgressBody wraps the multipart body to count bytes as OkHttp writes them.
 */
package com.tencent.qcloud.xiaoshipin.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWork.TimeConstant;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传视频和封面到服务器 (api/uploadVideo), reporting progress and the result on the main thread.
 */
public class TXUGCPublish {
    /**
     * Both files are sent as raw octet-stream; the part names "video" and "cover" are what tell
     * them apart.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * Bound to the main looper, so every listener call lands on the UI thread whatever thread
     * OkHttp calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when each posted runnable runs, not when it was posted, so a listener replaced or set
     * to null in between decides who receives it.
     */
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /**
     * @return 0 when the upload started, -1 when the video file is missing (also reported through
     * onPublishComplete)
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        File video = new File(param.videoPath);
        if (!video.exists()) {
            complete(-1, "视频文件不存在", null);
            return -1;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("video", video.getName(), RequestBody.create(STREAM, video));
        // A null or empty coverPath leaves the cover part out entirely.
        if (!TextUtils.isEmpty(param.coverPath)) {
            File cover = new File(param.coverPath);
            builder.addFormDataPart("cover", cover.getName(), RequestBody.create(STREAM, cover));
        }
        Request request = new Request.Builder()
                .url(NetWorkUtils.getBaseUrl() + "api/uploadVideo")
                .header("token", UserInfoUtil.getInstance().getUserToken())
                .post(new ProgressBody(builder.build()))
                .build();
        // A new client is built for each publish, with connect, read and write timeouts taken from
        // TimeConstant in seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TimeConstant.TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TimeConstant.TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TimeConstant.TIMEOUT_WRITE, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as timeouts report -1 with the exception's message.
                complete(-1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    complete(-1, "HTTP " + response.code(), null);
                    return;
                }
                // Server code 0 with data becomes success (retCode 0). Code 0 without data becomes
                // -1, so a success always carries the URL fields. A non-zero server code is passed
                // through as retCode. Example: {"code":0,"data":null} gives -1.
                UploadAnswer answer = new Gson().fromJson(response.body().string(), UploadAnswer.class);
                if (answer.code == 0 && answer.data != null) {
                    complete(0, answer.msg, answer.data);
                } else {
                    complete(answer.code == 0 ? -1 : answer.code, answer.msg, null);
                }
            }
        });
        return 0;
    }

    /**
     * Builds the result on the calling thread and only delivers it on the main thread. videoURL
     * and coverURL stay null on every failure path.
     */
    private void complete(int retCode, String descMsg, UploadData data) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        if (data != null) {
            result.videoURL = data.videoURL;
            result.coverURL = data.coverURL;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }

    /**
     * Posts one runnable per reported change; ProgressBody limits that to once for each new whole
     * percent.
     */
    private void progress(final long uploadBytes, final long totalBytes) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishProgress(uploadBytes, totalBytes);
                }
            }
        });
    }

    /**
     * 统计已写出的字节, reporting each whole percent once.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody mBody;

        ProgressBody(RequestBody body) {
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When the length is 0 or unknown (-1), the percent is fixed at 100, so only the first
            // write is reported.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;
                private long mPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    // mPercent starts at -1, so the first write always reports. Example: with
                    // total 2,000,000 bytes, 8,192 bytes written gives 0 percent and is reported;
                    // the next report comes at 20,000 bytes, when the percent reaches 1.
                    long percent = total > 0 ? mWritten * 100 / total : 100;
                    if (percent != mPercent) {
                        mPercent = percent;
                        progress(mWritten, total);
                    }
                }
            });
            mBody.writeTo(counting);
            // The flush pushes the last buffered bytes through the counting sink, so the final 100
            // percent is reported before writeTo returns.
            counting.flush();
        }
    }

    /**
     * Gson fills these by field name from the JSON answer: code, msg, and data holding videoURL
     * and coverURL.
     */
    private static class UploadAnswer {
        int code;
        String msg;
        UploadData data;
    }

    private static class UploadData {
        String videoURL;
        String coverURL;
    }
}
