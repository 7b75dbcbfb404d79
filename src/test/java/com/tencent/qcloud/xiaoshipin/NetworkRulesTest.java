/*
 * Covers how requests end when they are sent the way the screens send them: subscribed on io,
 * observed on the main thread, and handled by a NetWorkSubscriber. send waits for the first value
 * or error and returns it. With that, one helper can check four cases: a good login gives a
 * LoginBean; a rejected token gives LoginTimeOutException and opens the login screen; a wrong
 * password gives ToastException and toasts the server's message; no connection gives
 * NoNetworkException and its own toast. PayResult is checked separately on two raw answers.
 */
package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qcloud.xiaoshipin.followAndFan.CommomFormData;
import com.tencent.qcloud.xiaoshipin.js.jsBean.PayResult;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.netWork.InterfaceService;
import com.tencent.qcloud.xiaoshipin.netWork.LoginTimeOutException;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWork.NoNetworkException;
import com.tencent.qcloud.xiaoshipin.netWork.ToastException;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkRulesTest extends AppTestCase {

    /** Sends a request the way the screens do and returns what the subscriber got (value or error). */
    private static <T> Object send(Observable<T> call) throws Exception {
        List<Object> got = new ArrayList<>();
        // The observer fills the list on the main thread, and waitUntil runs that same looper, so
        // reading the list needs no locking.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<T>() {
                    @Override
                    public void onNext(T value) {
                        got.add(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the subscriber's own handling (login screen,
                        // toasts) takes place as it does in the app; only then is the error
                        // recorded.
                        super.onError(e);
                        got.add(e);
                    }
                });
        waitUntil("answer", () -> !got.isEmpty());
        // Only the first delivery is returned; anything after it is ignored.
        return got.get(0);
    }

    // Rule: envelope branches of NetWorkUtils/NetWorkSubscriber (success, 401 login screen, msg toast, no network).
    @Test
    public void envelopeBranches() throws Exception {
        // NetWorkSubscriber toasts only on the thread named "main", as Android names its main thread
        String robolectricName = Thread.currentThread().getName();
        // Renamed before any request, so the toasts checked below are actually shown.
        Thread.currentThread().setName("main");
        InterfaceService service = NetWorkUtils.getInstance().getInterfaceService();
        Object ok = send(service.login(params("username", "13800000001", "password", "123456")));
        assertEquals("13800000001", ((LoginBean) ok).getLoginName());

        // A token the server rejects, so the next call that needs a login fails as an expired
        // login.
        SharedPreUtils.getInstance().setString(Consts.USER_TOKEN, "stale-token");
        assertTrue(send(service.systemMessageList(new CommomFormData())) instanceof LoginTimeOutException);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCLoginActivity.class.getName(), opened.getComponent().getClassName());

        Object wrong = send(service.login(params("username", "13800000001", "password", "654321")));
        assertTrue(wrong instanceof ToastException);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as disconnected. The same login that succeeded above must now
        // fail, which shows the failure comes from the connectivity check and not from the server.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(send(service.login(params("username", "13800000001", "password", "123456"))) instanceof NoNetworkException);
        assertEquals("网络链接异常", ShadowToast.getTextOfLatestToast());
        Thread.currentThread().setName(robolectricName);
    }

    // Rule: PayResult parsing of the pay SDK's answer.
    @Test
    public void payResultParsing() {
        // Pins that each value is whatever lies inside its outer braces: the ';' inside result
        // survives, and result={{...}} gives {...}.
        PayResult paid = new PayResult("resultStatus={9000};result={{\"out_trade_no\":\"a;b\"}};memo={}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"out_trade_no\":\"a;b\"}", paid.getResult());
        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消}");
        assertEquals("6001", cancelled.getResultStatus());
        // A field missing from the answer, here result, stays null.
        assertNull(cancelled.getResult());
    }
}
