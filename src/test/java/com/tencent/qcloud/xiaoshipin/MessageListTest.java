/*
 * Checks the message centre against what a second user does. A freshly registered fan likes and
 * comments on the newest content of user 13800000003 and follows that user. Four of the pages of
 * MessageListActivity must then list the fan, and the system page must not be empty. rows flattens
 * a page's list by building every adapter row and joining its TextView texts with '|', so a check
 * can match a name together with the text beside it. Destroying the screen must make the open web
 * screen run a script that contains freshMsgRed.
 */
package com.tencent.qcloud.xiaoshipin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.Message.MessageListActivity;
import com.tencent.qcloud.xiaoshipin.Message.fragment.CommentMessageFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.DetailFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.FollowMessageFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.StartFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.SystemFragment;
import com.tencent.qcloud.xiaoshipin.netWork.InterfaceService;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessageListTest extends AppTestCase {

    /** Texts of all rows the page's adapter makes. */
    private static String rows(MessageListActivity screen, Class<? extends Fragment> page) {
        // Looks through every fragment the screen holds and reads only those of the given class
        // that have a view, so pages not yet created add nothing and the caller's wait simply
        // tries again.
        StringBuilder texts = new StringBuilder();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == page && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.sys_lv);
                ListAdapter adapter = list.getAdapter();
                // Each row is built fresh with no convertView, so every item is read and not only
                // the visible ones; a null adapter gives no rows.
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    collect(adapter.getView(i, null, list), texts);
                }
            }
        }
        return texts.toString();
    }

    /**
     * Depth-first walk: each TextView adds its text plus a trailing '|', view groups are searched
     * in child order, and other views are skipped. For example, a row holding TextViews "A" then
     * "hi" gives "A|hi|".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // another user likes, follows and comments; the five pages list it; closing refreshes the page's red dot.
    @Test
    public void fivePagesListWhatAnotherUserDid() throws Exception {
        InterfaceService service = NetWorkUtils.getInstance().getInterfaceService();
        int meId = login("13800000003").getUserIntroResult().getId();
        // The first entry is the newest content, and it becomes the target of the like and the
        // comment.
        int contentId = contents(meId).get(0).getContentId();

        String fan = "13719190019";
        // Registering and then logging in switches the shared UserInfoUtil and token to the fan,
        // so the three calls below are made as the fan.
        register(fan);
        login(fan);
        service.discoveryLikeAdd(params("targetId", String.valueOf(contentId))).toBlocking().first();
        service.discoveryFollowAdd(params("followUserId", String.valueOf(meId))).toBlocking().first();
        service.CommentParentAdd(params("contentId", String.valueOf(contentId), "comment", "拍得真好")).toBlocking().first();
        // Read while the fan is still logged in, before the switch back.
        String fanName = UserInfoUtil.getInstance().getUserVoModel().getNickname();

        // Switching back makes the message lists load for the user the actions were aimed at.
        login("13800000003");
        CommonWebViewActivity web = openWebScreen();
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity screen = controller.get();
        // The pages load over the network on io threads, so all five conditions are checked
        // together on every pass until they hold or ten seconds pass.
        waitUntil("five pages", () -> rows(screen, DetailFragment.class).contains("评论了你的动态：拍得真好")
                && rows(screen, StartFragment.class).contains(fanName)
                && rows(screen, FollowMessageFragment.class).contains(fanName)
                && rows(screen, CommentMessageFragment.class).contains(fanName)
                && !rows(screen, SystemFragment.class).isEmpty());
        assertTrue(rows(screen, SystemFragment.class).contains("欢迎加入"));
        assertTrue(rows(screen, StartFragment.class).contains("赞了你的"));
        assertTrue(rows(screen, CommentMessageFragment.class).contains(fanName + "|拍得真好|"));
        assertTrue(rows(screen, DetailFragment.class).contains(fanName + "|关注了你|"));

        // Runs the lifecycle through to destroy, then idles the looper so the posted refresh
        // reaches the web screen before its last script is read.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        String js = page(web).getLastEvaluatedJavascript();
        // String.valueOf keeps a null script from throwing, so a failure shows the script or
        // "null".
        assertTrue(js, String.valueOf(js).contains("freshMsgRed"));
    }
}
