/*
 * Turns LocationBean items into list rows showing each name, with a check mark on selected
 * entries, reusing recycled rows through a holder kept in the view's tag.
 */
package com.tencent.qcloud.xiaoshipin.localPic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.localPic.LocationBean;
import com.wangtian.xyhqshortvideo.R;

public class LocationAdapter extends BaseListViewAdapter<LocationBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder attached; otherwise the holder saved earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
            holder = new TopicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        LocationBean locationBean = getItem(position);
        holder.mTopicTv.setText(locationBean.getName());
        // GONE rather than INVISIBLE, so an unchecked row keeps no space for the icon; both states
        // are set because a recycled row may carry the previous item's state.
        holder.mCheckIv.setVisibility(locationBean.isCheck() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class TopicViewHolder {
        @BindView(R.id.topic_tv)
        TextView mTopicTv;
        @BindView(R.id.check_iv)
        ImageView mCheckIv;

        TopicViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
