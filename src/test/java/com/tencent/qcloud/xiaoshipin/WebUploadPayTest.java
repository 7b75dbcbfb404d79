/*
 * Drives the web screen's JavaScript bridge for picture upload and payment, and checks the JSON
 * answer each call posts back to the page. pickPictures makes the filesUpdata call, checks that a
 * picker was started for a result with the page's limit, and feeds it two generated PNGs. Both
 * tests then wait for answer on the callback name to turn non-null before reading its code and
 * data. The upload test runs the picker flow twice, logged out and then logged in, and compares
 * what the server serves with the compressed copies in the cache's luban folder. The pay test
 * covers Alipay, then WeChat, whose answer appears only after WXPayEntryActivity has run.
 */
package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wangtian.xyhqshortvideo.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Picture upload and pay answers back to the page. */
public class WebUploadPayTest extends AppTestCase {

    /** The page asks for pictures, the picker answers with two PNGs; returns the page's callback name. */
    private static String pickPictures(CommonWebViewActivity web) throws Exception {
        // The picNum of 3 in this JSON is what the picker's max count must equal below.
        String stub = bridgeCall(web, "filesUpdata", "{\"header\":false,\"picNum\":3}");
        // The bridge must have started the picker for a result. Taking it from the shadow yields
        // the exact intent that receiveResult has to be given back.
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), picker.intent.getComponent().getClassName());
        BoxingConfig config = (BoxingConfig) picker.intent.getSerializableExtra(Boxing.EXTRA_CONFIG);
        assertEquals(3, config.getMaxCount());

        // Two 16x16 images, red and blue, so their bytes differ and each compressed file is
        // distinct.
        ArrayList<BaseMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            picked.add(png(new File(web.getCacheDir(), "pic" + i + ".png"), 16, 16, i == 0 ? Color.RED : Color.BLUE));
        }
        // Answers as the picker would, with RESULT_OK and the list under Boxing.EXTRA_RESULT. The
        // page's answer comes later, so callers wait for it.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        return stub;
    }

    // filesUpdata -> picker -> compressed and uploaded, the page gets the server's URLs; failure answers code 1
    @Test
    public void picturesUploadedForThePage() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        // Logged out, the same flow must still answer the page, with code 1 rather than no answer.
        String failed = pickPictures(web);
        waitUntil("upload refused without login", () -> answer(web, failed) != null);
        assertEquals(1, answer(web, failed).get("code").getAsInt());

        // After login the picker flow is repeated, and this time the answer is read from its own
        // returned callback name.
        login("13800000002");
        String stub = pickPictures(web);
        waitUntil("upload answer", () -> answer(web, stub) != null);
        JsonObject result = answer(web, stub);
        assertEquals(0, result.get("code").getAsInt());
        JsonArray files = result.getAsJsonObject("data").getAsJsonArray("files");
        // One uploaded entry for each of the two picked pictures.
        assertEquals(2, files.size());

        String url = files.get(0).getAsJsonObject().get("url").getAsString();
        // The URL must point at the test server (sServer), so a plain OkHttp client can fetch the
        // stored bytes.
        assertTrue(url, url.startsWith(sServer.baseUrl()));
        byte[] stored;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            stored = r.body().bytes();
        }
        // ORs over every file in the luban cache folder. One byte-for-byte match is enough to show
        // that the server holds a compressed copy.
        boolean sameAsCompressed = false;
        for (File f : new File(web.getCacheDir(), "luban").listFiles()) {
            sameAsCompressed |= java.util.Arrays.equals(Files.readAllBytes(f.toPath()), stored);
        }
        assertTrue("server keeps a compressed picture", sameAsCompressed);
    }

    // Alipay answers unpaid -> "支付取消", resultCode 2; WeChat answers cancelled through the app's WXPayEntryActivity -> resultCode 2
    @Test
    public void payAnswersBackToThePage() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        String ali = bridgeCall(web, "aliPayAction", "order");
        waitUntil("alipay answer", () -> answer(web, ali) != null);
        // An unpaid Alipay result shows this toast and answers resultCode 2.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, answer(web, ali).getAsJsonObject("data").get("resultCode").getAsInt());

        // Full WeChat pay request. Its prepayid, pre42, is what the log check below looks for.
        String wx = bridgeCall(web, "wxPayAction", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre42\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        boolean sent = false;
        // The hand-off to WeChat is only visible in logs tagged WXAPI. Matching prepayId=pre42
        // ties the entry to this request.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            sent |= item.msg.contains("prepayId=pre42");
        }
        assertTrue("pay request handed to WeChat", sent);
        // No answer can exist yet, because the result comes through WXPayEntryActivity.
        assertNull(answer(web, wx));
        // The entry activity finishes itself once it has handled the result. Only then is the page
        // answered.
        WXPayEntryActivity result = next(WXPayEntryActivity.class);
        assertTrue(result.isFinishing());
        assertEquals(2, answer(web, wx).getAsJsonObject("data").get("resultCode").getAsInt());
    }
}
