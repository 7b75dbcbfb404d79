package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.xiaoshipin.netWork.InterfaceService;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.SendContentBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.plugins.RxJavaHooks;
import stubserver.StubServer;

/**
 * Base of the app's tests: the server stand-in on a free loopback port, the app pointed at it,
 * nobody logged in, and a wait that lets the io threads and the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer sServer;
    private static int sStub;

    @Before
    public void pointAppAtServer() throws Exception {
        if (sServer == null) {
            sServer = StubServer.start(0);
        }
        SharedPreUtils.getInstance().setStringCommit(NetWorkUtils.BASE_URL_SET, sServer.baseUrl());
        UserInfoUtil.getInstance().clearUserInfo();
    }

    /** Screens of an earlier test stay registered on the default EventBus: start each test with a new one, and the usual io threads. */
    @After
    public void newEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        RxJavaHooks.reset();
    }

    /** Runs the main looper until the condition holds (network answers arrive from io threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** A request map from key, value pairs. */
    protected static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Logs in through the app's service and stores the answer as TCRegisterActivity.loginAction does. */
    protected static LoginBean loginAs(String mobile, String password) {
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

    protected static LoginBean login(String mobile) {
        return loginAs(mobile, "123456");
    }

    /** Registers a new user (password 123456) through the app's service with the code the server sent. */
    protected static void register(String mobile) {
        InterfaceService service = NetWorkUtils.getInstance().getInterfaceService();
        service.sendVerifyCode(params("mobile", mobile)).toBlocking().first();
        service.regester(params("mobile", mobile, "code", StubServer.lastCode(mobile), "password", "123456",
                "confirmPassword", "123456")).toBlocking().first();
    }

    /** The user's contents as the page's content list has them, newest first. */
    protected static List<ContentIO> contents(int userId) {
        SendContentBean query = new SendContentBean();
        query.setFormData(params("userId", String.valueOf(userId)));
        query.setPageData(new PagerDataIO());
        return NetWorkUtils.getInstance().getInterfaceService()
                .contentList("api/discovery/shortContentList", query).toBlocking().first().getList();
    }

    /** Builds the started screen, which must be of the given class. */
    @SuppressWarnings("unchecked")
    protected static <T> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
    }

    protected static CommonWebViewActivity openWebScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.LOAD_URL, Consts.mWebUrl);
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    protected static ShadowWebView page(CommonWebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.common_webView));
    }

    /** The page's dsBridge.call(method, arg, cb) through window._dsbridge; returns the callback's name. */
    protected static String bridgeCall(CommonWebViewActivity web, String method, String arg) throws Exception {
        Object bridge = page(web).getJavascriptInterface("_dsbridge");
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        m.setAccessible(true);
        JsonObject args = new JsonObject();
        args.addProperty("data", arg);
        args.addProperty("_dscbstub", "_dscb" + sStub);
        assertEquals("", m.invoke(bridge, method, args.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        return "_dscb" + sStub++;
    }

    /** What the page's callback last got (the answer JSON), or null. */
    protected static JsonObject answer(CommonWebViewActivity web, String stub) {
        String js = page(web).getLastEvaluatedJavascript();
        String head = "window[\"" + stub + "\"] && window[\"" + stub + "\"](";
        if (js == null || !js.startsWith(head)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.fromJson(js.substring(head.length(), js.length() - 1), String.class), JsonObject.class);
    }

    /** Calls a JsApi method the way the page does and returns what the page's callback got (null if nothing yet). */
    protected static JsonObject callFromPage(CommonWebViewActivity web, String method, String arg) throws Exception {
        return answer(web, bridgeCall(web, method, arg));
    }

    /** A PNG picture of that size and colour in the file, as the picker hands it on. */
    protected static BaseMedia png(File file, int width, int height, int color) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new BaseMedia(file.getPath());
    }

    /** A GPS fix at the place the server's nearby places are around, with the location permissions granted. */
    protected static void locateDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9101);
        here.setLongitude(116.4012);
        here.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The device's content provider of that authority, answering every query with these rows. */
    protected static void provide(String authority, final Object[]... rows) {
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }
}
