/*
 * Fills list rows with a user's avatar, nickname and fan count, plus one of three follow-state
 * controls, in one of two modes fixed at construction: fan list or follow list. getView inflates
 * or reuses a row, gets its holder, and sets click handlers that capture that row's item. Tapping
 * the follow control calls addFollow, which sends a network request and on success posts a refresh
 * event. Tapping an unfollow control calls deleteFollow, which only posts the item on the EventBus
 * so a subscriber performs the removal.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan.adapter;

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
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserFollowResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserListBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserListAdapter extends BaseListViewAdapter<UserListBean> {


    /**
     * Set once by the constructor; true means the rows are fans, which decides which id names the
     * row's person and which follow states a row can show.
     */
    private boolean mIsFanBoolean;
    private BaseActivity mActivity;

    public UserListAdapter(boolean isFanBoolean, BaseActivity activity) {
        this.mIsFanBoolean = isFanBoolean;
        this.mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        UserListAdapterViewHolder userListAdapterViewHolder = null;
        // ListView recycling: a new row gets a holder stored as its tag, and a reused row gets its
        // holder back from the tag, so the ButterKnife lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
            userListAdapterViewHolder = new UserListAdapterViewHolder(convertView);
            convertView.setTag(userListAdapterViewHolder);
        } else {
            userListAdapterViewHolder = (UserListAdapterViewHolder) convertView.getTag();
        }

        final UserListBean item = getItem(position);
        GlideUtils.loadCirclePic(parent.getContext(), item.getHeadimgurl(), userListAdapterViewHolder.mUserImgIv);

        // The listener is set again on every bind so it captures this position's item, not one a
        // recycled row showed before. Fan rows open the profile page with userId, follow rows with
        // followUserId.
        userListAdapterViewHolder.mUserImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (mIsFanBoolean) {
                CommonWebViewActivity.start(parent.getContext(), Consts.mWebUrl + "/publisher?id=" + item.getUserId() + "&type=" + item.getUserType()+"&from=native");
            } else {
                CommonWebViewActivity.start(parent.getContext(), Consts.mWebUrl + "/publisher?id=" + item.getFollowUserId() + "&type=" + item.getUserType()+"&from=native");
            }
            }
        });

        userListAdapterViewHolder.mUserNameTv.setText(item.getNickname());
        userListAdapterViewHolder.mUserFanTv.setText("粉丝数 " + item.getFansNum());

        // Every branch sets the visibility of all three controls, not only the one it shows,
        // because a reused row may still show the control left by an earlier item.
        if (!mIsFanBoolean) {
            // In the follow list both "1" and "0" offer an unfollow control (the mutual tag or the
            // followed tag); any other value shows the follow button.
            switch (item.getIsMutual()) {
                case "1":
                    //1 相互关注
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.GONE);

                    userListAdapterViewHolder.mEachFollowTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteFollow(v, item);
                        }
                    });
                    break;
                case "0":
                    //0 已经关注
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteFollow(v, item);
                        }
                    });

                    break;
                default:
                    //未关注
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.VISIBLE);

                    userListAdapterViewHolder.mFollowLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addFollow(v, item);
                        }
                    });

                    break;
            }
        } else {
            // The fan list has no "0" case, so a fan whose isMutual is "0" falls to default and
            // gets the follow button, while "1" shows the mutual tag, which unfollows.
            switch (item.getIsMutual()) {
                case "1":
                    //1 相互关注 fans
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.GONE);

                    userListAdapterViewHolder.mEachFollowTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteFollow(v, item);
                        }
                    });
                    break;
                default:
                    //未关注
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.VISIBLE);

                    userListAdapterViewHolder.mFollowLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addFollow(v, item);
                        }
                    });

                    break;
            }
        }

        return convertView;
    }


    /**
     * 添加关注
     */
    private void addFollow(final View v, UserListBean item) {
        HashMap<String, String> param = new HashMap<String, String>();
        // A fan row's person is its userId; a follow row's person is its followUserId.
        param.put("followUserId", String.valueOf(mIsFanBoolean ? item.getUserId() : item.getFollowUserId()));

        // The request runs on an IO thread and onNext arrives on the main thread, so the toast and
        // the event post happen on the UI thread. The adapter's data is not changed here;
        // NOTIFY_USERLIST is posted so a subscriber can reload the list. Only onNext is
        // overridden, so other outcomes are left to NetWorkSubscriber.
        NetWorkUtils.getInstance().getInterfaceService().discoveryFollowAdd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserFollowResult>() {
                    @Override
                    public void onNext(UserFollowResult userFollowResult) {
                        EventBus.getDefault().post(EventBusConsts.NOTIFY_USERLIST);
                        Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 删除关注
     */
    private void deleteFollow(final View v, UserListBean item) {
        // No request is made here; the item itself is posted and its subscriber does the unfollow.
        // Fan rows are flagged first so the subscriber can tell which list the item came from. The
        // flag is only ever set to true, and it stays on that item object.
        if (mIsFanBoolean) {
            item.setFan(true);
        }
        EventBus.getDefault().post(item);
    }


    /**
     * Fields are package-private because the generated ViewBinding assigns them directly.
     */
    class UserListAdapterViewHolder {
        @BindView(R.id.user_img_iv)
        ImageView mUserImgIv;
        @BindView(R.id.user_name_tv)
        TextView mUserNameTv;
        @BindView(R.id.user_fan_tv)
        TextView mUserFanTv;
        @BindView(R.id.has_follow)
        TextView mHasFollow;
        @BindView(R.id.each_follow_tv)
        TextView mEachFollowTv;
        @BindView(R.id.follow_ll)
        LinearLayout mFollowLl;

        UserListAdapterViewHolder(View view) {
            // Fills the @BindView fields through the generated ViewBinding; the returned Unbinder
            // is not kept, so the fields stay set for the life of the row view.
            ButterKnife.bind(this, view);
        }
    }
}
