/*
 * Only the height measurement differs from a plain GridView; the three constructors pass straight
 * through to it.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部格子的GridView(放在滚动布局里)
 */
public class ArchyGridView extends GridView {
    public ArchyGridView(Context context) {
        super(context);
    }

    public ArchyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that fits; AT_MOST with it makes GridView add up every row's height instead of one
        // item's.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
