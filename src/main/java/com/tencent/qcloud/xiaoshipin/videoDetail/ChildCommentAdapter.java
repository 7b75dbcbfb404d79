/*
 * Fills reply rows in a list from ReplyResult items and lets a signed-in user like or unlike each
 * reply. getView reuses a recycled row through the holder kept in the view's tag, then sets the
 * avatar, name, text, like count, relative time and like icon. It also attaches a click handler to
 * the like area. A tap with no user token opens login; otherwise it sends a like or remove-like
 * request on an IO thread. On the main thread it then updates the item's count and like id and
 * refreshes the whole list. An empty like id is what marks a reply as not liked.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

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

import com.tencent.qcloud.xiaoshipin.base.BaseListViewAdapter;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ReplyResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserLikeIO;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChildCommentAdapter extends BaseListViewAdapter<ReplyResult> {

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ParentCommentViewHolder viewHolder;
        // A null view means no row can be recycled, so one is inflated and its new holder is
        // stored in the tag. A recycled row already carries the holder made when it was first
        // inflated.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_item, viewGroup, false);
            viewHolder = new ParentCommentViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ParentCommentViewHolder) view.getTag();
        }
        ReplyResult replyResult = getItem(i);
        GlideUtils.loadCirclePic(view.getContext(), replyResult.getHeadimgurl(), viewHolder.mCommentHeaderIv);
        viewHolder.mCommentNameTv.setText(replyResult.getNickname());
        viewHolder.mCommentContentTv.setText(replyResult.getComment());
        // A count of zero shows a fixed label instead of the digit. For example, 0 shows the label
        // and 3 shows "3".
        viewHolder.mGoodNumTv.setText(replyResult.getLikeNum() == 0 ? "赞" : String.valueOf(replyResult.getLikeNum()));
        viewHolder.mCommentTimeAndReplayTv.setText(RelativeDateFormat.format(replyResult.getCommentTime()));
        // A null or empty like id gives the unliked icon; any other value gives the liked icon.
        viewHolder.mCommentGoodIv.setImageResource(TextUtils.isEmpty(replyResult.getLikeId()) ? R.mipmap.icon_good_nor : R.mipmap.icon_good_pre);
        // The listener is replaced on every bind so a tap acts on the item bound in this call.
        viewHolder.mGoodActionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no token, no request is sent and the user is sent to log in instead.
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
                    TCLoginActivity.start(v.getContext());
                } else {
                    UserLikeIO userLikeIO = new UserLikeIO();
                    // The request carries only the reply's id. Whether to like or unlike is
                    // decided here from the like id as it stands at tap time, not from the server.
                    userLikeIO.setTargetId(replyResult.getCommentId());
                    if (TextUtils.isEmpty(replyResult.getLikeId())) {
                        NetWorkUtils.getInstance().getInterfaceService().likeCommentParentList(userLikeIO).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NetWorkSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // The model changes only when the request emits a result,
                                        // so the count does not move before the server answers.
                                        // For example, a count of 2 becomes 3.
                                        replyResult.setLikeNum(replyResult.getLikeNum() + 1);
                                        // The current user's id makes the like id non-empty, so
                                        // the next bind draws the liked icon and a second tap
                                        // takes the remove branch.
                                        replyResult.setLikeId(String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
                                        // Redrawn from the model: the row may show another
                                        // comment by now.
                                        notifyDataSetChanged();
                                        Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        NetWorkUtils.getInstance().getInterfaceService().deletelikeCommentParentList(userLikeIO).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NetWorkSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // A count of 3 becomes 2. Emptying the like id restores
                                        // the unliked icon, and a count reaching 0 brings back the
                                        // fixed label.
                                        replyResult.setLikeNum(replyResult.getLikeNum() - 1);
                                        replyResult.setLikeId("");
                                        // Redrawn from the model: the row may show another
                                        // comment by now.
                                        notifyDataSetChanged();
                                        Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
            }
        });
        return view;
    }


    /**
     * Holds the row's views so that a recycled row needs no fresh lookups.
     */
    class ParentCommentViewHolder {
        @BindView(R.id.comment_header_iv)
        ImageView mCommentHeaderIv;
        @BindView(R.id.comment_good_iv)
        ImageView mCommentGoodIv;
        @BindView(R.id.comment_name_tv)
        TextView mCommentNameTv;
        @BindView(R.id.good_num_tv)
        TextView mGoodNumTv;
        @BindView(R.id.good_action_ll)
        LinearLayout mGoodActionLl;
        @BindView(R.id.comment_content_tv)
        TextView mCommentContentTv;
        @BindView(R.id.comment_time_and_replay_tv)
        TextView mCommentTimeAndReplayTv;

        /**
         * The fields are filled here and must be set before getView reads them on the same row.
         */
        ParentCommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
