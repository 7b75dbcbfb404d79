/*
 * A Robolectric test that drives the music library screen against the app's stub data. It searches
 * the all-music list, then collects and uncollects a track and checks that the collected list and
 * the button state follow. Finally it picks a track and checks that the screen finishes with that
 * track's name and a non-empty downloaded file. collectButton idles the main looper before reading
 * the first row, so clicks and list updates posted there have been applied.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.AppTestCase;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment.MusicItem;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class MusicLibraryTest extends AppTestCase {

    private static View collectButton(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0).findViewById(R.id.collect_iv);
    }

    // all and collected music, search by name, collect and uncollect, pick a track: downloaded and returned.
    @Test
    public void searchCollectAndPick() throws Exception {
        login("13800000003");
        MusicListActivityActivity screen = Robolectric.buildActivity(MusicListActivityActivity.class).setup().get();
        // The test treats page 0 as all music and page 2 as the collected list; both fragments
        // already have views after setup.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((CustomScrollViewPager) screen.findViewById(R.id.music_vp)).getAdapter();
        ListView all = pages.getItem(0).getView().findViewById(R.id.music_list);
        ListView collected = pages.getItem(2).getView().findViewById(R.id.music_list);
        waitUntil("all music", () -> all.getCount() == 3);

        ((EditText) screen.findViewById(R.id.search_ed)).setText("夏");
        screen.findViewById(R.id.search_tv).performClick();
        // Searching 夏 narrows the three tracks to one, 夏夜.
        waitUntil("search", () -> all.getCount() == 1);
        MusicItem track = (MusicItem) all.getItemAtPosition(0);
        assertEquals("夏夜", ((TextView) all.getChildAt(0).findViewById(R.id.music_title)).getText().toString());

        collectButton(all).performClick();
        // Each poll re-reads row 0 through collectButton, so both the collected list and the
        // selected state must have caught up.
        waitUntil("collected", () -> collected.getCount() == 1 && collectButton(all).isSelected());
        assertEquals(track.getMusicId(), ((MusicItem) collected.getItemAtPosition(0)).getMusicId());
        collectButton(all).performClick();
        waitUntil("uncollected", () -> collected.getCount() == 0 && !collectButton(all).isSelected());

        all.performItemClick(all.getChildAt(0), 0, 0);
        waitUntil("track downloaded", screen::isFinishing);
        // 1 is the value of Activity.RESULT_FIRST_USER.
        assertEquals(1, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("夏夜", result.getStringExtra("bgm_name"));
        // The path extra must name a file that was actually written with content.
        assertTrue(new File(result.getStringExtra("bgm_path")).length() > 0);
    }
}
