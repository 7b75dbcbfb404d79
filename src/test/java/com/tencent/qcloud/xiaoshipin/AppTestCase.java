package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the app's tests: the server stand-in on a free loopback port, the app pointed at it,
 * nobody logged in, and a wait that lets the io threads and the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer sServer;

    @Before
    public void pointAppAtServer() throws Exception {
        if (sServer == null) {
            sServer = StubServer.start(0);
        }
        SharedPreUtils.getInstance().setStringCommit(NetWorkUtils.BASE_URL_SET, sServer.baseUrl());
        UserInfoUtil.getInstance().clearUserInfo();
    }

    /** Screens of an earlier test stay registered on the default EventBus: start each test with a new one. */
    @After
    public void newEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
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
}
