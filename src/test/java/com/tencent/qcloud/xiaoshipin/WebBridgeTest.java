package com.tencent.qcloud.xiaoshipin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.xiaoshipin.js.JsApi;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

import rx.schedulers.Schedulers;

/** Jobs 2-7: the page's bridge calls on the web screen. */
public class WebBridgeTest extends AppTestCase {

    private static int sStub;

    static CommonWebViewActivity openWeb(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.LOAD_URL, url);
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    /** Logs in through the app's service and stores the answer as TCRegisterActivity.loginAction does. */
    static void login(String mobile) {
        HashMap<String, String> param = new HashMap<>();
        param.put("username", mobile);
        param.put("password", "123456");
        LoginBean bean = NetWorkUtils.getInstance().getInterfaceService().login(param)
                .subscribeOn(Schedulers.io()).toBlocking().first();
        SharedPreUtils.getInstance().setString(Consts.USER_ALL_INFO, JSONObject.toJSONString(bean.getUserIntroResult()));
        SharedPreUtils.getInstance().setString(Consts.USER_TOKEN, bean.getToken());
        SharedPreUtils.getInstance().setString(Consts.USER_LOGIN_NAME, bean.getLoginName());
        UserInfoUtil.getInstance().setUserVoModel(bean.getUserIntroResult());
        UserInfoUtil.getInstance().setUserToken(bean.getToken());
        UserInfoUtil.getInstance().setUserLoginName(bean.getLoginName());
    }

    /** The page's dsBridge.call(method, JSON.stringify(arg), cb) through window._dsbridge; returns the callback's name. */
    static String call(CommonWebViewActivity web, String method, String arg) throws Exception {
        Object bridge = shadowOf((WebView) web.findViewById(R.id.common_webView)).getJavascriptInterface("_dsbridge");
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        m.setAccessible(true);
        JsonObject args = new JsonObject();
        args.addProperty("data", arg);
        args.addProperty("_dscbstub", "_dscb" + sStub);
        assertEquals("", m.invoke(bridge, method, args.toString()));
        shadowOf(getMainLooper()).idle();
        return "_dscb" + sStub++;
    }

    /** What the page's callback last got (the answer JSON), or null. */
    static JsonObject answer(CommonWebViewActivity web, String stub) {
        String js = shadowOf((WebView) web.findViewById(R.id.common_webView)).getLastEvaluatedJavascript();
        String head = "window[\"" + stub + "\"] && window[\"" + stub + "\"](";
        if (js == null || !js.startsWith(head)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.fromJson(js.substring(head.length(), js.length() - 1), String.class), JsonObject.class);
    }

    static JsonObject ask(CommonWebViewActivity web, String method, String arg) throws Exception {
        return answer(web, call(web, method, arg));
    }

    // Job 2: getUserInfo, isNativeApp, saveActivityid, updateMobile
    @Test
    public void infoCallsAnswerThePage() throws Exception {
        login("13800000001");
        CommonWebViewActivity web = openWeb(Consts.mWebUrl);
        JsonObject info = ask(web, "getUserInfo", "{}");
        assertEquals(0, info.get("code").getAsInt());
        JsonObject data = info.getAsJsonObject("data");
        assertFalse(data.get("token").getAsString().isEmpty());
        assertEquals(UserInfoUtil.getInstance().getUserToken(), data.get("token").getAsString());
        assertEquals("13800000001", data.getAsJsonObject("userIntroResult").get("mobile").getAsString());

        assertEquals("1", ask(web, "isNativeApp", "{}").get("data").getAsString());

        assertEquals(0, ask(web, "saveActivityid", "{\"id\":7}").get("code").getAsInt());
        assertEquals("7", SharedPreUtils.getInstance().getString(Consts.SAVE_ACTIVITY_ID, ""));

        assertEquals(0, ask(web, "updateMobile", "{\"mobile\":\"13900000009\"}").get("code").getAsInt());
        UserInfoUtil.getInstance().loadInfo();
        assertEquals("13900000009", UserInfoUtil.getInstance().getUserVoModel().getMobile());
        assertEquals("13900000009", ask(web, "getUserInfo", "{}").getAsJsonObject("data")
                .getAsJsonObject("userIntroResult").get("mobile").getAsString());
    }

    // Job 3: getCacheSize, clearCache
    @Test
    public void cacheSizeAndClearing() throws Exception {
        CommonWebViewActivity web = openWeb(Consts.mWebUrl);
        File dir = new File(web.getCacheDir(), "pics");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[3072]);
        }
        String size = ask(web, "getCacheSize", "{}").getAsJsonObject("data").get("size").getAsString();
        assertTrue(size, size.matches("[0-9.]+KB"));
        assertNotEquals("0KB", size);

        JsonObject cleared = ask(web, "clearCache", "{}");
        assertEquals(0, cleared.get("code").getAsInt());
        assertEquals("0KB", cleared.getAsJsonObject("data").get("size").getAsString());
        assertFalse(dir.exists());
        assertEquals("0KB", ask(web, "getCacheSize", "{}").getAsJsonObject("data").get("size").getAsString());
    }

    // Job 4: openInput / hideInput and sending a comment to the page's submitInput
    @Test
    public void commentInputFromThePage() throws Exception {
        CommonWebViewActivity web = openWeb(Consts.mWebUrl);
        View bar = web.findViewById(R.id.input_parent_ll);
        assertEquals(View.GONE, bar.getVisibility());
        ask(web, "openInput", "{}");
        assertEquals(View.VISIBLE, bar.getVisibility());

        WebView webView = web.findViewById(R.id.common_webView);
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        web.findViewById(R.id.send_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shadowOf(webView).getLastEvaluatedJavascript());

        EditText commentEd = web.findViewById(R.id.comment_ed);
        commentEd.setText("好看");
        web.findViewById(R.id.send_tv).performClick();
        shadowOf(getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String head = "window._dsf && window._dsf[\"submitInput\"] && window._dsf[\"submitInput\"](";
        assertTrue(js, js.startsWith(head));
        Gson gson = new Gson();
        JsonObject sent = gson.fromJson(gson.fromJson(js.substring(head.length(), js.length() - 1), String.class), JsonObject.class);
        assertEquals("好看", sent.getAsJsonObject("data").get("text").getAsString());
        assertEquals("", commentEd.getText().toString());

        ask(web, "hideInput", "{}");
        assertEquals(View.GONE, bar.getVisibility());
    }

    // Job 5: openOutsizeWebView opens another web screen; closeWebView closes only a web screen
    @Test
    public void openAnotherPageAndClose() throws Exception {
        CommonWebViewActivity web = openWeb(Consts.mWebUrl);
        String url = Consts.mWebUrl + "/help?type=3";
        assertEquals(0, ask(web, "openOutsizeWebView", "{\"url\":\"" + url + "\"}").get("code").getAsInt());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(CommonWebViewActivity.LOAD_URL));

        CommonWebViewActivity second = Robolectric.buildActivity(CommonWebViewActivity.class, next).setup().get();
        assertEquals(url, shadowOf((WebView) second.findViewById(R.id.common_webView)).getLastLoadedUrl());
        assertEquals(0, ask(second, "closeWebView", "{}").get("code").getAsInt());
        assertTrue(second.isFinishing());

        TestActivity other = Robolectric.buildActivity(TestActivity.class).setup().get();
        final String[] got = new String[1];
        new JsApi(other).closeWebView(null, value -> got[0] = value);
        assertFalse(other.isFinishing());
        assertNotEquals(0, new Gson().fromJson(got[0], JsonObject.class).get("code").getAsInt());
    }

    // Job 6: openTel with CALL_PHONE granted calls the number
    @Test
    public void openTelCallsTheNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CommonWebViewActivity web = openWeb(Consts.mWebUrl);
        assertEquals(0, ask(web, "openTel", "{\"telNo\":\"10086\"}").get("code").getAsInt());
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    // Job 7: shareAction shows the share panel, a platform opens the share sheet, cancel hides it
    @Test
    public void shareFromThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebViewActivity web = openWeb(Consts.mWebUrl);
        View panel = web.findViewById(R.id.share_parent_ll);
        assertEquals(View.GONE, panel.getVisibility());
        String link = Consts.mWebUrl + "/video?id=1";
        ask(web, "shareAction", "{\"title\":\"小视频\",\"url\":\"" + link + "\",\"text\":\"来看看\"}");
        assertEquals(View.VISIBLE, panel.getVisibility());

        web.findViewById(R.id.share_wx).performClick();
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        web.findViewById(R.id.share_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
