/*
 * Renders a list of users as rows with an avatar, a name, a time text and one of three follow
 * controls, and sends follow or unfollow requests when a control is tapped. The constructor flag
 * picks the list kind, which decides what each mutual-flag value shows and which id deleteFollow
 * sends. getView reuses row views through a holder kept in the view tag. The click handlers call
 * the server off the main thread and, on success, post a reload event on EventBus and show a
 * toast.
 */
package com.tencent.qcloud.xiaoshipin.Message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserFollowResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserListBean;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowMessageListAdapter extends BaseListViewAdapter<UserListBean> {

    /**
     * True for a fan list and false for a followed list; the only constructor always replaces this
     * default with its argument.
     */
    private boolean mIsFanBoolean=true;
    public  FollowMessageListAdapter(boolean isFanBoolean){
       mIsFanBoolean=isFanBoolean;
   }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListAdapterViewHolder userListAdapterViewHolder;
        // A null convertView means no row can be reused, so the layout is inflated and its holder
        // stored in the tag; otherwise the holder from an earlier call is taken back, which avoids
        // looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
            userListAdapterViewHolder = new UserListAdapterViewHolder(convertView);
            convertView.setTag(userListAdapterViewHolder);
        } else {
            userListAdapterViewHolder = (UserListAdapterViewHolder) convertView.getTag();
        }
         UserListBean item=getItem(position);
        GlideUtils.loadCirclePic(parent.getContext(),item.getHeadimgurl(),userListAdapterViewHolder.mUserImgIv);
        userListAdapterViewHolder.mUserNameTv.setText(item.getNickname());
        // Despite the field name, this line shows the item's create time.
        userListAdapterViewHolder.mUserFanTv.setText(item.getCreateTime());

        // Each branch sets the visibility of all three controls, so a reused row keeps none of the
        // state of the user it showed before. getIsMutual must not return null, since a switch on
        // a null String throws NullPointerException.
        if (!mIsFanBoolean) {//关注
            switch (item.getIsMutual()) {
                // "1" shows the mutual label and "0" the already-followed label, and both unfollow
                // on tap; any other value, such as "2", shows the follow button.
                case "1":
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.GONE);
                    userListAdapterViewHolder.mEachFollowTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteFollow(view, item);
                        }
                    });
                    break;
                case "0":
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteFollow(view, item);
                        }
                    });
                    break;
                default:
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mFollowLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addFollow(view, item);
                        }
                    });
                    break;
            }
        }
        else {//粉丝
            // In a fan list only "1" is special, so "0" and any other value fall to default and
            // show the follow button rather than the followed label.
            switch (item.getIsMutual()) {
                case "1":
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.GONE);
                    userListAdapterViewHolder.mEachFollowTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteFollow(view, item);
                        }
                    });
                    break;

                default:
                    userListAdapterViewHolder.mEachFollowTv.setVisibility(View.GONE);
                    userListAdapterViewHolder.mHasFollow.setVisibility(View.GONE);
                    userListAdapterViewHolder.mFollowLl.setVisibility(View.VISIBLE);
                    userListAdapterViewHolder.mFollowLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addFollow(view, item);
                        }
                    });
                    break;
            }
        }

        return convertView;
    }

    /**
     * Sends the row's userId as followUserId in both list kinds. Only onNext is overridden here,
     * so errors are left to NetWorkSubscriber.
     */
    private void addFollow(View view, UserListBean item) {
         HashMap<String,String>param=new HashMap<>();
         param.put("followUserId",String.valueOf(item.getUserId()));
         // The request runs on the io scheduler and its result is delivered on the main thread,
         // which the Toast call needs.
         NetWorkUtils.getInstance().getInterfaceService().discoveryFollowAdd(param)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new NetWorkSubscriber<UserFollowResult>() {
                     @Override
                     public void onNext(UserFollowResult userFollowResult) {
                        // Only this constant is posted and no item is changed here, so the row's
                        // control stays as it was until a subscriber reloads the list.
                        EventBus.getDefault().post(EventBusConsts.NOTIFY_USERLIST);
                        Toast.makeText(view.getContext(),"操作成功",Toast.LENGTH_SHORT).show();

                     }
                 });

    }

    /**
     * For a fan row the other user is userId, for a followed row followUserId (as in
     * CommonListActivity). As with addFollow, the row updates only after the list reloads on
     * "NOTIFY_USERLIST".
     */
    private void deleteFollow(View view, UserListBean item) {
        HashMap<String,String>param=new HashMap<>();
        // Example: a row with userId 7 and followUserId 3 sends followUserId=7 in a fan list, and
        // the same row sends 3 in a followed list.
        param.put("followUserId",String.valueOf(mIsFanBoolean ? item.getUserId() : item.getFollowUserId()));
        NetWorkUtils.getInstance().getInterfaceService().discoveryFollowDelete(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(EventBusConsts.NOTIFY_USERLIST);
                        Toast.makeText(view.getContext(),"操作成功",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; it caches the
     * row's views, which ButterKnife.bind fills through the matching binding class.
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
            ButterKnife.bind(this, view);
        }
    }

}
