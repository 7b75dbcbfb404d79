package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wangtian.xyhqshortvideo.R;

/**
 * message_item 一行的控件，供点赞、评论、详情三个列表共用
 */
class MessageItemHolder {
    final View mRoot;
    final ImageView mUserImgIv;
    final TextView mUserNameTv;
    final TextView mContentTv;
    final GridView mMediaGv;
    final TextView mTimeTv;

    private MessageItemHolder(View view) {
        mRoot = view;
        mUserImgIv = (ImageView) view.findViewById(R.id.user_img_iv);
        mUserNameTv = (TextView) view.findViewById(R.id.user_name_tv);
        mContentTv = (TextView) view.findViewById(R.id.content_tv);
        mMediaGv = (GridView) view.findViewById(R.id.media_gv);
        mTimeTv = (TextView) view.findViewById(R.id.time_tv);
        view.setTag(this);
    }

    /**
     * 复用的行取回它的控件，否则新建一行
     */
    static MessageItemHolder of(View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new MessageItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false));
        }
        return (MessageItemHolder) convertView.getTag();
    }
}
