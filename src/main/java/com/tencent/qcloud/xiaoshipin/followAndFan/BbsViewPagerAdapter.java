package com.tencent.qcloud.xiaoshipin.followAndFan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 0 我的关注，1 我的粉丝，2 通讯录
 */
public class BbsViewPagerAdapter extends FragmentPagerAdapter {

    public BbsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FollowFragment.newInstance(false);
            case 1:
                return FollowFragment.newInstance(true);
            default:
                return new ContactFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
