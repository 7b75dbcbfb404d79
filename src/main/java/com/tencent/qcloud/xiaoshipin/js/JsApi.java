/*
 * Exposes native functions to a web page through a DSBridge JavaScript bridge; each method takes
 * the page's argument and a CompletionHandler that carries the reply. Most methods turn msg into
 * text, parse it with Gson into a bean, and act by starting an activity, updating stored user
 * data, or posting an event on the EventBus for other code to handle. They then answer at once
 * with a JSBaseModel serialized to JSON. The payment and file-upload calls instead store their
 * handler in mJSHandler and return without answering, so the reply must come later from code that
 * fetches it through getJSHandler. Each instance is tied to the one BaseActivity given to its
 * constructor.
 */
package com.tencent.qcloud.xiaoshipin.js;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.qcloud.xiaoshipin.CommonWebViewActivity;
import com.tencent.qcloud.xiaoshipin.Message.MessageListActivity;
import com.tencent.qcloud.xiaoshipin.TCApplication;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.followAndFan.CommonListActivity;
import com.tencent.qcloud.xiaoshipin.js.jsBean.AliPayInfo;
import com.tencent.qcloud.xiaoshipin.js.jsBean.CacheSize;
import com.tencent.qcloud.xiaoshipin.js.jsBean.ContactJSBean;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSBaseModel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSFilesUpdate;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSGetUserInfo;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSOpenNewWebViewModel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSOpenTel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSSaveActivityID;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JSShareInfo;
import com.tencent.qcloud.xiaoshipin.js.jsBean.JsMobileChange;
import com.tencent.qcloud.xiaoshipin.js.jsBean.OpenVideoDetailModel;
import com.tencent.qcloud.xiaoshipin.js.jsBean.WxPayVoModel;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.DataCleanManager;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.PayUtils;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.CompletionHandler;

public class JsApi {

    private BaseActivity mActivity;
    private Gson gson = new GsonBuilder().create();
    /**
     * Holds one pending handler only: a later payment or upload call overwrites an earlier one
     * that was not yet answered.
     */
    private CompletionHandler<String> mJSHandler;

    public CompletionHandler<String> getJSHandler() {
        return mJSHandler;
    }

    public JsApi(BaseActivity context) {
        this.mActivity = context;
    }


    /**
     * Ignores msg and replies with the login name, token and cached user profile as read from
     * UserInfoUtil at call time.
     */
    @JavascriptInterface
    public void getUserInfo(Object msg, CompletionHandler<String> handler) {
        Log.d("CommonWebViewActivity", "getUserInfo");
        JSBaseModel<JSGetUserInfo> jsBaseModel = new JSBaseModel<>();
        JSGetUserInfo jsGetUserInfo = new JSGetUserInfo();
        jsGetUserInfo.setLoginName(UserInfoUtil.getInstance().getUserLoginName());
        jsGetUserInfo.setToken(UserInfoUtil.getInstance().getUserToken());
        jsGetUserInfo.setUserIntroResult(UserInfoUtil.getInstance().getUserVoModel());

        jsBaseModel.setData(jsGetUserInfo);
        handler.complete(gson.toJson(jsBaseModel));
    }

    /**
     * token 过期
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void tokenTimeOut(Object msg, CompletionHandler<String> handler) {
        // Clears stored user data, opens login with the flag true, and still sends an empty reply
        // so the page's call resolves.
        UserInfoUtil.getInstance().clearUserInfo();
        TCLoginActivity.start(mActivity, true);
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 是否是原生应用打开
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void isNativeApp(Object msg, CompletionHandler<String> handler) {
        JSBaseModel<String> objectJSBaseModel = new JSBaseModel<>();
        // The reply data is the constant "1" whatever msg holds.
        objectJSBaseModel.setData("1");
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 打开发布
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void openPublish(Object msg, CompletionHandler<String> handler) {
        // An empty or missing token counts as logged out: the login screen opens and the handler
        // is not completed in that branch, so the page gets no reply. A logged-in user gets the
        // publish dialog through an event and an empty reply.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
            TCLoginActivity.start(mActivity);
        } else {
            EventBus.getDefault().post(EventBusConsts.OPEN_PULISH_DIALOGE);
            JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
            objectJSBaseModel.setData(new Object());
            handler.complete(gson.toJson(objectJSBaseModel));
        }
    }

    /**
     * 发现
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void openFindContent(Object msg, CompletionHandler<String> handler) {
        // The parsed model is posted unchanged; opening the content is left to the event's
        // subscriber, and the page is answered before that happens.
        String dataInfo = String.valueOf(msg);
        Log.d("JsApi", dataInfo);
        OpenVideoDetailModel openVideoDetailModel = gson.fromJson(dataInfo, OpenVideoDetailModel.class);
        EventBus.getDefault().post(openVideoDetailModel);
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 打开外部新页面：本应用的页面（以 Consts.mWebUrl 开头）在新的网页界面打开，其他页面交给浏览器，
     * 不带这个桥（它会给出用户的登录信息）
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void openOutsizeWebView(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        JSOpenNewWebViewModel jsOpenNewWebViewModel = gson.fromJson(msgStr, JSOpenNewWebViewModel.class);
        String url = jsOpenNewWebViewModel.getUrl();
        // A prefix test decides: mWebUrl + "/publisher?id=5" opens in CommonWebViewActivity, while
        // any other URL goes to an ACTION_VIEW intent. That intent starts from the application
        // context, which has no activity task, so FLAG_ACTIVITY_NEW_TASK is required.
        if (url.startsWith(Consts.mWebUrl)) {
            CommonWebViewActivity.start(TCApplication.getContext(), url);
        } else {
            TCApplication.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }


    /**
     * 拨打电话
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void openTel(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        JSOpenTel jsOpenTel = gson.fromJson(msgStr, JSOpenTel.class);
        // The subscriber does the dialing; the empty reply is sent right away and does not report
        // whether a call was placed.
        EventBus.getDefault().post(jsOpenTel);
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }


    /**
     * 分享
     */
    @JavascriptInterface
    public void shareAction(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        JSShareInfo jsShareInfo = gson.fromJson(msgStr, JSShareInfo.class);
        // As with openTel, the reply is immediate and says nothing about whether the share
        // finished.
        EventBus.getDefault().post(jsShareInfo);
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 关注列表 粉丝列表
     */
    @JavascriptInterface
    public void contactListAction(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        ContactJSBean contactJSBean = gson.fromJson(msgStr, ContactJSBean.class);
        // The page's openIndex is passed straight to CommonListActivity.start without a range
        // check here.
        CommonListActivity.start(mActivity, contactJSBean.getOpenIndex());
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());

        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 更新手机号
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void updateMobile(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        JsMobileChange jsMobileChange = gson.fromJson(msgStr, JsMobileChange.class);
        // The cached profile object is changed in place, then the whole profile is re-serialized
        // with fastjson into preferences under USER_ALL_INFO. The write has to follow setMobile,
        // or the old number would be stored and the stored copy would no longer match memory.
        UserInfoUtil.getInstance().getUserVoModel().setMobile(jsMobileChange.getMobile());
        SharedPreUtils.getInstance().setString(Consts.USER_ALL_INFO, JSONObject.toJSONString(UserInfoUtil.getInstance().getUserVoModel()));
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }


    /**
     * 微信支付
     */

    @JavascriptInterface
    public void wxPayAction(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        WxPayVoModel wxPayVoModel = gson.fromJson(msgStr, WxPayVoModel.class);
        // Hands the parsed model to PayUtils.WxPay and keeps the handler; no reply is sent here,
        // only when other code completes the stored handler.
        PayUtils.WxPay(wxPayVoModel);

        mJSHandler = handler;
    }

    /**
     * ali支付
     */

    @JavascriptInterface
    public void aliPayAction(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        // The raw text is wrapped in AliPayInfo without Gson parsing, unlike the other calls; the
        // event's subscriber performs the payment and the handler waits in mJSHandler.
        AliPayInfo aliPayInfo = new AliPayInfo(msgStr);
        EventBus.getDefault().post(aliPayInfo);
        mJSHandler = handler;
    }


    /**
     * 消息列表
     */

    @JavascriptInterface
    public void openMessageAction(Object msg, CompletionHandler<String> handler) {
        // Opens the message list from the host activity and answers at once; msg is ignored.
        MessageListActivity.start(mActivity);

        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 打开输入框
     */

    @JavascriptInterface
    public void openInput(Object msg, CompletionHandler<String> handler) {
        // Showing and hiding the input box are both left to subscribers of these two events; the
        // reply only confirms the event was posted.
        EventBus.getDefault().post(EventBusConsts.COMMON_SHOW_EDITTEXT);
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 隐藏输入框
     */
    @JavascriptInterface
    public void hideInput(Object msg, CompletionHandler<String> handler) {
        EventBus.getDefault().post(EventBusConsts.COMMON_HIDE_EDITTEXT);
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 保存活动id
     */
    @JavascriptInterface
    public void saveActivityid(Object msg, CompletionHandler<String> handler) {
        String msgStr = String.valueOf(msg);
        JSSaveActivityID jsSaveActivityID = gson.fromJson(msgStr, JSSaveActivityID.class);
        // The id is stored as text through String.valueOf, so a numeric id 12 is saved as "12".
        // This key uses setStringCommit, while updateMobile uses setString.
        SharedPreUtils.getInstance().setStringCommit(Consts.SAVE_ACTIVITY_ID, String.valueOf(jsSaveActivityID.getId()));
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }


    /**
     * 获取缓存大小
     */
    @JavascriptInterface
    public void getCacheSize(Object msg, CompletionHandler<String> handler) {
        try {
            // The size string from DataCleanManager is passed to the page as it is, wrapped in
            // CacheSize.
            String s = DataCleanManager.getCacheSize(mActivity.getCacheDir());
            CacheSize cacheInfo = new CacheSize(s);
            JSBaseModel<CacheSize> objectJSBaseModel = new JSBaseModel<>();
            objectJSBaseModel.setData(cacheInfo);
            handler.complete(gson.toJson(objectJSBaseModel));
        } catch (Exception e) {
            e.printStackTrace();
            // Bridge methods are called off the UI thread, so the failure toast is posted with
            // runOnUiThread; the page still gets a reply, with code 2.
            mActivity.runOnUiThread(() -> Toast.makeText(mActivity, "获取缓存信息失败", Toast.LENGTH_SHORT).show());
            JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
            objectJSBaseModel.setData(new Object());
            objectJSBaseModel.setCode(2);
            handler.complete(gson.toJson(objectJSBaseModel));
        }
    }

    /**
     * 清除缓存
     */
    @JavascriptInterface
    public void clearCache(Object msg, CompletionHandler<String> handler) {
        try {
            // After cleaning, the reply reports a fixed "0KB"; the cleared size is not read back
            // into it. Failure is handled as in getCacheSize: a toast and code 2.
            DataCleanManager.cleanCustomCache(mActivity.getCacheDir().getPath());
            DataCleanManager.getCacheSize(mActivity.getCacheDir());
            CacheSize cacheInfo = new CacheSize("0KB");
            JSBaseModel<CacheSize> objectJSBaseModel = new JSBaseModel<>();
            objectJSBaseModel.setData(cacheInfo);
            handler.complete(gson.toJson(objectJSBaseModel));
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.runOnUiThread(() -> Toast.makeText(mActivity, "清除缓存失败", Toast.LENGTH_SHORT).show());
            JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
            objectJSBaseModel.setData(new Object());
            objectJSBaseModel.setCode(2);
            handler.complete(gson.toJson(objectJSBaseModel));
        }
    }

    /**
     * 上传文件
     */

    @JavascriptInterface
    public void filesUpdata(Object msg, CompletionHandler<String> handler) {
        // The handler is stored before the event is posted, so a subscriber that answers during
        // post already finds it through getJSHandler.
        mJSHandler = handler;
        String msgStr = String.valueOf(msg);
        JSFilesUpdate jsFilesUpdate = gson.fromJson(msgStr, JSFilesUpdate.class);
        EventBus.getDefault().post(jsFilesUpdate);
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void loginOut(Object msg, CompletionHandler<String> handler) {
        // Unlike tokenTimeOut, this opens login without the true flag and also posts LOGIN_OUT so
        // other screens can react.
        UserInfoUtil.getInstance().clearUserInfo();
        TCLoginActivity.start(mActivity);
        EventBus.getDefault().post(EventBusConsts.LOGIN_OUT);
        JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
        objectJSBaseModel.setData(new Object());
        handler.complete(gson.toJson(objectJSBaseModel));
    }

    /**
     * 关闭WebView
     */
    @JavascriptInterface
    public void closeWebView(Object msg, CompletionHandler<String> handler) {
        // Only a CommonWebViewActivity host is finished; for any other host nothing closes and the
        // page gets code 1 instead.
        if (mActivity instanceof CommonWebViewActivity) {
            mActivity.finish();
            JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
            objectJSBaseModel.setData(new Object());
            handler.complete(gson.toJson(objectJSBaseModel));
        } else {
            JSBaseModel<Object> objectJSBaseModel = new JSBaseModel<>();
            objectJSBaseModel.setCode(1);
            objectJSBaseModel.setData(new Object());
            handler.complete(gson.toJson(objectJSBaseModel));
        }
    }
}
