/*
 * Adds nothing to ViewPager yet; both constructors only delegate, and the two-argument one is the
 * one used when inflating from layout.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 音乐库的ViewPager.
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
