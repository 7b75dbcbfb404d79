/*
 * Exercises the topic and place choosers that PublicPicActivity opens, through the shared helpers
 * name, tap and search. name and tap turn an adapter position into a child index by subtracting
 * the first visible position, so they only reach rows on screen, and both idle the main looper.
 * The tests cover topic paging and search, places listed from a location fix plus keyword search,
 * and places when no fix arrives. Choosing a row writes its name into the publish screen and
 * finishes the chooser. Tapping the same row again puts back the screen's default text.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.tencent.qcloud.xiaoshipin.AppTestCase;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ChooseTopicPlaceTest extends AppTestCase {

    /** Opens the chooser that the publish screen's row starts, and returns its list. */
    private static ListView openChooser(PublicPicActivity publish, int rowId, Class<? extends Activity> screen) {
        publish.findViewById(rowId).performClick();
        // The publish row starts the chooser, and next hands back that activity so its list can be
        // read.
        return next(screen).findViewById(R.id.topic_lv);
    }

    static String name(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Example: with the first visible position 3, position 5 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.topic_tv)).getText().toString();
    }

    static void tap(ListView list, int position) {
        // The row's id is passed as its position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(ListView list, String key) {
        // The list's context is the chooser activity that owns the search box and button.
        Activity chooser = (Activity) list.getContext();
        ((EditText) chooser.findViewById(R.id.search_ed)).setText(key);
        chooser.findViewById(R.id.search_tv).performClick();
    }

    // Topics and the paging rule (page 1 replaces, later pages append): list, search, cleared search, scroll paging, select, clear.
    @Test
    public void chooseTopic() throws Exception {
        PublicPicActivity publish = Robolectric.buildActivity(PublicPicActivity.class).setup().get();
        ListView list = openChooser(publish, R.id.topic_ll, ChooseTopicActivity.class);
        // Page 1 holds 10 topics.
        waitUntil("page 1 of the topics", () -> list.getCount() == 10);
        // Remembered so it can later prove that page 2 was appended rather than replacing page 1.
        String first = name(list, 0);
        search(list, "读");
        waitUntil("search answer", () -> list.getCount() == 1);
        ((EditText) ((Activity) list.getContext()).findViewById(R.id.search_ed)).setText("");
        // Emptying the box alone brings all topics back, without pressing search.
        waitUntil("cleared search lists all topics", () -> list.getCount() == 10);

        // Scrolling to position 9, the last row of page 1, asks for page 2. Idling a second lets
        // the smooth scroll run.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 2 adds 2 rows, making 10 + 2 = 12, and the unchanged first row below shows they
        // were appended.
        waitUntil("page 2 appended", () -> list.getCount() == 12);
        assertEquals(first, name(list, 0));

        // A search answer replaces the list even after paging.
        search(list, "美");
        waitUntil("search answer replaces the list", () -> list.getCount() == 1);
        assertEquals("美食", name(list, 0));

        tap(list, 0);
        TextView topicTv = publish.findViewById(R.id.topic_tv);
        assertEquals("美食", topicTv.getText().toString());
        assertTrue(((Activity) list.getContext()).isFinishing());
        // The chosen row shows its check mark while the chooser is finishing.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.check_iv).getVisibility());
        // Tapping the chosen row again clears the topic and hides the check mark.
        tap(list, 0);
        assertEquals("添加话题", topicTv.getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.check_iv).getVisibility());
    }

    // one fix from the location manager, places within 10 km listed by distance, keyword search, select, clear.
    @Test
    public void choosePlace() throws Exception {
        locateDevice();

        PublicPicActivity publish = Robolectric.buildActivity(PublicPicActivity.class).setup().get();
        ListView list = openChooser(publish, R.id.location_ll, ChooseLocationActivity.class);
        // The nearest place comes first, then the next nearest.
        waitUntil("nearby places", () -> list.getCount() == 9);
        assertEquals("晨光咖啡馆", name(list, 0));
        assertEquals("晨光书店", name(list, 1));

        search(list, "咖啡");
        waitUntil("places matching the keyword", () -> list.getCount() == 1);
        assertEquals("晨光咖啡馆", name(list, 0));

        tap(list, 0);
        TextView locationTv = publish.findViewById(R.id.location_tv);
        assertEquals("晨光咖啡馆", locationTv.getText().toString());
        assertTrue(((Activity) list.getContext()).isFinishing());
        // Tapping the chosen place again clears it to the "no location" text.
        tap(list, 0);
        assertEquals("不显示我的位置", locationTv.getText().toString());
    }

    // Places when locating fails: the dialog closes, a keyword search is not bounded around 0,0, a failed search keeps the list.
    @Test
    public void placeWithoutFix() throws Exception {
        // Permissions are granted, but every provider is disabled, so no location fix can arrive.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        ChooseLocationActivity chooser = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        // Idling lets the chooser handle the failed fix and dismiss its loading dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("loading dialog after the failed fix", ShadowDialog.getLatestDialog().isShowing());

        ListView list = chooser.findViewById(R.id.topic_lv);
        search(list, "咖啡");
        // 3 places match here, against 1 near the device, because the search is not bounded around
        // a missing location.
        waitUntil("places matching the keyword anywhere", () -> list.getCount() == 3);
        // Calls the search callback directly with a null result and CODE_DATA_ERROR. The earlier 3
        // rows must stay and the dialog must stay closed.
        chooser.onPoiSearched(null, PoiSearch.CODE_DATA_ERROR);
        assertEquals(3, list.getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
