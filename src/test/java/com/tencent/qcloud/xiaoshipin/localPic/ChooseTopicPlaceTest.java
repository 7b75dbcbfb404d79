package com.tencent.qcloud.xiaoshipin.localPic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.qcloud.xiaoshipin.AppTestCase;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseTopicPlaceTest extends AppTestCase {

    @Test
    public void chooseTopic() throws Exception {
        PublicPicActivity publish = Robolectric.buildActivity(PublicPicActivity.class).setup().get();
        publish.findViewById(R.id.topic_ll).performClick();
        Intent next = shadowOf(publish).getNextStartedActivity();
        ChooseTopicActivity topics = Robolectric.buildActivity(ChooseTopicActivity.class, next).setup().get();
        ListView list = topics.findViewById(R.id.topic_lv);
        waitUntil("page 1", () -> list.getAdapter().getCount() == 10);
        System.out.println("children " + list.getChildCount() + " h=" + list.getHeight() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
        list.smoothScrollToPosition(9);
        for (int i = 0; i < 50; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            System.out.println("f" + i + " n=" + list.getAdapter().getCount() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
        }
        System.out.println("children " + list.getChildCount() + " h=" + list.getHeight() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
        waitUntil("page 2", () -> list.getAdapter().getCount() == 12);
    }
}
