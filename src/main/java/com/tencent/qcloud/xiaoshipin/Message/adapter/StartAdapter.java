package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWorkBean.MessageDetailBean;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;

/**
 * 点赞消息：谁赞了哪条动态
 */
public class StartAdapter extends BaseListViewAdapter<MessageDetailBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemHolder holder = MessageItemHolder.of(convertView, parent);
        MessageDetailBean item = getItem(position);
        GlideUtils.loadCirclePic(parent.getContext(), item.getHeadimgurl(), holder.mUserImgIv);
        holder.mUserNameTv.setText(item.getNickname());
        holder.mContentTv.setText(item.getContent());
        holder.mTimeTv.setText(item.getMessageTime());
        return holder.mRoot;
    }
}
