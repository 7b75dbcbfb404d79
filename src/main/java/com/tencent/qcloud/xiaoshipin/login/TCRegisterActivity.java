/*
 * Screen that signs up a new account with a phone number, SMS code and password, or, when started
 * with IS_FORGET true, resets the password for that number instead. Submitting checks the inputs
 * locally, sends either the register or the retrievepassword request, and on success logs in with
 * the same credentials, stores the returned token and profile, then posts EventBus events and
 * closes. The SMS button asks the server for a code and starts a 60-second countdown kept in
 * mTimeOut and mTimeSecond; the submit error handlers read mTimeOut to decide whether to re-enable
 * that button. Every Rx subscription is added to mCompositeSubscription, which onDestroy cancels.
 */
package com.tencent.qcloud.xiaoshipin.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.xiaoshipin.CommonWebViewActivity;
import com.tencent.qcloud.xiaoshipin.base.BaseSubscriber;
import com.tencent.qcloud.xiaoshipin.common.utils.TCUtils;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserVoModel;
import com.tencent.qcloud.xiaoshipin.netWorkBean.VerifyCodeVoModel;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.PhoneNumCheckUtils;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Module:   TCRegisterActivity
 * <p>
 * Function: 用户注册页面
 */

public class TCRegisterActivity extends Activity {
    public static final String TAG = TCRegisterActivity.class.getSimpleName();
    /**
     * Intent extra key; an absent or false value means registration mode, true means password
     * recovery.
     */
    public static final String IS_FORGET = "IS_FORGET";
    /**
     * Holds every request and countdown subscription so onDestroy can cancel them together; after
     * unsubscribe, RxJava 1 cancels anything added to it at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private LinearLayout rootLayout;
    private EditText etRegister;
    private EditText etPassword;
    private EditText etPasswordVerify;
    private Button btnRegister;
    private TextView passwordNoticeTv;
    private TextView xieyi_tv;
    private LinearLayout licenseLl;
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    private ProgressBar progressBar;
    /**
     * Read by the timer's takeUntil check and written by the tick handler; true means no countdown
     * is running (none started yet, or it has finished).
     */
    private Boolean mTimeOut = true;
    /**
     * Seconds left in the resend countdown; timeCount resets it to 60 and each tick lowers it by
     * one.
     */
    private int mTimeSecond = 60;
    @BindView(R.id.send_sms_tv)
    TextView mSendSmsTv;
    //验证码
    @BindView(R.id.et_code)
    EditText mEtCode;
    private String mPassword;
    //是否是忘记密码
    private boolean mForgetBooleanExtra;

    /**
     * 启动注册界面
     *
     * @param context
     */
    public static void start(Context context) {
        // Defaults to registration mode.
        start(context, false);
    }

    /**
     * @param context  上下文
     * @param isForget 是否是找回密码
     */
    public static void start(Context context, boolean isForget) {
        Intent intent = new Intent(context, TCRegisterActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(IS_FORGET, isForget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The bind fills mSendSmsTv and mEtCode and wires the SMS click to sendSmsAction; the
        // other views are looked up by hand below.
        ButterKnife.bind(this);
        this.rootLayout = (LinearLayout) findViewById(R.id.rl_register_root);
        this.etRegister = (EditText) findViewById(R.id.et_register);
        this.etPassword = (EditText) findViewById(R.id.et_password);
        this.etPasswordVerify = (EditText) findViewById(R.id.et_password_verify);
        this.btnRegister = (Button) findViewById(R.id.btn_register);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.passwordNoticeTv = (TextView) findViewById(R.id.password_notice_tv);
        this.xieyi_tv = (TextView) findViewById(R.id.xieyi_tv);
        this.licenseLl = (LinearLayout) findViewById(R.id.license_ll);
        xieyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page with type=3 in the in-app web view.
                CommonWebViewActivity.start(TCRegisterActivity.this, Consts.mWebUrl + "/help?type=3&from=native");
            }
        });
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeInAnimation.setDuration(250);
        fadeOutAnimation.setDuration(250);
        //返回
        findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_title)).setText("注册");
        // Cached for sendSmsAction and jumpToHomeActivity; attemptNormalRegist rereads the same
        // extra, so both give the same mode.
        mForgetBooleanExtra = getIntent().getBooleanExtra(IS_FORGET, false);

        //如果是忘记密码
        if (mForgetBooleanExtra) {
            ((TextView) findViewById(R.id.common_title)).setText("找回密码");
            passwordNoticeTv.setText("新密码");
            etPassword.setHint("请输入新密码");
            // Recovery mode hides the license row and keeps the rest of the form.
            licenseLl.setVisibility(View.GONE);
        }
        this.userNameRegisterViewInit();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending request callbacks and the countdown; a cancelled countdown
        // never reaches onCompleted.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription.clear();
        }
    }

    /**
     * true shows the spinner, hides the submit button and disables the phone, both password fields
     * and the button so the inputs can't change while a request is out; false reverses each step.
     * The code field and SMS button are left as they are.
     */
    public void showOnLoading(boolean b) {
        if (b) {
            progressBar.setVisibility(View.VISIBLE);
            btnRegister.setVisibility(View.INVISIBLE);
            etPassword.setEnabled(false);
            etPasswordVerify.setEnabled(false);
            etRegister.setEnabled(false);
            btnRegister.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            btnRegister.setVisibility(View.VISIBLE);
            etPassword.setEnabled(true);
            etPasswordVerify.setEnabled(true);
            etRegister.setEnabled(true);
            btnRegister.setEnabled(true);
        }
    }

    /**
     * UserName register init
     */
    private void userNameRegisterViewInit() {
        // Each field starts empty with no error marker.
        this.etRegister.setText("");
        this.etRegister.setError(null, null);
        // The phone field takes plain text input, so format is checked only on submit and send.
        this.etRegister.setInputType(InputType.TYPE_CLASS_TEXT);
        this.etPassword.setText("");
        this.etPassword.setError(null, null);
        this.etPasswordVerify.setText("");
        this.etPasswordVerify.setError(null, null);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The raw, untrimmed field texts are passed on; only the SMS code is trimmed
                // later.
                attemptNormalRegist(etRegister.getText().toString(), etPassword.getText().toString(),
                        etPasswordVerify.getText().toString());
            }
        });
    }


    /**
     * @param username
     * @param password
     * @param passwordVerify
     */
    private void attemptNormalRegist(final String username, final String password, String passwordVerify) {
        //检查用手机号是否正确
        if (!PhoneNumCheckUtils.isChinaPhoneLegal(username)) {
            // Checking stops at the first failure with a toast and sends nothing. The order is
            // phone format, the TCUtils password rule, confirmation match, network, then a
            // non-blank code.
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //密码长度是否合法
        if (false == TCUtils.isPasswordValid(password)) {
            Toast.makeText(this, this.getResources().getString(R.string.tc_register_activity_attempt_normal_regist_password_length_error), Toast.LENGTH_SHORT).show();
            return;
        }
        //密码和确认密码是否一致
        if (!password.equals(passwordVerify)) {
            // Exact, case-sensitive match on untrimmed text, so "abc123" against "abc123 " fails.
            Toast.makeText(this, this.getResources().getString(R.string.tc_register_activity_attempt_normal_regist_password_verify_error), Toast.LENGTH_SHORT).show();
            return;
        }
        //检查网络
        if (!TCUtils.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.tc_register_activity_attempt_normal_regist_no_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        //如果验证码为空
        if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
            // The code is trimmed first, so one made only of spaces is rejected here.
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        mPassword = password;
        //判断是注册还是找回密码
        if (getIntent().getBooleanExtra(IS_FORGET, false)) {
            // Both branches send the same payload shape and, on success, go on to the same
            // automatic login.
            forgetPassword(username, password);
        } else {
            register(username, password);
        }
    }

    /**
     * 忘记密码
     *
     * @param username
     * @param password
     */
    private void forgetPassword(final String username, final String password) {
        // password and confirmPassword carry the same value, since the match was already checked;
        // the code is the trimmed field text.
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", username);
        param.put("code", mEtCode.getText().toString().trim());
        param.put("confirmPassword", password);
        param.put("password", password);
        // Blocks asking for a new code while the submit is out; the error handler restores it, and
        // the success path leaves the screen.
        mSendSmsTv.setClickable(false);
        Subscription subscribe = NetWorkUtils.getInstance().getInterfaceService()
                .retrievepassword(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserVoModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // In RxJava 1, onStart runs on the thread that calls subscribe, here the
                        // main thread of the click, before subscribeOn moves the request to io, so
                        // views can be touched directly.
                        showOnLoading(true);
                    }

                    @Override
                    public void onNext(UserVoModel userVoModel) {
                        showToast(getResources().getString(R.string.tc_register_activity_register_callback_register_successfully));
                        // The loading state stays on through the login that follows, and the login
                        // callbacks turn it off.
                        loginAction(username, password);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // observeOn already puts this on the main thread, where runOnUiThread runs
                        // the task at once. With no countdown running, mTimeOut is true and the
                        // SMS button is re-enabled right away.
                        showOnLoadingInUIThread(false);
                        // A running countdown unblocks the button when it ends.
                        mSendSmsTv.setClickable(mTimeOut);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     */
    private void loginAction(final String username, final String password) {
        // Login uses username and password keys, while register and recovery sent the number as
        // mobile.
        HashMap<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);

        Subscription subscribe = NetWorkUtils.getInstance().getInterfaceService()
                .login(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        // The profile is stored as a fastjson string next to the token and login
                        // name, then the same three values are set on the UserInfoUtil instance.
                        SharedPreUtils.getInstance().setString(Consts.USER_ALL_INFO, JSONObject.toJSONString(loginBean.getUserIntroResult()));
                        SharedPreUtils.getInstance().setString(Consts.USER_TOKEN, loginBean.getToken());
                        SharedPreUtils.getInstance().setString(Consts.USER_LOGIN_NAME, loginBean.getLoginName());
                        UserInfoUtil.getInstance().setUserVoModel(loginBean.getUserIntroResult());
                        UserInfoUtil.getInstance().setUserToken(loginBean.getToken());
                        UserInfoUtil.getInstance().setUserLoginName(loginBean.getLoginName());
                        showToast(getResources().getString(R.string.tc_register_activity_register_callback_auto_login_successfully));
                        showOnLoadingInUIThread(false);
                        // The spinner is turned off before the screen closes.
                        jumpToHomeActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showOnLoadingInUIThread(false);
                        // A failed login after a successful register or reset sends the user to
                        // the login screen; FLAG_ACTIVITY_CLEAR_TOP reuses a TCLoginActivity
                        // already in the task by closing those above it.
                        jumpToLoginActivity();
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Uses the application context, so the toast does not hold this activity, which may finish
     * right after.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lets callers on any thread change the loading state; from the main thread it runs at once.
     */
    private void showOnLoadingInUIThread(final boolean b) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOnLoading(b);
            }
        });
    }

    private void jumpToLoginActivity() {
        Intent intent = new Intent(TCRegisterActivity.this, TCLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到首页
     */
    private void jumpToHomeActivity() {
        // CLOSE_LOGIN is always posted; only a new account also gets JUMP_TO_SET_DATA, and
        // recovery skips it.
        EventBus.getDefault().post(EventBusConsts.CLOSE_LOGIN);
        //如果不是 忘记密码
        if (!mForgetBooleanExtra) {
            EventBus.getDefault().post(EventBusConsts.JUMP_TO_SET_DATA);
        }
        finish();
    }

    /**
     * 注册
     *
     * @param username
     * @param password
     */
    private void register(final String username, final String password) {
        // Same payload as forgetPassword but sent to regester; success and error handling match
        // the recovery flow.
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", username);
        param.put("code", mEtCode.getText().toString().trim());
        param.put("confirmPassword", password);
        param.put("password", password);
        mSendSmsTv.setClickable(false);
        Subscription subscribe = NetWorkUtils.getInstance().getInterfaceService()
                .regester(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserVoModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showOnLoading(true);
                    }

                    @Override
                    public void onNext(UserVoModel userVoModel) {
                        showToast(getResources().getString(R.string.tc_register_activity_register_callback_register_successfully));
                        loginAction(username, password);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showOnLoadingInUIThread(false);
                        // A running countdown unblocks the button when it ends.
                        mSendSmsTv.setClickable(mTimeOut);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @OnClick(R.id.send_sms_tv)
    public void sendSmsAction() {
        // Trimmed here, unlike the submit path, which validates the raw text; a number typed with
        // a trailing space passes this check while submit gets the untrimmed value.
        String mobile = etRegister.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || !PhoneNumCheckUtils.isChinaPhoneLegal(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        // Disabled at once so a second tap can't send another request while this one is out;
        // success keeps it disabled for the countdown, and failure re-enables it.
        mSendSmsTv.setClickable(false);
        //发送验证码通知
        if (mForgetBooleanExtra) {
            Subscription subscribe = NetWorkUtils.getInstance().getInterfaceService()
                    .sendForgetVerifyCode(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<VerifyCodeVoModel>() {


                        @Override
                        public void onNext(VerifyCodeVoModel verifyCodeVoModel) {
                            mSendSmsTv.setClickable(false);
                            Toast.makeText(TCRegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                            // The button is re-enabled only when the countdown completes.
                            timeCount();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Re-enabled at once so the user can retry.
                            mSendSmsTv.setClickable(true);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else {
            Subscription subscribe = NetWorkUtils.getInstance().getInterfaceService()
                    .sendVerifyCode(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<VerifyCodeVoModel>() {


                        @Override
                        public void onNext(VerifyCodeVoModel verifyCodeVoModel) {
                            mSendSmsTv.setClickable(false);
                            Toast.makeText(TCRegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                            timeCount();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mSendSmsTv.setClickable(true);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    private void timeCount() {
        // Reset and marked running before subscribing, so the first takeUntil check sees false.
        mTimeSecond = 60;
        mTimeOut = false;
        // interval emits once per second after a one-second delay. Example: the first tick lowers
        // 60 to 59 and shows "59s"; the 60th reaches 0 and sets mTimeOut instead of showing "0s",
        // so the label goes from "1s" to the reset text.
        Subscription subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return mTimeOut;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks already queued after the flag is set do nothing.
                        if (!mTimeOut) {
                            mTimeSecond--;
                            if (mTimeSecond <= 0) {
                                mTimeOut = true;
                            } else {
                                mSendSmsTv.setText(mTimeSecond + "s");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This reset is what the submit error handlers count on when they leave
                        // the button disabled during a countdown.
                        mSendSmsTv.setText("获取验证码");
                        mSendSmsTv.setClickable(true);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }
}
