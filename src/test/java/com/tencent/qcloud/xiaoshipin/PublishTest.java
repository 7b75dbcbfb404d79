/*
 * Drives publishing from the web page against StubServer. The first test follows openPublish:
 * logged out it opens the login screen, and logged in with storage permission it shows
 * PublishDialog, whose picture and camera entries start the picker and the recorder. The other
 * tests fill in PublicPicActivity and run the PicIntentService intent it starts by hand, because
 * Robolectric only records started services. They then run the main looper until the page's
 * progressAction gets code "1", and read the content back through the content list. progress
 * rebuilds the exact script the web screen evaluates, so the checks compare whole strings.
 */
package com.tencent.qcloud.xiaoshipin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaoshipin.backService.PicIntentService;
import com.tencent.qcloud.xiaoshipin.localPic.ChooseLocationActivity;
import com.tencent.qcloud.xiaoshipin.localPic.ChooseTopicActivity;
import com.tencent.qcloud.xiaoshipin.localPic.PublicPicActivity;
import com.tencent.qcloud.xiaoshipin.localPic.UploadVideoAndImageActivity;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentMediaIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ShortContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicInfoBean;
import com.tencent.qcloud.xiaoshipin.publishModel.dialog.PublishDialog;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** The publish dialog from the page, and publishing pictures. */
public class PublishTest extends AppTestCase {

    /** The user's content with this text, as the app's content list request sees it, or null. */
    static ContentIO content(LoginBean me, String text) {
        // Matches on exact text; each test makes its text unique with System.nanoTime, so posts
        // from earlier runs cannot match.
        for (ContentIO c : contents(me.getUserIntroResult().getId())) {
            if (text.equals(c.getContent())) {
                return c;
            }
        }
        return null;
    }

    /** Runs the service's intent as Android does: onStartCommand hands it to the worker thread's onHandleIntent. */
    static void runService(Intent intent) {
        assertEquals(PicIntentService.class.getName(), intent.getComponent().getClassName());
        // Builds a new service for each intent and starts it with flags 0 and start id 1.
        Robolectric.buildIntentService(PicIntentService.class, intent).create().startCommand(0, 1);
    }

    /** The script the web screen runs for the page's progressAction handler. */
    private static String progress(String code) {
        // The code is first put in a JSON object string, and that string is JSON-encoded again, so
        // the handler receives a string argument. For example, code "1" gives
        // ("{\"code\":\"1\"}").
        return "window._dsf && window._dsf[\"progressAction\"] && window._dsf[\"progressAction\"]("
                + new Gson().toJson("{\"code\":\"" + code + "\"}") + ")";
    }

    /** Runs the main looper task by task until the page's progressAction got this code. */
    private static void untilProgress(CommonWebViewActivity web, String code) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Runs one task at a time instead of idling, so the check happens after each task and a
        // later script cannot replace the wanted one before it is seen. When the looper is idle,
        // the worker threads get time to post.
        while (!progress(code).equals(page(web).getLastEvaluatedJavascript())) {
            assertTrue("no progressAction " + code, System.currentTimeMillis() < end);
            if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
    }

    private static PublishDialog shownDialog(CommonWebViewActivity web) {
        PublishDialog dialog = (PublishDialog) web.getSupportFragmentManager().findFragmentByTag("PublishDialog");
        // Fails if the dialog was never added (a NullPointerException) or if it was added but is
        // not showing.
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    // openPublish -> OPEN_PULISH_DIALOGE -> storage permission -> PublishDialog, whose entries open the picker and the recorder
    @Test
    public void openPublishShowsDialogWithItsEntries() throws Exception {
        CommonWebViewActivity web = openWebScreen();
        // While logged out, openPublish opens the login screen and adds no dialog.
        callFromPage(web, "openPublish", "{}");
        assertEquals(TCLoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertNull(web.getSupportFragmentManager().findFragmentByTag("PublishDialog"));

        login("13800000001");
        // Both storage permissions are granted first, so openPublish does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNotNull(callFromPage(web, "openPublish", "{}"));
        PublishDialog dialog = shownDialog(web);
        dialog.getView().findViewById(R.id.dialog_pic_ll).performClick();
        shadowOf(getMainLooper()).idle();
        // The picture entry dismisses the dialog before it starts the picker, so once the looper
        // runs, getDialog() is null.
        assertNull(dialog.getDialog());
        assertEquals(UploadVideoAndImageActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        callFromPage(web, "openPublish", "{}");
        // The dialog is opened again because the picture entry dismissed it.
        shownDialog(web).getView().findViewById(R.id.dialog_camera_ll).performClick();
        assertEquals(TCVideoRecordActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    // text, topic, place and two pictures -> PicIntentService -> the content on the server; progress reaches the page
    @Test
    public void picturesPublishedWithTopicAndPlace() throws Exception {
        LoginBean me = login("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        CommonWebViewActivity web = openWebScreen();
        ArrayList<BaseMedia> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two small transparent PNGs in the cache directory, each wrapped as a BaseMedia the
            // way the picker hands them on.
            pictures.add(png(new File(app.getCacheDir(), "publish" + i + ".png"), 20, 30, Color.TRANSPARENT));
        }
        PublicPicActivity.start(web, pictures);
        // Replays the intent that PublicPicActivity.start issued, so the screen receives the
        // pictures as they were passed.
        PublicPicActivity screen = next(PublicPicActivity.class);
        String text = "图文发布 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.content_et)).setText(text);

        screen.findViewById(R.id.topic_ll).performClick();
        ChooseTopicActivity topics = next(ChooseTopicActivity.class);
        ListView topicList = topics.findViewById(R.id.topic_lv);
        // Topics load over the network, so the adapter is checked until it has a row; the first
        // row is then chosen.
        waitUntil("topics", () -> topicList.getAdapter().getCount() > 0);
        TopicInfoBean topic = (TopicInfoBean) topicList.getAdapter().getItem(0);
        // Clicking the first row must finish the chooser and show the chosen topic on the
        // publishing screen.
        topicList.performItemClick(null, 0, 0);
        assertTrue(topics.isFinishing());
        assertEquals(topic.getTopicName(), ((TextView) screen.findViewById(R.id.topic_tv)).getText().toString());

        // Puts a GPS fix and the location permissions in place before the place chooser opens.
        locateDevice();
        screen.findViewById(R.id.location_ll).performClick();
        ChooseLocationActivity places = next(ChooseLocationActivity.class);
        ListView placeList = places.findViewById(R.id.topic_lv);
        waitUntil("places nearby", () -> placeList.getAdapter().getCount() > 0);
        placeList.performItemClick(null, 0, 0);
        // The expected name is the first place the chooser lists for that fix.
        assertEquals("晨光咖啡馆", ((TextView) screen.findViewById(R.id.location_tv)).getText().toString());

        screen.findViewById(R.id.public_send_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Sending finishes the screen and sends the page code "0" before the service has run.
        assertEquals(progress("0"), page(web).getLastEvaluatedJavascript());
        // Nothing is uploaded until the service's intent is run here.
        runService(shadowOf(app).getNextStartedService());
        untilProgress(web, "1");

        ContentIO posted = content(me, text);
        // Code "1" must not reach the page before the content is stored on the server.
        assertNotNull("success reached the page before the content was added", posted);
        assertEquals(topic.getTopicId(), posted.getTopicId());
        assertEquals("晨光咖啡馆", posted.getPosition());
        assertEquals(2, posted.getMediaList().size());
        for (ContentMediaIO media : posted.getMediaList()) {
            assertEquals(1, media.getMediaType());
            // Each picture must come back as media type 1, with an address under the server's
            // files/ path.
            assertTrue(media.getMediaUrl(), media.getMediaUrl().startsWith(sServer.baseUrl() + "files/"));
        }
    }

    // Publishing text alone from a screen given no picture list, then two posts that one service takes before either upload answers
    @Test
    public void textOnlyAndBackToBackPosts() throws Exception {
        LoginBean me = login("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        CommonWebViewActivity web = openWebScreen();
        // Built without an intent, so the screen has no picture list and has to publish the text
        // alone.
        PublicPicActivity screen = Robolectric.buildActivity(PublicPicActivity.class).setup().get();
        String text = "只有文字 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.content_et)).setText(text);
        screen.findViewById(R.id.public_send_tv).performClick();
        runService(shadowOf(app).getNextStartedService());
        untilProgress(web, "1");

        // One service instance handles both intents, as a single running IntentService does when
        // it is started twice.
        PicIntentService service = Robolectric.buildIntentService(PicIntentService.class, new Intent()).create().get();
        String[] texts = {"第一条 " + System.nanoTime(), "第二条 " + System.nanoTime()};
        // Empties the looper so that the first post's answer is the only task that can end the
        // wait below.
        shadowOf(getMainLooper()).idle();
        for (int n = 1; n <= 2; n++) {
            ArrayList<File> files = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Post n carries n red pictures, one for the first post and two for the second,
                // and the media counts below tell the two apart.
                files.add(new File(png(new File(app.getCacheDir(), "post" + n + i + ".png"), 20, 30, Color.RED).getPath()));
            }
            ShortContentIO post = new ShortContentIO();
            post.setContent(texts[n - 1]);
            PicIntentService.startPublishPics(web, files, post);
            // onHandleIntent is called directly on the test thread with the intent that
            // startPublishPics issued.
            ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(app).getNextStartedService()));
            // one compression at a time; its answer waits on the main looper until both are handled
            while (n == 1 && shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(5);
            }
        }
        // Both contents are fetched again on every check until both exist.
        waitUntil("both posts on the server", () -> content(me, texts[0]) != null && content(me, texts[1]) != null);
        assertEquals(1, content(me, texts[0]).getMediaList().size());
        assertEquals(2, content(me, texts[1]).getMediaList().size());
    }
}
