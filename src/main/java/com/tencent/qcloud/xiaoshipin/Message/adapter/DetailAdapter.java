package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWorkBean.MessageDetailBean;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;

/**
 * 消息详情：内容和图片/视频
 */
public class DetailAdapter extends BaseListViewAdapter<MessageDetailBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemHolder holder = MessageItemHolder.of(convertView, parent);
        MessageDetailBean item = getItem(position);
        GlideUtils.loadCirclePic(parent.getContext(), item.getHeadimgurl(), holder.mUserImgIv);
        holder.mUserNameTv.setText(item.getNickname());
        holder.mContentTv.setText(item.getContent());
        holder.mTimeTv.setText(item.getMessageTime());
        boolean hasMedia = item.getMediaList() != null && !item.getMediaList().isEmpty();
        holder.mMediaGv.setVisibility(hasMedia ? View.VISIBLE : View.GONE);
        if (hasMedia) {
            SinglePicAdapter picAdapter = new SinglePicAdapter();
            holder.mMediaGv.setAdapter(picAdapter);
            picAdapter.setData(item.getMediaList());
        }
        return holder.mRoot;
    }
}
