/*
 * Shows TopicInfoBean items as rows with the topic name, its hot count and a check icon for
 * selected topics, inflating topic_item only when no recycled row is offered and keeping each
 * row's views in a tag-stored holder.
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
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicInfoBean;
import com.wangtian.xyhqshortvideo.R;

public class TopicAdapter extends BaseListViewAdapter<TopicInfoBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item, parent, false);
            holder = new TopicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        TopicInfoBean topicinfoBean = getItem(position);
        holder.mTopicTv.setText(topicinfoBean.getTopicName());
        // Visibility is set on both paths so a recycled row does not keep the previous topic's
        // check mark.
        holder.mCheckIv.setVisibility(topicinfoBean.isCheck() ? View.VISIBLE : View.GONE);
        // String.valueOf turns the count into text; an int handed straight to setText would be
        // looked up by TextView as a string resource id.
        holder.mTopicNumberTv.setText(String.valueOf(topicinfoBean.getHot()));
        return convertView;
    }

    static class TopicViewHolder {
        @BindView(R.id.topic_tv)
        TextView mTopicTv;
        @BindView(R.id.topic_number_tv)
        TextView mTopicNumberTv;
        @BindView(R.id.check_iv)
        ImageView mCheckIv;

        TopicViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
