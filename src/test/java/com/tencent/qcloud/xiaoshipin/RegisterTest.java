/*
 * Tests the register and password-reset screen that the login screen opens: sending an SMS code
 * with its countdown, registering or resetting with the code read back from the stub server
 * followed by automatic login, a refused request once the countdown has ended, and the local input
 * checks. fill writes all four fields, and sendCode fills only the mobile, presses send and waits
 * for the success toast. Each test then fills the form again with StubServer.lastCode. The second
 * test replaces the computation scheduler with a TestScheduler so that countdown time passes only
 * when the test advances it.
 */
package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.login.TCRegisterActivity;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

public class RegisterTest extends AppTestCase {

    /**
     * Sets mobile, password, repeated password and code; an empty string clears a field.
     */
    private static void fill(Activity a, String mobile, String password, String verify, String code) {
        ((EditText) a.findViewById(R.id.et_register)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        ((EditText) a.findViewById(R.id.et_password_verify)).setText(verify);
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
    }

    /** Opens the register screen the way the login screen does (its register or forget link). */
    private static ActivityController<TCRegisterActivity> openFrom(TCLoginActivity login, int link) {
        // Building the register screen from the intent the login link started keeps whatever
        // extras choose register or forget mode.
        login.findViewById(link).performClick();
        return Robolectric.buildActivity(TCRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    private static void sendCode(TCRegisterActivity screen, String mobile) throws Exception {
        // Only the mobile is needed to request a code.
        fill(screen, mobile, "", "", "");
        screen.findViewById(R.id.send_sms_tv).performClick();
        waitUntil("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // SMS code and countdown, register with auto login, forgotten password reset with auto login.
    @Test
    public void registerThenResetPassword() throws Exception {
        String mobile = "13711110011";
        // The web screen is opened first so the page loaded after registering,
        // "/set-data?isRegister=1", can be checked on it.
        CommonWebViewActivity web = openWebScreen();
        TCLoginActivity login = Robolectric.buildActivity(TCLoginActivity.class).setup().get();
        ActivityController<TCRegisterActivity> registerScreen = openFrom(login, R.id.tv_register);
        TCRegisterActivity register = registerScreen.get();
        sendCode(register, mobile);
        TextView codeBtn = register.findViewById(R.id.send_sms_tv);
        // The send button stays unclickable while the countdown runs, and its first tick reads
        // "59s".
        assertFalse(codeBtn.isClickable());
        waitUntil("countdown", () -> "59s".equals(codeBtn.getText().toString()));

        // The correct code is whatever the stub server last issued for this mobile.
        fill(register, mobile, "abc123", "abc123", StubServer.lastCode(mobile));
        register.findViewById(R.id.btn_register).performClick();
        waitUntil("auto login", register::isFinishing);
        assertEquals("自动登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserInfoUtil.getInstance().getUserVoModel().getMobile());
        assertEquals(mobile, SharedPreUtils.getInstance().getString(Consts.USER_LOGIN_NAME, ""));
        // Auto login also finishes the login screen that opened the register screen.
        assertEquals(true, login.isFinishing());
        assertEquals(Consts.mWebUrl + "/set-data?isRegister=1", page(web).getLastLoadedUrl());

        // Clearing the user makes the second login screen start logged out for the reset.
        UserInfoUtil.getInstance().clearUserInfo();
        TCLoginActivity login2 = Robolectric.buildActivity(TCLoginActivity.class).setup().get();
        ActivityController<TCRegisterActivity> forgetScreen = openFrom(login2, R.id.tv_forget);
        TCRegisterActivity forget = forgetScreen.get();
        // The title "找回密码" (retrieve password) shows the screen opened in forget mode.
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.common_title)).getText().toString());
        sendCode(forget, mobile);
        fill(forget, mobile, "newpass1", "newpass1", StubServer.lastCode(mobile));
        forget.findViewById(R.id.btn_register).performClick();
        waitUntil("auto login with new password", forget::isFinishing);
        assertEquals(mobile, UserInfoUtil.getInstance().getUserVoModel().getMobile());
        // A saved token shows the automatic login with the new password succeeded.
        assertFalse(SharedPreUtils.getInstance().getString(Consts.USER_TOKEN, "").isEmpty());
        // the finished screens are destroyed, as the system does, which stops their countdowns
        registerScreen.destroy();
        forgetScreen.destroy();
    }

    // a register or reset refused (wrong code) after the countdown has ended leaves the send-code button usable.
    @Test
    public void refusedRequestAfterCountdownLeavesSendCodeUsable() throws Exception {
        // Countdown ticks on the computation scheduler only advance when the clock is moved, and
        // IO work runs immediately on the calling thread.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        String known = "13711110022";
        // Registers the known number beforehand so the reset pass has an existing account; the
        // register pass uses a new number.
        register(known);
        // The first pass registers a new number and the second resets the known one.
        for (boolean forget : new boolean[]{false, true}) {
            String mobile = forget ? known : "13711110023";
            TCRegisterActivity.start(RuntimeEnvironment.getApplication(), forget);
            TCRegisterActivity screen = next(TCRegisterActivity.class);
            sendCode(screen, mobile);
            TextView codeBtn = screen.findViewById(R.id.send_sms_tv);
            // Each poll moves virtual time 10 seconds, so a 60-second countdown ends after about
            // six polls.
            waitUntil("countdown ended", () -> {
                clock.advanceTimeBy(10, TimeUnit.SECONDS);
                return codeBtn.isClickable();
            });
            // Appending "0" makes the code wrong, e.g. "1234" becomes "12340", so the server
            // refuses it.
            fill(screen, mobile, "abc123", "abc123", StubServer.lastCode(mobile) + "0");
            screen.findViewById(R.id.btn_register).performClick();
            // The register button is enabled again once the refusal has been handled.
            waitUntil("refused", () -> screen.findViewById(R.id.btn_register).isEnabled());
            // The message names the mode, "false" for register or "true" for reset, so a failure
            // shows which pass broke.
            assertTrue(forget + "", codeBtn.isClickable());
        }
    }

    // Rule: input checks of the register screen (PhoneNumCheckUtils, TCUtils.isPasswordValid 6-16, match, code).
    @Test
    public void registerScreenRefusesBadInput() {
        TCRegisterActivity screen = Robolectric.buildActivity(TCRegisterActivity.class).setup().get();
        // Each row is mobile, password, repeated password and the toast expected; the code is left
        // empty. The rows cover a 10-digit number, a number starting with 12, passwords of 5 and
        // 17 characters, a mismatch, and two valid forms (the second with a 16-character password)
        // that stop only at the missing code.
        String[][] cases = {
                {"1380000000", "123456", "123456", "请输入正确的手机号"},
                {"12800000001", "123456", "123456", "请输入正确的手机号"},
                {"19900000001", "12345", "12345", "密码长度应为6-16位"},
                {"19900000001", "12345678901234567", "12345678901234567", "密码长度应为6-16位"},
                {"19900000001", "123456", "1234567", "两次输入的密码不一致"},
                {"19900000001", "123456", "123456", "请输入验证码"},
                {"13900000001", "1234567890123456", "1234567890123456", "请输入验证码"},
        };
        // The same screen is reused, and fill overwrites every field on each row.
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2], "");
            screen.findViewById(R.id.btn_register).performClick();
            assertEquals(c[0] + "/" + c[1], c[3], ShadowToast.getTextOfLatestToast());
        }
    }
}
