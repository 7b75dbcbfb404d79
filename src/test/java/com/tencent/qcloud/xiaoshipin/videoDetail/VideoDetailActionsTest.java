/*
 * Drives the actions on the video detail screen for user 13800000003 viewing content by
 * 13800000002: like and favourite, following the author, comments and replies, then sharing,
 * downloading and collecting music. Each test first logs in as the author to learn the author id,
 * then switches user. Content comes from VideoDetailTest.find, and the screen is opened from the
 * page with the author id and content id. Results are checked on the shown feed item, then
 * confirmed by reopening the screen or querying the server. likeAndFavourite and
 * followAndUnfollowAuthor undo what they change. The helpers read text, read an ImageView's source
 * resource id, and click views by id.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import static com.tencent.qcloud.xiaoshipin.videoDetail.VideoDetailTest.find;
import static com.tencent.qcloud.xiaoshipin.videoDetail.VideoDetailTest.openFromPage;
import static com.tencent.qcloud.xiaoshipin.videoDetail.VideoDetailTest.shownItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.AppTestCase;
import com.tencent.qcloud.xiaoshipin.common.utils.DownloadUtil;
import com.tencent.qcloud.xiaoshipin.netWork.InterfaceService;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ShortContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.searchMusicBean;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment.MusicItem;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

public class VideoDetailActionsTest extends AppTestCase {

    /**
     * AUTHOR owns the content, and ME is the viewer for most tests.
     */
    private static final String AUTHOR = "13800000002";
    private static final String ME = "13800000003";

    private static VideoDetailActivity open(int author, ContentIO content) throws Exception {
        // The page JSON carries the author id as a string, and the content is chosen by its id.
        return openFromPage("{\"userId\":\"" + author + "\"}", 0, content.getContentId());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        // Reports the resource the drawable was loaded from, so the asserts can compare it with
        // R.mipmap constants.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    // like and favourite a picture item, read back from the server's list, then undo both.
    @Test
    public void likeAndFavourite() throws Exception {
        // login returns the user info. Only the author's id is kept before switching to ME.
        int author = login(AUTHOR).getUserIntroResult().getId();
        login(ME);
        ContentIO pic = find(author, 1);
        VideoDetailActivity detail = open(author, pic);
        View item = shownItem(detail);
        assertFalse(item.findViewById(R.id.add_good_iv).isSelected());
        click(item, R.id.add_good_ll);
        click(item, R.id.collect_ll);
        waitUntil("like and favourite", () -> item.findViewById(R.id.add_good_iv).isSelected()
                && item.findViewById(R.id.collect_iv).isSelected());
        // Expected counts come from pic as it was fetched before the click. Example: a like count
        // of 4 must now read "5".
        assertEquals(String.valueOf(pic.getLikeNum() + 1), text(item, R.id.add_good_tv));
        assertEquals(String.valueOf(pic.getFavoriteNum() + 1), text(item, R.id.collect_tv));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen loads its state from the server, so the selected icons show the like and
        // favourite were stored.
        View again = shownItem(open(author, pic));
        assertTrue(again.findViewById(R.id.add_good_iv).isSelected());
        assertTrue(again.findViewById(R.id.collect_iv).isSelected());
        click(again, R.id.add_good_ll);
        click(again, R.id.collect_ll);
        waitUntil("undone", () -> !again.findViewById(R.id.add_good_iv).isSelected()
                && !again.findViewById(R.id.collect_iv).isSelected());
        // Undoing both restores the counts that were fetched first.
        assertEquals(String.valueOf(pic.getLikeNum()), text(again, R.id.add_good_tv));
        assertEquals(String.valueOf(pic.getFavoriteNum()), text(again, R.id.collect_tv));
    }

    // follow the author of a video, read back from the server's list, then unfollow.
    @Test
    public void followAndUnfollowAuthor() throws Exception {
        int author = login(AUTHOR).getUserIntroResult().getId();
        login(ME);
        ContentIO video = find(author, 2);
        VideoDetailActivity detail = open(author, video);
        // icon_follow_nor means not following, and icon_follow_pre means following.
        assertEquals(R.mipmap.icon_follow_nor, icon(shownItem(detail), R.id.follow_person_iv));
        click(shownItem(detail), R.id.follow_person_iv);
        waitUntil("followed", () -> icon(shownItem(detail), R.id.follow_person_iv) == R.mipmap.icon_follow_pre);

        VideoDetailActivity again = open(author, video);
        assertEquals(R.mipmap.icon_follow_pre, icon(shownItem(again), R.id.follow_person_iv));
        click(shownItem(again), R.id.follow_person_iv);
        waitUntil("unfollowed", () -> icon(shownItem(again), R.id.follow_person_iv) == R.mipmap.icon_follow_nor);
        // Reading the content again after unfollowing gives an empty isMutual.
        assertEquals("", find(author, 2).getIsMutual());
    }

    // comment list and counts, add a comment, open its replies, add a reply, like the reply and the reply header.
    @Test
    public void commentsAndReplies() throws Exception {
        int author = login(AUTHOR).getUserIntroResult().getId();
        login(ME);
        ContentIO video = find(author, 2);
        int n = video.getCommentNum();
        VideoDetailActivity detail = open(author, video);
        assertEquals(String.valueOf(n), text(shownItem(detail), R.id.comment_info_tv));
        click(shownItem(detail), R.id.comment_info_ll);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_All_rl).getVisibility());
        // The title drops the number at zero. Example: n = 0 gives "评论" and n = 4 gives "4评论".
        assertEquals(n == 0 ? "评论" : n + "评论", text(detail.findViewById(R.id.root_view_ll), R.id.comment_parent_topic_tv));

        EditText input = detail.findViewById(R.id.comment_ed);
        input.setText("看起来很好吃");
        // mid-scroll no item is fully shown: nothing is sent yet, the text stays
        RecyclerView feed = detail.findViewById(R.id.video_detail_rv);
        // Half the feed's height, in whichever direction it can scroll. Example: a height of 1000
        // with room below gives +500.
        int half = (feed.canScrollVertically(1) ? 1 : -1) * feed.getHeight() / 2;
        feed.scrollBy(0, half);
        // shown returns -1 because no item is fully on screen mid-scroll.
        assertEquals(-1, VideoDetailTest.shown(detail));
        detail.findViewById(R.id.send_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no item shown, sending does nothing and the typed text is kept.
        assertEquals("看起来很好吃", input.getText().toString());
        // Scrolling back shows the item fully again, so this send goes out.
        feed.scrollBy(0, -half);
        detail.findViewById(R.id.send_tv).performClick();
        TextView parentTopic = detail.findViewById(R.id.comment_parent_topic_tv);
        waitUntil("comment added", () -> parentTopic.getText().toString().equals((n + 1) + "评论"));
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(n + 1), text(shownItem(detail), R.id.comment_info_tv));
        ViewGroup parents = detail.findViewById(R.id.parent_comment_list);
        View row = parents.getChildAt(0);
        assertEquals("看起来很好吃", text(row, R.id.comment_content_tv));
        // A new comment with no replies shows the time and the reply action without a count.
        assertEquals("刚刚 · 回复", text(row, R.id.comment_time_and_replay_tv));

        // the reply list answers before the reply goes out, as a person's typing lets it
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        // at rest on the last comment the list asks for the next page, which is empty: the comments stay
        AbsListView comments = (AbsListView) parents;
        // Calls the list's scroll listener with SCROLL_STATE_IDLE to ask for the next page. The
        // empty page must leave n + 1 rows and the title unchanged.
        shadowOf(comments).getOnScrollListener().onScrollStateChanged(comments, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(n + 1, comments.getCount());
        assertEquals((n + 1) + "评论", parentTopic.getText().toString());
        // Tapping the reply action opens the reply panel, with the parent comment as its header.
        click(row, R.id.comment_time_and_replay_tv);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_child_root_ll).getVisibility());
        View header = ((ViewGroup) detail.findViewById(R.id.header_ll)).getChildAt(0);
        assertEquals("看起来很好吃", text(header, R.id.comment_content_tv));
        input.setText("谢谢夸奖");
        // With the reply panel open, send posts a reply to that comment rather than a new comment.
        detail.findViewById(R.id.send_tv).performClick();
        TextView childTopic = detail.findViewById(R.id.comment_child_topic_tv);
        waitUntil("reply added", () -> childTopic.getText().toString().equals("1回复"));
        // The parent row's reply action now carries the reply count.
        waitUntil("reply count", () -> text(parents.getChildAt(0), R.id.comment_time_and_replay_tv).equals("刚刚 · 回复1"));
        View reply = ((ViewGroup) detail.findViewById(R.id.child_comment_list)).getChildAt(0);
        assertEquals("谢谢夸奖", text(reply, R.id.comment_content_tv));

        click(reply, R.id.good_action_ll);
        waitUntil("reply liked", () -> text(reply, R.id.good_num_tv).equals("1"));
        assertEquals(R.mipmap.icon_good_pre, icon(reply, R.id.comment_good_iv));
        // The header shows the "赞" label rather than a number before it is liked.
        assertEquals("赞", text(header, R.id.good_num_tv));
        click(header, R.id.good_action_ll);
        waitUntil("header liked", () -> text(header, R.id.good_num_tv).equals("1"));
        assertEquals(R.mipmap.icon_good_pre, icon(header, R.id.comment_good_iv));
        // After its like, the header's like button is disabled.
        assertFalse(header.findViewById(R.id.good_action_ll).isEnabled());
    }

    // share (share sheet, forward count), download the video, add its music, then the music of the next video.
    @Test
    public void shareDownloadAndAddMusic() throws Exception {
        int author = login(AUTHOR).getUserIntroResult().getId();
        ContentIO video = find(author, 2);
        InterfaceService service = NetWorkUtils.getInstance().getInterfaceService();
        // The last track of the full music list becomes the music of an extra post by the author.
        // That post reuses this video's media.
        List<MusicItem> tracks = service.allMusicList(new searchMusicBean()).toBlocking().first().getList();
        ShortContentIO next = new ShortContentIO();
        next.setContent("换一首");
        String nextMusic = String.valueOf(tracks.get(tracks.size() - 1).getMusicId());
        next.setMusicId(nextMusic);
        next.getMedias().addAll(video.getMediaList());
        service.sendContentAdd(next).toBlocking().first();
        // A third user does the sharing, so the actions are not by the author.
        login("13800000001");
        VideoDetailActivity detail = open(author, video);
        View panel = detail.findViewById(R.id.share_parent_ll);
        click(shownItem(detail), R.id.share_ll);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.down_music).getVisibility());

        detail.findViewById(R.id.share_wx).performClick();
        // share_wx starts a system chooser. The wrapped send intent's text holds the share link
        // with the content id.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("shareContent?id=" + video.getContentId()));
        waitUntil("forward count", () -> text(shownItem(detail), R.id.share_tv).equals(String.valueOf(video.getForwardNum() + 1)));
        // The server's own list also has the forward count raised by one.
        assertEquals(video.getForwardNum() + 1, contents(author).stream()
                .filter(c -> c.getContentId() == video.getContentId()).findFirst().get().getForwardNum());

        String url = video.getMediaList().get(0).getMediaUrl();
        // The download target is in the showYou folder on external storage, named from the media
        // URL. It must not exist beforehand.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "showYou"), DownloadUtil.getNameFromUrl(url));
        assertFalse(file.exists());
        detail.findViewById(R.id.down_pic_video).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The download is done once its progress dialog closes, and the file must not be empty.
        waitUntil("video downloaded", () -> !progress.isShowing());
        assertTrue(file.length() > 0);

        click(shownItem(detail), R.id.share_ll);
        View music = detail.findViewById(R.id.down_music);
        music.performClick();
        // Adding music disables the button.
        waitUntil("music added", () -> !music.isEnabled());

        ((RecyclerView) detail.findViewById(R.id.video_detail_rv)).scrollToPosition(0);
        // After scrolling to position 0 the shown item changes. The same button must take a second
        // add, disabling it again.
        shadowOf(Looper.getMainLooper()).idle();
        click(shownItem(detail), R.id.share_ll);
        music.performClick();
        waitUntil("next music added", () -> !music.isEnabled());
        List<String> collected = new ArrayList<>();
        for (MusicItem m : service.collMusicList(new searchMusicBean()).toBlocking().first().getList()) {
            collected.add(String.valueOf(m.getMusicId()));
        }
        // The collected list must hold both the video's music and nextMusic.
        assertTrue(collected.toString(), collected.contains(video.getMusicId()) && collected.contains(nextMusic));
    }
}
