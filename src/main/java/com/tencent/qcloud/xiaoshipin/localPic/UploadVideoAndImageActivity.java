/*
 * Upload screen with two tabs, video and picture, each backed by a page of a ViewPager. Selecting
 * a tab moves the pager, and changing the page updates the tab and toggles the title bar's next
 * button. That button shows only on the picture page and, when tapped, posts GET_CHOOSE_PHOTO on
 * EventBus for whichever listener handles it.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.localPic.adapter.UploadVideoAndImageAdapter;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.PhoneUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UploadVideoAndImageActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.upload_tab_layout)
    CommonTabLayout mUploadTabLayout;
    @BindView(R.id.upload_vp)
    ViewPager mUploadVp;

    /**
     * Tab titles, whose order must match the pager's pages: index 0 is video and index 1 is
     * picture.
     */
    private String[] mtitle = {"视频","图片"};
    private ArrayList<CustomTabEntity> mCustomTabEntitys = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, UploadVideoAndImageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        mCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonTitle.setText("上传");
        mCommonTitle.setTextColor(Color.parseColor("#333333"));
        mCommonRightTv.setText("下一步");
        // Hidden from the start because page 0 is shown first; only page changes make it visible.
        mCommonRightTv.setVisibility(View.GONE);
        // Converts the density-independent padding values to pixels before they are applied to the
        // button.
        int padding8 = (int) PhoneUtil.dip2px(8);
        int padding1 = (int) PhoneUtil.dip2px(1);

        mCommonRightTv.setPadding(padding8,padding1,padding8,padding1);
        mCommonRightTv.setTextColor(Color.parseColor("#76560A"));
        mCommonRightTv.setBackgroundResource(R.drawable.upload_next_tv_bg);
        mCommonRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only broadcasts an event; this activity does nothing else with it.
                EventBus.getDefault().post(EventBusConsts.GET_CHOOSE_PHOTO);
            }
        });
        mUploadVp.setAdapter(new UploadVideoAndImageAdapter(getSupportFragmentManager()));


        // Builds one tab entry per title, all with the same selected and unselected icons.
        for (int i = 0; i < mtitle.length; i++) {
            mCustomTabEntitys.add(new TabEntity(mtitle[i],R.mipmap.icon_active_pre,R.mipmap.icon_active_nor));
        }
        mUploadTabLayout.setTabData(mCustomTabEntitys);

        // Tab taps move the pager, and the page listener below moves the tab, which keeps the two
        // in sync in both directions.
        mUploadTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mUploadVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mUploadVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mUploadTabLayout.setCurrentTab(position);
                // Shows the next button only when the page is not the first: position 0 hides it
                // and position 1 shows it.
                mCommonRightTv.setVisibility(position == 0 ?View.GONE:View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mUploadVp.setCurrentItem(0);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_upload_video_and_image;
    }
}
