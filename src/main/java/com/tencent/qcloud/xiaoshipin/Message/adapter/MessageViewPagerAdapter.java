/*
 * Supplies the message screen's pager with five fixed pages at positions 0 to 4, in the order
 * SystemFragment, StartFragment, FollowMessageFragment, CommentMessageFragment and DetailFragment.
 * Each fragment is created once in the constructor, so getItem hands back the same instance each
 * time and getCount is always five.
 */
package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.qcloud.xiaoshipin.Message.fragment.CommentMessageFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.DetailFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.FollowMessageFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.StartFragment;
import com.tencent.qcloud.xiaoshipin.Message.fragment.SystemFragment;

import java.util.ArrayList;

public class MessageViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFm;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public MessageViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFm=fm;
        mFragments.add(SystemFragment.newInstance());
        mFragments.add(StartFragment.newInstance());
        mFragments.add(FollowMessageFragment.newInstance());
        mFragments.add(CommentMessageFragment.newInstance());
        mFragments.add(DetailFragment.newInstance());

    }


    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 4 throws IndexOutOfBoundsException from the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

}
