package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.HashMap;

public class LoginTest extends AppTestCase {

    static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Logs in through the app's service and stores the answer as TCRegisterActivity.loginAction does. */
    static LoginBean loginAs(String mobile, String password) {
        LoginBean bean = NetWorkUtils.getInstance().getInterfaceService()
                .login(params("username", mobile, "password", password)).toBlocking().first();
        SharedPreUtils.getInstance().setString(Consts.USER_ALL_INFO, JSONObject.toJSONString(bean.getUserIntroResult()));
        SharedPreUtils.getInstance().setString(Consts.USER_TOKEN, bean.getToken());
        SharedPreUtils.getInstance().setString(Consts.USER_LOGIN_NAME, bean.getLoginName());
        UserInfoUtil.getInstance().setUserVoModel(bean.getUserIntroResult());
        UserInfoUtil.getInstance().setUserToken(bean.getToken());
        UserInfoUtil.getInstance().setUserLoginName(bean.getLoginName());
        return bean;
    }

    static CommonWebViewActivity openWebScreen() {
        Intent intent = new Intent().putExtra(CommonWebViewActivity.LOAD_URL, Consts.mWebUrl);
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    /** Calls a JsApi method the way the page does (window._dsbridge.call) and returns the script run back in the page. */
    static String callFromPage(CommonWebViewActivity web, String method) throws Exception {
        WebView webView = web.findViewById(R.id.common_webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, "{\"data\":null,\"_dscbstub\":\"_dscb7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    // Job 10: login screen stores the user and reloads the web screen; page's loginOut and tokenTimeOut.
    @Test
    public void loginLogoutAndExpiredToken() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        TCLoginActivity login = Robolectric.buildActivity(TCLoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.login_expired_tv).getVisibility());
        ((EditText) login.findViewById(R.id.et_login)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login answer", login::isFinishing);
        assertFalse(SharedPreUtils.getInstance().getString(Consts.USER_TOKEN, "").isEmpty());
        assertEquals("13800000002", SharedPreUtils.getInstance().getString(Consts.USER_LOGIN_NAME, ""));
        assertEquals("阿木", UserInfoUtil.getInstance().getUserVoModel().getNickname());
        assertEquals(1, shadowOf((WebView) web.findViewById(R.id.common_webView)).getReloadInvocations());

        String answer = callFromPage(web, "loginOut");
        assertTrue(answer, answer.contains("_dscb7") && answer.contains("\\\"code\\\":0"));
        assertNull(UserInfoUtil.getInstance().getUserVoModel());
        assertEquals("", SharedPreUtils.getInstance().getString(Consts.USER_TOKEN, "x"));
        assertEquals(TCLoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000002", "123456");
        callFromPage(web, "tokenTimeOut");
        assertEquals("", UserInfoUtil.getInstance().getUserToken());
        Intent expired = shadowOf(web).getNextStartedActivity();
        TCLoginActivity again = Robolectric.buildActivity(TCLoginActivity.class, expired).setup().get();
        TextView notice = again.findViewById(R.id.login_expired_tv);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("登录已过期，请重新登录", notice.getText().toString());
    }
}
