package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWorkBean.CommentResult;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;

/**
 * 评论消息
 */
public class CommentMessageAdapter extends BaseListViewAdapter<CommentResult> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemHolder holder = MessageItemHolder.of(convertView, parent);
        CommentResult item = getItem(position);
        GlideUtils.loadCirclePic(parent.getContext(), item.getHeadimgurl(), holder.mUserImgIv);
        holder.mUserNameTv.setText(item.getNickname());
        holder.mContentTv.setText(item.getComment());
        holder.mTimeTv.setText(item.getCommentTime());
        return holder.mRoot;
    }
}
