/*
 * Tests the follow and fan pages of CommonListActivity when it is opened from the web page, and
 * provides the row lookups that ContactsTest reuses. row idles the main looper, then scans only
 * the ListView's attached children by their user_name_tv text. shows adds a visibility check on
 * one view of that row, and page picks the FollowFragment whose IS_FAN argument matches. The test
 * opens on the fans tab, checks counts and lists, follows a fan back, unfollows through the cancel
 * panel, and finally re-follows from a follow-list row whose data has been replaced.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.qcloud.xiaoshipin.AppTestCase;
import com.tencent.qcloud.xiaoshipin.CommonWebViewActivity;
import com.tencent.qcloud.xiaoshipin.followAndFan.adapter.UserListAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserListBean;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class FollowListTest extends AppTestCase {

    /** The visible row of the list whose name is the given one, or null. */
    public static View row(ListView list, String name) {
        // Idling first lets pending adapter changes lay out rows before they are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // Only children on screen are searched, so a scrolled-off row gives null. With duplicate
        // names the first one on screen wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameTv = list.getChildAt(i).findViewById(R.id.user_name_tv);
            if (name.equals(nameTv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns false when no row has the name. Otherwise it tells whether the given view in that
     * row is VISIBLE.
     */
    public static boolean shows(ListView list, String name, int viewId) {
        View row = row(list, name);
        return row != null && row.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    /**
     * fans true selects the fan page and false the follow page. A missing page fails the test
     * through the AssertionError.
     */
    private static ListView page(CommonListActivity screen, boolean fans) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowFragment && f.getArguments().getBoolean("IS_FAN") == fans) {
                return f.getView().findViewById(R.id.common_lv);
            }
        }
        throw new AssertionError("no page");
    }

    // the page opens the fans tab; counts in the titles; follow back and unfollow from a fan row.
    @Test
    public void followAndFanLists() throws Exception {
        login("13800000001");
        CommonWebViewActivity web = openWebScreen();
        // openIndex "1" is the second page. The asserts below expect the ViewPager at item 1 with
        // the fans title selected.
        callFromPage(web, "contactListAction", "{\"openIndex\":\"1\"}");
        Intent next = shadowOf(web).getNextStartedActivity();
        // The activity is built with the intent the page started, so its extras reach the screen.
        CommonListActivity screen = Robolectric.buildActivity(CommonListActivity.class, next).setup().get();

        TextView focusTv = screen.findViewById(R.id.focus_tv);
        TextView fansTv = screen.findViewById(R.id.follow_tv);
        waitUntil("counts", () -> "我的关注(1)".equals(focusTv.getText().toString()));
        assertEquals("我的粉丝(2)", fansTv.getText().toString());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.common_list_vp)).getCurrentItem());
        assertTrue(fansTv.isSelected());

        ListView follows = page(screen, false);
        ListView fans = page(screen, true);
        waitUntil("both lists", () -> follows.getCount() == 1 && fans.getCount() == 2);
        // 阿木 is followed and is also a fan, so both rows show the mutual marker.
        assertTrue(shows(follows, "阿木", R.id.each_follow_tv));
        assertTrue(shows(fans, "阿木", R.id.each_follow_tv));

        // 糖糖 is a fan not yet followed. Following back adds a row to the follow list and raises
        // the count to 2.
        row(fans, "糖糖").findViewById(R.id.follow_ll).performClick();
        waitUntil("followed back", () -> shows(fans, "糖糖", R.id.each_follow_tv) && follows.getCount() == 2
                && "我的关注(2)".equals(focusTv.getText().toString()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Tapping the mutual marker opens the cancel panel. Idling makes it visible before its
        // confirm button is clicked.
        row(fans, "糖糖").findViewById(R.id.each_follow_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cancel_rl).getVisibility());
        screen.findViewById(R.id.cancel_follow_tv).performClick();
        waitUntil("unfollowed", () -> shows(fans, "糖糖", R.id.follow_ll) && follows.getCount() == 1
                && "我的关注(1)".equals(focusTv.getText().toString()));
        assertEquals(View.GONE, screen.findViewById(R.id.cancel_rl).getVisibility());

        // a not-followed row of the follow list (阿木, unfollowed elsewhere) follows 阿木 again
        UserListBean amu = ((UserListAdapter) follows.getAdapter()).getData().get(0);
        // Deletes the follow on the server with a blocking call, so the server no longer has 阿木
        // followed while the list still shows the old row.
        NetWorkUtils.getInstance().getInterfaceService().discoveryFollowDelete(
                params("followUserId", String.valueOf(amu.getFollowUserId()))).toBlocking().first();
        ((UserListAdapter) follows.getAdapter()).setData(Collections.singletonList(new Gson().fromJson("{\"userId\":"
                + amu.getUserId() + ",\"followUserId\":" + amu.getFollowUserId() + ",\"nickname\":\"阿木\",\"isMutual\":\"\"}", UserListBean.class)));
        // The replaced bean has an empty isMutual, so its row offers follow_ll. Following again
        // brings the count back to 1 after the server-side delete.
        row(follows, "阿木").findViewById(R.id.follow_ll).performClick();
        waitUntil("followed again", () -> shows(follows, "阿木", R.id.each_follow_tv) && "我的关注(1)".equals(focusTv.getText().toString()));
    }
}
