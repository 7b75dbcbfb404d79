/*
 * Supplies a pager with three MusicFragment pages (all, mine and collected, in that order), built
 * once in the constructor and returned by position.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MusicViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentManager mFm;

    public MusicViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFm = fm;
        mFragments.add(MusicFragment.newInstance(MusicFragment.MUSIC_TYPE_ALL));
        mFragments.add(MusicFragment.newInstance(MusicFragment.MUSIC_TYPE_MINE));
        mFragments.add(MusicFragment.newInstance(MusicFragment.MUSIC_TYPE_COLL));

    }

    @Override
    public Fragment getItem(int position) {
        // position must be 0 to 2, or ArrayList.get throws; the same instance is returned on each
        // call.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

}
