/*
 * Feeds PicBean cells: empty entries show an upload button image with no cancel icon, filled
 * entries show the picked media's thumbnail with a cancel icon. Tapping cancel posts that cell's
 * PicBean on the default EventBus, so the subscriber that owns the list decides how to remove it.
 */
package com.tencent.qcloud.xiaoshipin.localPic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.localPic.PicBean;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.wangtian.xyhqshortvideo.R;

import org.greenrobot.eventbus.EventBus;

public class PicAddGLAdapter extends BaseListViewAdapter<PicBean> {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicAddGLAdapterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pic_add_empty_item, parent, false);
            holder = new PicAddGLAdapterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PicAddGLAdapterHolder) convertView.getTag();
        }

        // Both branches set the cancel icon's visibility because a reused cell may still show the
        // state of the item it held before.
        if (getItem(position).isEmpty()) {
            GlideUtils.loadLocalPic(parent.getContext(), R.mipmap.btn_uploadpic, holder.mPicIv);
            holder.mCancelIv.setVisibility(View.GONE);
        } else {
            GlideUtils.loadNormalPic(parent.getContext(), getItem(position).getBaseMedia().getPath(), holder.mPicIv);
            holder.mCancelIv.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so a recycled cell uses its current position;
        // getItem runs at click time, so it posts whatever sits at that position when tapped.
        holder.mCancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(getItem(position));
            }
        });
        return convertView;
    }

    static class PicAddGLAdapterHolder {
        @BindView(R.id.pic_iv)
        ImageView mPicIv;
        @BindView(R.id.cancel_iv)
        ImageView mCancelIv;

        PicAddGLAdapterHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
