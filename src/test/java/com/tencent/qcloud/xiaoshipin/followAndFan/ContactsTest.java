/*
 * Checks the contacts tab of CommonListActivity against a fake contacts provider and the test
 * server, signed in as 13800000003. Three contacts are served with phone numbers in different
 * formats. The test checks the tab title, the stored ADDRESS_NUM and three list rows. It then
 * drives the rows' follow, invite and unfollow controls and follows the follow count in the other
 * tab's title. Rows are found by name with FollowListTest.row and shows, which idle the main
 * looper before looking.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan;

import static com.tencent.qcloud.xiaoshipin.followAndFan.FollowListTest.row;
import static com.tencent.qcloud.xiaoshipin.followAndFan.FollowListTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.AppTestCase;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ContactsTest extends AppTestCase {

    // contacts read, matched by the server, count in the title; follow a user and invite a non-user from the rows.
    @Test
    public void contactsMatchedFollowedAndInvited() throws Exception {
        login("13800000003");
        // The permission is granted before the screen exists, so reading contacts is allowed when
        // the tab is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        provide(ContactsContract.AUTHORITY, new Object[]{"阿木", "+86 138-0000-0002"},
                new Object[]{"小鱼", "13800000001"}, new Object[]{"老王", "139 0000 1111"});
        CommonListActivity screen = Robolectric.buildActivity(CommonListActivity.class).setup().get();
        TextView conTv = screen.findViewById(R.id.con_tv);
        TextView focusTv = screen.findViewById(R.id.focus_tv);
        // Selecting the contacts tab starts the read. The title then carries the contact count, 3.
        conTv.performClick();
        waitUntil("contacts count", () -> "通讯录(3)".equals(conTv.getText().toString()));
        assertEquals(3, SharedPreUtils.getInstance().getInt(Consts.ADDRESS_NUM, 0));
        assertTrue(conTv.isSelected());

        ListView list = null;
        // Picks the ListView of the ContactFragment. If several match, the last one found is used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactFragment) {
                list = f.getView().findViewById(R.id.common_lv);
            }
        }
        // Copies the list into a local that never changes, so the lambdas below may capture it.
        ListView contacts = list;
        // 小鱼 is already followed on the server, which is why the follow count starts at 1.
        waitUntil("rows and follow count", () -> contacts.getChildCount() == 3 && "我的关注(1)".equals(focusTv.getText().toString()));
        // The "+86 138-0000-0002" entry is shown as the plain 13800000002.
        assertEquals("13800000002", ((TextView) row(contacts, "阿木").findViewById(R.id.user_fan_tv)).getText().toString());
        assertTrue(shows(contacts, "小鱼", R.id.has_follow));
        // 老王's number gets an invite button instead of a follow button.
        assertTrue(shows(contacts, "老王", R.id.send_sms_tv));

        // Following 阿木 raises the count from 1 to 2. Inviting 老王 swaps in the has_send_sms_tv
        // marker.
        row(contacts, "阿木").findViewById(R.id.follow_ll).performClick();
        waitUntil("followed", () -> shows(contacts, "阿木", R.id.has_follow) && "我的关注(2)".equals(focusTv.getText().toString()));
        row(contacts, "老王").findViewById(R.id.send_sms_tv).performClick();
        waitUntil("invited", () -> shows(contacts, "老王", R.id.has_send_sms_tv));

        // Tapping the followed marker opens the cancel panel. Idling lets it appear before its
        // confirm button is clicked.
        row(contacts, "阿木").findViewById(R.id.has_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.cancel_follow_tv).performClick();
        waitUntil("unfollowed", () -> shows(contacts, "阿木", R.id.follow_ll) && "我的关注(1)".equals(focusTv.getText().toString()));
        // Confirming hides the cancel panel again.
        assertEquals(View.GONE, screen.findViewById(R.id.cancel_rl).getVisibility());
    }
}
