/*
 * Phone-and-password sign-in screen. The login button hands the trimmed number and the untrimmed
 * password to login(), which checks both locally, then posts them on an I/O thread and handles the
 * reply on the main thread. Success stores the profile, token and login name in both
 * SharedPreUtils and UserInfoUtil, posts LOGIN_SUCCESSFUL and closes; failure only restores the
 * form. onDestroy cancels the request kept in mSubscription, and a CLOSE_LOGIN event also closes
 * the screen.
 */
package com.tencent.qcloud.xiaoshipin.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.common.utils.TCUtils;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.PhoneNumCheckUtils;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机号 + 密码登录
 */
public class TCLoginActivity extends BaseActivity {
    //登录已过期
    private static final String IS_EXPIRED = "IS_EXPIRED";
    private EditText mPhoneEt;
    private EditText mPasswordEt;
    private Button mLoginBtn;
    private ProgressBar mProgressBar;
    /**
     * Kept so onDestroy can unsubscribe the pending login; the button is hidden while a request
     * runs, which stops a second tap from starting another.
     */
    private Subscription mSubscription;

    /**
     * Same as start(context, false): the expired notice stays hidden.
     */
    public static void start(Context context) {
        start(context, false);
    }

    /**
     * @param expired true 时提示登录已过期
     */
    public static void start(Context context, boolean expired) {
        Intent intent = new Intent(context, TCLoginActivity.class);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(IS_EXPIRED, expired);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mPhoneEt = (EditText) findViewById(R.id.et_login);
        mPasswordEt = (EditText) findViewById(R.id.et_password);
        mLoginBtn = (Button) findViewById(R.id.btn_login);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        ((TextView) findViewById(R.id.common_title)).setText(R.string.login_title);
        findViewById(R.id.common_back).setOnClickListener(v -> finish());
        // An intent without the extra reads false, so the notice is hidden.
        findViewById(R.id.login_expired_tv).setVisibility(getIntent().getBooleanExtra(IS_EXPIRED, false) ? View.VISIBLE : View.GONE);
        mLoginBtn.setOnClickListener(v -> login(mPhoneEt.getText().toString().trim(), mPasswordEt.getText().toString()));
        findViewById(R.id.tv_register).setOnClickListener(v -> TCRegisterActivity.start(this));
        findViewById(R.id.tv_forget).setOnClickListener(v -> TCRegisterActivity.start(this, true));
    }

    @Override
    protected void initData() {
    }

    private void login(String username, String password) {
        // Each check shows a toast and returns before any request is built; an empty number fails
        // before the format check runs.
        if (TextUtils.isEmpty(username) || !PhoneNumCheckUtils.isChinaPhoneLegal(username)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TCUtils.isPasswordValid(password)) {
            Toast.makeText(this, R.string.tc_register_activity_attempt_normal_regist_password_length_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // These two keys form the JSON body of the login POST.
        HashMap<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);
        mSubscription = NetWorkUtils.getInstance().getInterfaceService()
                .login(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<LoginBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs inside subscribe() on the calling main thread before the
                        // request starts, so the form locks at once.
                        showOnLoading(true);
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // 与注册页 loginAction 一样保存
                        SharedPreUtils.getInstance().setString(Consts.USER_ALL_INFO, JSONObject.toJSONString(loginBean.getUserIntroResult()));
                        // Each value goes both to SharedPreUtils and to UserInfoUtil; the token
                        // saved under USER_TOKEN is what the NetWorkUtils interceptor adds to
                        // later requests.
                        SharedPreUtils.getInstance().setString(Consts.USER_TOKEN, loginBean.getToken());
                        SharedPreUtils.getInstance().setString(Consts.USER_LOGIN_NAME, loginBean.getLoginName());
                        UserInfoUtil.getInstance().setUserVoModel(loginBean.getUserIntroResult());
                        UserInfoUtil.getInstance().setUserToken(loginBean.getToken());
                        UserInfoUtil.getInstance().setUserLoginName(loginBean.getLoginName());
                        showOnLoading(false);
                        // Posted after UserInfoUtil is updated and before finish(), so event
                        // subscribers already see the new user.
                        EventBus.getDefault().post(EventBusConsts.LOGIN_SUCCESSFUL);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's onError runs first; this override then only
                        // unlocks the form.
                        super.onError(e);
                        showOnLoading(false);
                    }
                });
    }

    private void showOnLoading(boolean loading) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // loading.
        mLoginBtn.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        mPhoneEt.setEnabled(!loading);
        mPasswordEt.setEnabled(!loading);
    }

    @Override
    public void onMessageEvent(String event) {
        // Other events are ignored; CLOSE_LOGIN closes the screen even mid-request, and onDestroy
        // then unsubscribes it.
        if (EventBusConsts.CLOSE_LOGIN.equals(event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no login was ever attempted.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
