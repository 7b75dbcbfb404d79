/*
 * Renders each MusicItem as a row with picture, title, author and a collect toggle, reusing rows
 * through a view holder kept in the row's tag. The toggle starts selected when the item has a user
 * music id. Tapping it calls deleteMusic when it is selected and addMusic otherwise. On success it
 * flips the state, shows a toast and posts MUSIC_LIST_NOTICE so that listening lists reload.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicItemListAdapter extends BaseListViewAdapter<MusicItem> {
    /**
     * Read only in getView, where true hides the collect button.
     */
    private boolean mIsCollect;//是否收藏的界面不显示收藏按钮

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicItemListAdapterViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; its holder binds the views once
        // and is stored as the tag, so later reuse reads it back instead of looking the views up
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_ll, parent, false);
            viewHolder = new MusicItemListAdapterViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MusicItemListAdapterViewHolder) convertView.getTag();
        }
        final MusicItem item = getItem(position);
        viewHolder.mCollectIv.setVisibility(mIsCollect ? View.GONE : View.VISIBLE);
        // A non-null, non-empty user music id marks the item as collected; null or empty leaves
        // the button unselected.
        viewHolder.mCollectIv.setSelected(TextUtils.isEmpty(item.getUserMusicId()) ? false : true);
        // A new listener is set on every bind, replacing the one for the row's previous item, so a
        // recycled button acts on the item now shown.
        viewHolder.mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button's current selected state picks the call: selected means collected, so
                // it deletes, and otherwise it adds. The state changes only in onNext, after the
                // server answers.
                if (v.isSelected()) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("musicId", String.valueOf(item.getMusicId()));
                    NetWorkUtils.getInstance().getInterfaceService().deleteMusic(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object result) {
                                    v.setSelected(false);
                                    // The notice is posted only on success; MusicFragment reloads
                                    // its list from page 0 when it receives this string.
                                    EventBus.getDefault().post(EventBusConsts.MUSIC_LIST_NOTICE);
                                    Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {

                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("musicId", String.valueOf(item.getMusicId()));
                    NetWorkUtils.getInstance().getInterfaceService().addMusic(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object result) {
                                    EventBus.getDefault().post(EventBusConsts.MUSIC_LIST_NOTICE);
                                    v.setSelected(true);
                                    Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                }

            }
        });
        //预览图片
        GlideUtils.loadNormalPic(parent.getContext(), item.getPicUrl(), viewHolder.mMusicPicIv);
        //音乐名字
        viewHolder.mMusicTitle.setText(item.getName());
        //作者
        viewHolder.mMusicUser.setText(item.getAuthor());
        return convertView;
    }

    /**
     * Holds the five row views; ButterKnife.bind fills them through the matching
     * MusicItemListAdapter$MusicItemListAdapterViewHolder_ViewBinding class.
     */
    static class MusicItemListAdapterViewHolder {
        @BindView(R.id.music_pic_iv)
        ImageView mMusicPicIv;
        @BindView(R.id.music_state_iv)
        ImageView mMusicStateIv;
        @BindView(R.id.music_title)
        TextView mMusicTitle;
        @BindView(R.id.music_user)
        TextView mMusicUser;
        @BindView(R.id.collect_iv)
        ImageView mCollectIv;//收藏按钮

        MusicItemListAdapterViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
