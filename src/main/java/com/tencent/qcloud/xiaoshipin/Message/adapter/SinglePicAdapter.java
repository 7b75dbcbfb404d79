/*
 * Shows a list of media items as pictures, loading each item's media URL into the row image and
 * overlaying a play icon on entries of media type 2. Rows are reused through a holder stored in
 * the view tag.
 */
package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWorkBean.MessageDetailBean;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.wangtian.xyhqshortvideo.R;

public class SinglePicAdapter extends BaseListViewAdapter<MessageDetailBean.MediaListBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_pic_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageDetailBean.MediaListBean item=getItem(position);
        GlideUtils.loadNormalPic(parent.getContext(),item.getMediaUrl(),viewHolder.mPicIv);

        // Only mediaType 2 shows the icon and any other value hides it; setting it both ways on
        // every call keeps a reused row from showing the icon of its last item.
        viewHolder.mPlayIcon.setVisibility(item.getMediaType()==2?View.VISIBLE:View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.pic_iv)
        ImageView mPicIv;
        @BindView(R.id.play_icon)
        ImageView mPlayIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
