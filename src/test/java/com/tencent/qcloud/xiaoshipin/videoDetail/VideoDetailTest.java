/*
 * Robolectric tests of the content detail feed and of the relative time labels shown on comments,
 * run through AppTestCase against the stub server it holds. openFromPage opens the detail screen
 * the way the web page does. It calls the page bridge on a web screen, builds the detail screen
 * from the intent that screen starts, and waits until the list has content and the first item has
 * been started. The other helpers read the list, its data, the fully visible position and its
 * view, or a private field by reflection. The feed test posts eleven contents, then checks paging
 * in both directions, the play error log the stub server keeps, and the single empty comment view.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tencent.qcloud.xiaoshipin.AppTestCase;
import com.tencent.qcloud.xiaoshipin.CommonWebViewActivity;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentMediaIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ShortContentIO;
import com.wangtian.xyhqshortvideo.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.StubServer;

public class VideoDetailTest extends AppTestCase {

    /** The page calls openFindContent through the bridge; answers the detail screen once its first item has been started. */
    static VideoDetailActivity openFromPage(String formData, int page, int contentId) throws Exception {
        // Storage permissions are granted before either screen is built, so both screens find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CommonWebViewActivity> web = Robolectric.buildActivity(CommonWebViewActivity.class).setup();
        // formData is spliced in raw and must itself be JSON; with formData {"matchId":"9012"} and
        // page 1, the payload carries "formData":{"matchId":"9012"} and
        // "pageData":{"currentPage":1}.
        callFromPage(web.get(), "openFindContent", "{\"showComment\":false,\"contentId\":" + contentId
                + ",\"formData\":" + formData + ",\"pageData\":{\"currentPage\":" + page + "}}");
        // Robolectric records the intent instead of launching it; the detail screen below is built
        // from that intent by hand.
        Intent next = shadowOf(web.get()).getNextStartedActivity();
        web.pause().stop().destroy();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
        // The list fills from a network answer, so this waits for at least one item before letting
        // main-looper time pass.
        waitUntil("content list", () -> list(detail).getAdapter().getItemCount() > 0);
        // the screen starts the shown item 800 ms after the first answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return detail;
    }

    /** The newest content of the user with the given first media type, as the page's list has it. */
    static ContentIO find(int userId, int mediaType) {
        // Only the first media of each content decides its type, so a content with an empty media
        // list would throw here.
        for (ContentIO c : contents(userId)) {
            if (c.getMediaList().get(0).getMediaType() == mediaType) {
                return c;
            }
        }
        throw new AssertionError("no content of type " + mediaType);
    }

    static RecyclerView list(VideoDetailActivity detail) {
        return detail.findViewById(R.id.video_detail_rv);
    }

    @SuppressWarnings("unchecked")
    static List<ContentIO> items(VideoDetailActivity detail) {
        return ((MultiItemTypeAdapter<ContentIO>) list(detail).getAdapter()).getDatas();
    }

    static int shown(VideoDetailActivity detail) {
        // Gives -1 when no item is fully visible, and then shownItem finds no holder.
        return ((LinearLayoutManager) list(detail).getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    static View shownItem(VideoDetailActivity detail) {
        return list(detail).findViewHolderForAdapterPosition(shown(detail)).itemView;
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        // The field is looked up on the given type, not on owner's runtime class, so a private
        // field declared by a superclass is read by passing that class.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    // feed from the content list, paging both ways; a missing video file logs the play error, a served one plays.
    @Test
    public void feedPlaysPagesAndLogsPlayErrors() throws Exception {
        String mobile = "13700009012";
        register(mobile);
        int me = login(mobile).getUserIntroResult().getId();
        // Uploads a one-byte file named v.mp4 so the stub server has a URL it actually serves;
        // only content 0 points at it.
        String served = NetWorkUtils.getInstance().getInterfaceService().uploadFiles(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", "v.mp4", RequestBody.create(null, new byte[]{1}))
                .build()).toBlocking().first().getFiles().get(0).getUrl();
        // Even i gets media type 2 and an .mp4 URL, odd i gets type 1 and a .png; for example i=3
        // gives type 1 and files/page3.png. Every one but i=0 names a file that was never
        // uploaded.
        for (int i = 0; i < 11; i++) {
            ShortContentIO content = new ShortContentIO();
            content.setMatchId(9012);
            content.setContent("分页" + i);
            ContentMediaIO media = new ContentMediaIO();
            media.setMediaType(i % 2 == 0 ? 2 : 1);
            media.setMediaUrl(i == 0 ? served : sServer.baseUrl() + "files/page" + i + (i % 2 == 0 ? ".mp4" : ".png"));
            content.getMedias().add(media);
            NetWorkUtils.getInstance().getInterfaceService().sendContentAdd(content).toBlocking().first();
        }
        String match = "{\"matchId\":\"9012\"}";
        // Counting the log entries before opening the screen means only errors from this run are
        // checked below.
        List<?> errors = (List<?>) field(field(sServer, StubServer.class, "mApi"), Class.forName("stubserver.StubData"), "mPlayErrors");
        int before = errors.size();

        VideoDetailActivity detail = openFromPage(match, 0, 0);
        RecyclerView rv = list(detail);
        // The first page holds 10 of the 11 contents, newest first, so 分页0 is left for the next
        // page.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("分页10", items(detail).get(0).getContent());
        // Row 0 is 分页10 (even, type 2, .mp4) and row 1 is 分页9 (odd, type 1, .png), so the two
        // media types get view types 0 and 1.
        assertEquals(0, rv.getAdapter().getItemViewType(0));
        assertEquals(1, rv.getAdapter().getItemViewType(1));
        // The shown row points at files/page10.mp4, which the stub server never received, so
        // playback fails and an error is logged.
        waitUntil("play error log", () -> errors.size() > before);
        assertEquals(View.VISIBLE, shownItem(detail).findViewById(R.id.player_iv_cover).getVisibility());
        JsonObject log = (JsonObject) errors.get(errors.size() - 1);
        assertEquals("vodplay", log.get("action").getAsString());
        assertEquals(String.valueOf(me), log.get("userId").getAsString());
        assertEquals(-2303, log.get("code").getAsInt());
        assertEquals("文件不存在", log.get("desc").getAsString());

        // Reaching the last loaded row requests page 1, which holds only 分页0, giving 11 rows.
        rv.smoothScrollToPosition(9);
        waitUntil("next page", () -> rv.getAdapter().getItemCount() == 11);
        assertEquals("分页0", items(detail).get(10).getContent());
        // Row 9 is 分页1, a picture content with one media, so its picture list has one item.
        assertEquals(1, ((RecyclerView) rv.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.pic_rv)).getAdapter().getItemCount());
        // back on the first item, page 0 is held already: nothing is added again
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        rv.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RxJavaHooks.reset();
        assertEquals(11, rv.getAdapter().getItemCount());
        // these contents have no comments: each stop reloads them, and one empty view is shown
        ViewGroup comments = (ViewGroup) detail.findViewById(R.id.parent_comment_list).getParent();
        int empty = 0;
        for (int i = 0; i < comments.getChildCount(); i++) {
            // findViewById also matches the child itself, so a child that is the notice view
            // counts as well.
            empty += comments.getChildAt(i).findViewById(R.id.notice_tv) != null ? 1 : 0;
        }
        assertEquals(1, empty);

        // Opening on page 1 shows only 分页0; the screen then loads the previous page in front of
        // it, so 分页0 ends up at position 10 and stays the shown row.
        VideoDetailActivity second = openFromPage(match, 1, 0);
        waitUntil("previous page", () -> list(second).getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分页10", items(second).get(0).getContent());
        assertEquals(10, shown(second));
        assertEquals("分页0", items(second).get(10).getContent());
        // 分页0 uses the uploaded file, so it plays and the cover is hidden.
        waitUntil("served video plays", () -> shownItem(second).findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
    }

    // Rule: RelativeDateFormat boundaries of the comment times.
    @Test
    public void relativeDateFormatBoundaries() {
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long s = 1000L, m = 60 * s, h = 60 * m, d = 24 * h;
        // Offsets sit just below and at each boundary: 58 s is still 刚刚, 60 s gives 1分钟前, 24 h
        // gives 昨天, 48 h gives 2天前, 30 days gives 1月前 and 365 days gives 1年前.
        long[] ago = {0, 58 * s, 60 * s, 59 * m, 60 * m + s, 23 * h + 59 * m, 24 * h, 47 * h, 48 * h, 29 * d, 30 * d, 364 * d, 365 * d, 800 * d};
        String[] want = {"刚刚", "刚刚", "1分钟前", "59分钟前", "1小时前", "23小时前", "昨天", "昨天", "2天前", "29天前", "1月前", "12月前", "1年前", "2年前"};
        for (int i = 0; i < ago.length; i++) {
            // The pattern keeps whole seconds, so milliseconds of now are dropped before
            // formatting.
            assertEquals(want[i], RelativeDateFormat.format(f.format(new Date(now - ago[i]))));
        }
        // A string that is not a date in the pattern comes back unchanged.
        assertEquals("昨天下午", RelativeDateFormat.format("昨天下午"));
    }
}
