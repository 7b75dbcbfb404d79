/*
 * Holds video thumbnails as Bitmaps and shows each one in an item_video_thumbnail row of a
 * RecyclerView. add() inserts and notifies one row at a time. A click reports the row's current
 * adapter position to an optional listener.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.time.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wangtian.xyhqshortvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频缩略图列表.
 */
public class TCVideoEditerAdapter extends RecyclerView.Adapter<TCVideoEditerAdapter.ThumbViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * The list order is the display order. getData returns this same list, so changes made through
     * it skip the notify calls and the view is not told about them.
     */
    private final List<Bitmap> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public TCVideoEditerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Thumbnails arrive in index order; a later index than the list holds goes to the end.
     */
    public void add(int index, Bitmap bitmap) {
        // Clamping keeps a large index from throwing: with 3 items held, index 7 inserts at
        // position 3.
        int position = Math.min(index, mData.size());
        mData.add(position, bitmap);
        notifyItemInserted(position);
    }

    public List<Bitmap> getData() {
        return mData;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_thumbnail, parent, false);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, int position) {
        holder.mThumbIv.setImageBitmap(mData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so the
                    // listener gets the row's place after later inserts have shifted it.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        final ImageView mThumbIv;

        ThumbViewHolder(View itemView) {
            super(itemView);
            mThumbIv = (ImageView) itemView.findViewById(R.id.thumb_iv);
        }
    }
}
