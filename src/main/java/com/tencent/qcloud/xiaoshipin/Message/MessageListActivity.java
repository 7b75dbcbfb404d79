package com.tencent.qcloud.xiaoshipin.Message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.qcloud.xiaoshipin.Message.adapter.MessageViewPagerAdapter;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.localPic.TabEntity;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.wangtian.xyhqshortvideo.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息列表：系统、点赞、关注、评论、详情
 */
public class MessageListActivity extends BaseActivity {

    private String[] mTitles = {"系统", "点赞", "关注", "评论", "详情"};

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.common_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.common_title)).setText(R.string.message_title);
        CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.message_tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.message_vp);
        viewPager.setOffscreenPageLimit(mTitles.length);
        viewPager.setAdapter(new MessageViewPagerAdapter(getSupportFragmentManager()));
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : mTitles) {
            tabs.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(EventBusConsts.REFRESH_MESSAGE);
    }
}
