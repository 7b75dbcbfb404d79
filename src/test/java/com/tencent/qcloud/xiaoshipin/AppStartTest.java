/*
 * Checks the launch path under Robolectric. The launcher's address field starts out holding the
 * bundled page's address. Its confirm button saves Consts.mWebUrl in shared preferences and starts
 * CommonWebViewActivity, and that screen's DWebView loads the same address. The intent the
 * launcher started is replayed into a built activity, so the web screen reads its extras the way
 * it would on a device.
 */
package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import wendu.dsbridge.DWebView;

/** The launcher shows the web address, stores it and opens the web screen with the page. */
public class AppStartTest extends AppTestCase {

    @Test
    public void launcherOpensWebScreenWithPage() {
        TestActivity launcher = Robolectric.buildActivity(TestActivity.class).setup().get();
        EditText urlEd = launcher.findViewById(R.id.url_ed);
        assertEquals("file:///android_asset/dist/index.html#", urlEd.getText().toString());

        launcher.findViewById(R.id.sure_btn).performClick();
        // The saved address must equal Consts.mWebUrl, and the empty default makes a missing key
        // fail the check.
        assertEquals(Consts.mWebUrl, SharedPreUtils.getInstance().getString(Consts.mWebUrlSet, ""));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());

        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, next).setup().get();
        DWebView webView = web.findViewById(R.id.common_webView);
        // DWebView is cast to the platform WebView because shadowOf chooses the shadow by the
        // declared type.
        ShadowWebView shadowWebView = shadowOf((android.webkit.WebView) webView);
        assertEquals(Consts.mWebUrl, shadowWebView.getLastLoadedUrl());
        System.out.println("Web screen loaded " + shadowWebView.getLastLoadedUrl());
    }
}
