/*
 * getInstance() returns one shared instance that gives the signed-in user's id and sends
 * play-error reports. uploadLogs puts action, userId, code and desc into a JSON object, posts it
 * to api/playErrorLog under the current base URL with the in-memory token as a header, and returns
 * before the call finishes; the outcome goes only to the supplied Callback.
 */
package com.tencent.qcloud.xiaoshipin.login;

import com.google.gson.Gson;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWork.TimeConstant;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserVoModel;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 当前用户，以及播放错误上报
 */
public class TCUserMgr {
    private static final TCUserMgr INSTANCE = new TCUserMgr();
    /**
     * A separate client with the same timeouts but without the NetWorkUtils interceptor, so no
     * offline check runs first and the token header is set per request instead.
     */
    private final OkHttpClient mHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TimeConstant.TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .readTimeout(TimeConstant.TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TimeConstant.TIMEOUT_WRITE, TimeUnit.SECONDS)
            .build();

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 登录用户的id，未登录为空串
     */
    public String getUserId() {
        UserVoModel userVoModel = UserInfoUtil.getInstance().getUserVoModel();
        // e.g. a model whose id is 42 yields "42"; no model yields "".
        return userVoModel == null ? "" : String.valueOf(userVoModel.getId());
    }

    /**
     * 上报播放错误
     */
    public void uploadLogs(String action, String userId, long code, String desc, Callback callback) {
        HashMap<String, Object> log = new HashMap<>();
        log.put("action", action);
        log.put("userId", userId);
        log.put("code", code);
        log.put("desc", desc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(log));
        Request request = new Request.Builder()
                .url(NetWorkUtils.getInstance().getBaseUrl() + "api/playErrorLog")
                .header("token", UserInfoUtil.getInstance().getUserToken())
                .post(body)
                .build();
        // OkHttp runs the callback on one of its own worker threads, not the main thread.
        mHttpClient.newCall(request).enqueue(callback);
    }
}
