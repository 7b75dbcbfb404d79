/*
 * Renders system messages as rows with a fixed circular app icon, the message content as the
 * title, and its time. getView takes the holder from the view tag when a row is passed in and
 * inflates the row layout otherwise. The item at the position supplies only text, so every row
 * shows the same image.
 */
package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWorkBean.SystemMessageBean;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.wangtian.xyhqshortvideo.R;

public class SystemAdapter extends BaseListViewAdapter<SystemMessageBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemAdapterViewHolder mSystemAdapterViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_item, parent, false);
            mSystemAdapterViewHolder = new SystemAdapterViewHolder(convertView);
            convertView.setTag(mSystemAdapterViewHolder);
        } else {
            mSystemAdapterViewHolder = (SystemAdapterViewHolder) convertView.getTag();
        }
        SystemMessageBean systemMessageBean=getItem(position);
        GlideUtils.loadLocalCirclePic(parent.getContext(),R.mipmap.ic_launcher,mSystemAdapterViewHolder.mSysIv);
        // Both texts are set on every call, so a reused row shows no text left over from its
        // previous message.
        mSystemAdapterViewHolder.mTimeTv.setText(systemMessageBean.getMessageTime());
        mSystemAdapterViewHolder.mTitleTv.setText(systemMessageBean.getContent());
        return convertView;
    }


     /**
      * A static nested class, so holders keep no reference to the adapter; ButterKnife.bind fills
      * its fields.
      */
     static class SystemAdapterViewHolder {
        @BindView(R.id.sys_iv)
        ImageView mSysIv;
        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        SystemAdapterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
