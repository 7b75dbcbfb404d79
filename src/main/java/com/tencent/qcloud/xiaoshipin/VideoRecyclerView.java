package com.tencent.qcloud.xiaoshipin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 视频详情页的竖向列表, paged one item at a time by VideoDetailActivity's PagerSnapHelper.
 */
public class VideoRecyclerView extends RecyclerView {

    public VideoRecyclerView(Context context) {
        super(context);
    }

    public VideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
