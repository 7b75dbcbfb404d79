/*
 * Pager adapter with exactly two pages, built on FragmentPagerAdapter.
 */
package com.tencent.qcloud.xiaoshipin.localPic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.qcloud.xiaoshipin.localPic.fragment.PIcFragment;
import com.tencent.qcloud.xiaoshipin.localPic.fragment.VideoFragment;

/**
 * 上传页面：0 视频，1 图片
 */
public class UploadVideoAndImageAdapter extends FragmentPagerAdapter {

    public UploadVideoAndImageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position except 0 gives the picture page; FragmentPagerAdapter calls getItem only
        // when it holds no fragment for that position, so each call builds a new one.
        return position == 0 ? VideoFragment.newInstance() : PIcFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
