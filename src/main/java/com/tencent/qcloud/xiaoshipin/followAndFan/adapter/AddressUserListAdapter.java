/*
 * Fills rows for address-book entries, each showing a name and mobile number plus one action
 * state. An entry without a user id gets either a send-SMS button or a "sent" label, depending on
 * hasInvite. An entry with a user id gets a follow, followed or mutual-follow view chosen by
 * isMutual, and its avatar opens a web profile page. sendMessage and addFollow call the server and
 * post NOTIFY_USERLIST so that subscribing lists such as FollowFragment reload. deleteFollow only
 * posts the item itself on EventBus.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.CommonWebViewActivity;
import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserFollowResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserTbookApiResult;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressUserListAdapter extends BaseListViewAdapter<UserTbookApiResult> {
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AddressUserListAdapterViewHolder holder;
        // Rows are recycled: a new row gets a holder stored in its tag, and a reused row gets its
        // holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_user_list_item, parent, false);
            holder = new AddressUserListAdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressUserListAdapterViewHolder) convertView.getTag();
        }
        final UserTbookApiResult item = getItem(position);
        // Every row shows the same launcher icon as its avatar; no per-item image is loaded.
        GlideUtils.loadLocalCirclePic(parent.getContext(), R.mipmap.ic_launcher, holder.mUserImgIv);
        holder.mUserNameTv.setText(item.getName());
        holder.mUserFanTv.setText(item.getMobile());
        // All five state views are hidden first because a recycled row may still show another
        // item's state. The branches below then reveal at most one.
        holder.mHasSendSmsTv.setVisibility(View.GONE);
        holder.mHasFollow.setVisibility(View.GONE);
        holder.mSendSmsTv.setVisibility(View.GONE);
        holder.mFollowLl.setVisibility(View.GONE);
        holder.mEachFollowTv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getUserId())) {
            // Only the exact string "0" shows the send button. Any other value, including null,
            // shows the "sent" label.
            if (TextUtils.equals("0", item.getHasInvite())) {
                holder.mSendSmsTv.setVisibility(View.VISIBLE);
                holder.mSendSmsTv.setOnClickListener(v -> sendMessage(v, item));
            } else {
                holder.mHasSendSmsTv.setVisibility(View.VISIBLE);
            }
            // Clears any avatar listener left on a recycled row, so tapping it cannot open another
            // entry's profile.
            holder.mUserImgIv.setOnClickListener(null);
        } else {
            // An empty or null isMutual shows the follow button. Values "0" and "1" pick the
            // followed or mutual view, and any other value leaves all three hidden.
            if (TextUtils.isEmpty(item.getIsMutual())) {
                holder.mFollowLl.setVisibility(View.VISIBLE);
                holder.mFollowLl.setOnClickListener(v -> addFollow(v, item));
                holder.mHasFollow.setVisibility(View.GONE);
                holder.mEachFollowTv.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals("0", item.getIsMutual())) {
                    //已关注 0
                    holder.mHasFollow.setVisibility(View.VISIBLE);
                    holder.mHasFollow.setOnClickListener(v -> deleteFollow(v, item));
                    holder.mEachFollowTv.setVisibility(View.GONE);
                    holder.mFollowLl.setVisibility(View.GONE);
                } else if (TextUtils.equals("1", item.getIsMutual())) {
                    //互相关注 1
                    holder.mEachFollowTv.setVisibility(View.VISIBLE);
                    holder.mEachFollowTv.setOnClickListener(v -> deleteFollow(v, item));
                    holder.mHasFollow.setVisibility(View.GONE);
                    holder.mFollowLl.setVisibility(View.GONE);
                }
            }
            // A new listener is attached on every bind so that it captures the current item.
            holder.mUserImgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, user id 42 and type 1 give mWebUrl +
                    // "/publisher?id=42&type=1&from=native".
                    CommonWebViewActivity.start(parent.getContext(), (Consts.mWebUrl + "/publisher?id=" + item.getUserId()
                            + "&type=" + item.getUserType() + "&from=native"));
                }
            });
        }
        return convertView;
    }

    /**
     * 发送短信
     *
     * @param item
     */
    private void sendMessage(View view, final UserTbookApiResult item) {
        // Sends the entry's own id, not its user id, which is empty on this path.
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(item.getId()));
        NetWorkUtils.getInstance().getInterfaceService().invitSms(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Posting NOTIFY_USERLIST makes subscribers like FollowFragment reload
                        // page 0, which refreshes each row's state.
                        EventBus.getDefault().post(EventBusConsts.NOTIFY_USERLIST);
                        // Uses the clicked view's context, captured by the lambda, because the
                        // adapter keeps no context of its own.
                        Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 添加关注
     *
     * @param item
     */
    private void addFollow(View view, final UserTbookApiResult item) {
        HashMap<String, String> param = new HashMap<>();
        // String.valueOf turns a null user id into "null", but the follow button only appears when
        // the user id is non-empty.
        param.put("followUserId", String.valueOf(item.getUserId()));
        NetWorkUtils.getInstance().getInterfaceService().discoveryFollowAdd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserFollowResult>() {
                    @Override
                    public void onNext(UserFollowResult userFollowResult) {
                        EventBus.getDefault().post(EventBusConsts.NOTIFY_USERLIST);
                        Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 删除关注
     *
     * @param item
     */
    private void deleteFollow(View view, final UserTbookApiResult item) {
        // No server call here. The item itself is posted as the event, and unlike the other
        // actions no NOTIFY_USERLIST follows.
        EventBus.getDefault().post(item);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the generated ViewBinding class,
     * which matches these ids.
     */
    static class AddressUserListAdapterViewHolder {
        @BindView(R.id.user_img_iv)
        ImageView mUserImgIv;
        @BindView(R.id.user_name_tv)
        TextView mUserNameTv;
        @BindView(R.id.user_fan_tv)
        TextView mUserFanTv;
        @BindView(R.id.has_follow)
        TextView mHasFollow;
        @BindView(R.id.send_sms_tv)
        TextView mSendSmsTv;
        @BindView(R.id.has_send_sms_tv)
        TextView mHasSendSmsTv;
        @BindView(R.id.each_follow_tv)
        TextView mEachFollowTv;
        @BindView(R.id.follow_ll)
        LinearLayout mFollowLl;

        AddressUserListAdapterViewHolder(View view) {
            // Binding throws at construction if the row layout lacks any of the eight ids.
            ButterKnife.bind(this, view);
        }
    }
}
