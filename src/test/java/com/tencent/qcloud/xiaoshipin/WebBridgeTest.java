/*
 * Calls the web screen's JavaScript bridge methods the way the page does and checks both the JSON
 * replies and their side effects on preferences, cache files, views and started intents.
 * callFromPage returns the parsed reply, in which these tests treat a code of 0 as success and
 * read values from a data object. page(web) gives access to the web view's last loaded URL and
 * last evaluated script, which show what the app sent to the page. The last close check calls
 * JsApi directly on an activity that is not a web screen.
 */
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
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.xiaoshipin.js.JsApi;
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

/** The page's bridge calls on the web screen. */
public class WebBridgeTest extends AppTestCase {

    // getUserInfo, isNativeApp, saveActivityid, updateMobile
    @Test
    public void infoCallsAnswerThePage() throws Exception {
        // Logs in first so getUserInfo has a token and mobile to return.
        login("13800000001");
        CommonWebViewActivity web = openWebScreen();
        JsonObject info = callFromPage(web, "getUserInfo", "{}");
        assertEquals(0, info.get("code").getAsInt());
        JsonObject data = info.getAsJsonObject("data");
        assertFalse(data.get("token").getAsString().isEmpty());
        // The token returned to the page must be the one stored for the logged-in user.
        assertEquals(UserInfoUtil.getInstance().getUserToken(), data.get("token").getAsString());
        assertEquals("13800000001", data.getAsJsonObject("userIntroResult").get("mobile").getAsString());

        // isNativeApp answers with the string "1".
        assertEquals("1", callFromPage(web, "isNativeApp", "{}").get("data").getAsString());

        // The id sent as the JSON number 7 is stored as the string "7".
        assertEquals(0, callFromPage(web, "saveActivityid", "{\"id\":7}").get("code").getAsInt());
        assertEquals("7", SharedPreUtils.getInstance().getString(Consts.SAVE_ACTIVITY_ID, ""));

        assertEquals(0, callFromPage(web, "updateMobile", "{\"mobile\":\"13900000009\"}").get("code").getAsInt());
        // Reloads the stored user before comparing; getUserInfo must then report the new mobile as
        // well.
        UserInfoUtil.getInstance().loadInfo();
        assertEquals("13900000009", UserInfoUtil.getInstance().getUserVoModel().getMobile());
        assertEquals("13900000009", callFromPage(web, "getUserInfo", "{}").getAsJsonObject("data")
                .getAsJsonObject("userIntroResult").get("mobile").getAsString());
    }

    // getCacheSize, clearCache
    @Test
    public void cacheSizeAndClearing() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        // A 3072-byte file, 3 KB, in a subdirectory of the cache dir gives the size check a
        // non-zero amount.
        File dir = new File(web.getCacheDir(), "pics");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[3072]);
        }
        String size = callFromPage(web, "getCacheSize", "{}").getAsJsonObject("data").get("size").getAsString();
        // The size is reported as a number followed by "KB", and it must not be "0KB" while the
        // file exists.
        assertTrue(size, size.matches("[0-9.]+KB"));
        assertNotEquals("0KB", size);

        // clearCache answers with the size after clearing, "0KB", and removes the subdirectory,
        // and a later getCacheSize agrees.
        JsonObject cleared = callFromPage(web, "clearCache", "{}");
        assertEquals(0, cleared.get("code").getAsInt());
        assertEquals("0KB", cleared.getAsJsonObject("data").get("size").getAsString());
        assertFalse(dir.exists());
        assertEquals("0KB", callFromPage(web, "getCacheSize", "{}").getAsJsonObject("data").get("size").getAsString());
    }

    // openInput / hideInput and sending a comment to the page's submitInput
    @Test
    public void commentInputFromThePage() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        View bar = web.findViewById(R.id.input_parent_ll);
        // The comment bar stays hidden until the page calls openInput.
        assertEquals(View.GONE, bar.getVisibility());
        callFromPage(web, "openInput", "{}");
        assertEquals(View.VISIBLE, bar.getVisibility());

        // An empty comment only shows a toast, so the last evaluated script must not change.
        String before = page(web).getLastEvaluatedJavascript();
        web.findViewById(R.id.send_tv).performClick();
        // Runs the work the click posted to the main looper before the results are checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, page(web).getLastEvaluatedJavascript());

        EditText commentEd = web.findViewById(R.id.comment_ed);
        commentEd.setText("好看");
        web.findViewById(R.id.send_tv).performClick();
        shadowOf(getMainLooper()).idle();
        String js = page(web).getLastEvaluatedJavascript();
        // The app calls the page's submitInput handler only if window._dsf and that handler exist.
        String head = "window._dsf && window._dsf[\"submitInput\"] && window._dsf[\"submitInput\"](";
        assertTrue(js, js.startsWith(head));
        Gson gson = new Gson();
        // The argument is a JSON string literal that itself holds JSON: the head and the closing
        // ")" are cut off, the rest is decoded once into a String, and that String is parsed into
        // an object.
        JsonObject sent = gson.fromJson(gson.fromJson(js.substring(head.length(), js.length() - 1), String.class), JsonObject.class);
        assertEquals("好看", sent.getAsJsonObject("data").get("text").getAsString());
        // The input field is cleared after the comment is sent.
        assertEquals("", commentEd.getText().toString());

        callFromPage(web, "hideInput", "{}");
        assertEquals(View.GONE, bar.getVisibility());
    }

    // openOutsizeWebView opens the app's page in another web screen and an outside page in the browser; closeWebView closes only a web screen
    @Test
    public void openAnotherPageAndClose() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        // A URL under Consts.mWebUrl opens another web screen carrying the URL in the LOAD_URL
        // extra; the example.com URL instead goes out as ACTION_VIEW.
        String url = Consts.mWebUrl + "/help?type=3";
        assertEquals(0, callFromPage(web, "openOutsizeWebView", "{\"url\":\"" + url + "\"}").get("code").getAsInt());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(CommonWebViewActivity.LOAD_URL));
        callFromPage(web, "openOutsizeWebView", "{\"url\":\"https://example.com/a\"}");
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/a", outside.getDataString());

        // The second web screen loads the passed URL, and closeWebView finishes it.
        CommonWebViewActivity second = Robolectric.buildActivity(CommonWebViewActivity.class, next).setup().get();
        assertEquals(url, page(second).getLastLoadedUrl());
        assertEquals(0, callFromPage(second, "closeWebView", "{}").get("code").getAsInt());
        assertTrue(second.isFinishing());

        // On an activity that is not a web screen, closeWebView called with a null argument leaves
        // the activity open and answers with a non-zero code; the one-element array lets the
        // callback hand the reply out of the lambda.
        TestActivity other = Robolectric.buildActivity(TestActivity.class).setup().get();
        final String[] got = new String[1];
        new JsApi(other).closeWebView(null, value -> got[0] = value);
        assertFalse(other.isFinishing());
        assertNotEquals(0, new Gson().fromJson(got[0], JsonObject.class).get("code").getAsInt());
    }

    // openTel with CALL_PHONE granted calls the number
    @Test
    public void openTelCallsTheNumber() throws Exception {
        // CALL_PHONE is granted before the screen opens, so openTel should start ACTION_CALL with
        // "tel:" and the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CommonWebViewActivity web = openWebScreen();
        assertEquals(0, callFromPage(web, "openTel", "{\"telNo\":\"10086\"}").get("code").getAsInt());
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    // shareAction shows the share panel, a platform opens the share sheet, cancel hides it
    @Test
    public void shareFromThePage() throws Exception {
        // Storage permissions are granted before the share is triggered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebViewActivity web = openWebScreen();
        View panel = web.findViewById(R.id.share_parent_ll);
        assertEquals(View.GONE, panel.getVisibility());
        String link = Consts.mWebUrl + "/video?id=1";
        // shareAction takes a title, URL and text, and it shows the share panel.
        callFromPage(web, "shareAction", "{\"title\":\"小视频\",\"url\":\"" + link + "\",\"text\":\"来看看\"}");
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Choosing a platform starts a chooser wrapping an ACTION_SEND whose text contains the
        // shared link.
        web.findViewById(R.id.share_wx).performClick();
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        // Cancel hides the panel and starts no further activity.
        web.findViewById(R.id.share_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
