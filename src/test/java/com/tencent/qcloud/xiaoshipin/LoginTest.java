/*
 * Runs the login screen and the page's two logout calls against StubServer in one sequence.
 * Logging in through the form must fill the token, the login name and the user model, and reload
 * the web screen that is already open exactly once. The page's loginOut then clears them and opens
 * the login screen. tokenTimeOut clears the token and opens a login screen that shows the expired
 * notice. The web screen is opened first so that it exists when the login reloads it.
 */
package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestCase {

    // login screen stores the user and reloads the web screen; page's loginOut and tokenTimeOut.
    @Test
    public void loginLogoutAndExpiredToken() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        TCLoginActivity login = Robolectric.buildActivity(TCLoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.login_expired_tv).getVisibility());
        ((EditText) login.findViewById(R.id.et_login)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives from io threads, so the main looper is run until the screen
        // finishes.
        waitUntil("login answer", login::isFinishing);
        assertFalse(SharedPreUtils.getInstance().getString(Consts.USER_TOKEN, "").isEmpty());
        assertEquals("13800000002", SharedPreUtils.getInstance().getString(Consts.USER_LOGIN_NAME, ""));
        assertEquals("阿木", UserInfoUtil.getInstance().getUserVoModel().getNickname());
        // One reload means the open web screen was told about the login exactly once.
        assertEquals(1, page(web).getReloadInvocations());

        assertEquals(0, callFromPage(web, "loginOut", null).get("code").getAsInt());
        assertNull(UserInfoUtil.getInstance().getUserVoModel());
        assertEquals("", SharedPreUtils.getInstance().getString(Consts.USER_TOKEN, "x"));
        assertEquals(TCLoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // Logs in again directly through the service, so tokenTimeOut has a token to clear.
        login("13800000002");
        callFromPage(web, "tokenTimeOut", null);
        assertEquals("", UserInfoUtil.getInstance().getUserToken());
        Intent expired = shadowOf(web).getNextStartedActivity();
        // The intent that tokenTimeOut started is replayed, so the login screen gets its extras
        // and shows the expired notice, which a plain start leaves GONE.
        TCLoginActivity again = Robolectric.buildActivity(TCLoginActivity.class, expired).setup().get();
        TextView notice = again.findViewById(R.id.login_expired_tv);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("登录已过期，请重新登录", notice.getText().toString());
    }
}
