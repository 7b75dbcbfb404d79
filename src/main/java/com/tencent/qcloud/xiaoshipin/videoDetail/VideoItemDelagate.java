/*
 * Binds one video post into the feed's item layout: the cover, avatar, caption, topic, location,
 * follow button and the like, favorite, comment and share counters. Each like, favorite or follow
 * tap sends a request on an IO thread. Only the success callback, back on the main thread, changes
 * the bound ContentIO and posts NOTIFY_RV on the EventBus, so the list redraws from the updated
 * item. Comment and share taps post events and leave the work to subscribers. A left fling on the
 * player and a tap on the avatar both open the publisher web page.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.xiaoshipin.CommonWebViewActivity;
import com.tencent.qcloud.xiaoshipin.login.TCLoginActivity;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentMediaIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserFollowResult;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.GlideUtils;
import com.tencent.qcloud.xiaoshipin.utils.NumCheckUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wangtian.xyhqshortvideo.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoItemDelagate implements ItemViewDelegate<ContentIO> {
    private String TAG=VideoItemDelagate.class.getSimpleName();
    /**
     * These public fields are reassigned on every convert call, so after several binds they point
     * at the views of the most recently bound item, not at any fixed row.
     */
    public TXCloudVideoView mVideoPlayer=null;
    public ImageView mCoverImg=null;

    /**
     * Like the view fields, this holds only the last ContentIO passed to convert.
     */
    public ContentIO mContentIO=null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.video_item;
    }

    @Override
    public boolean isForViewType(ContentIO item, int position) {
        // This layout is chosen only when the first media entry has type 2. The get(0) call needs
        // a non-empty media list; on an empty List it throws IndexOutOfBoundsException instead of
        // returning false.
        ContentMediaIO mediaIO = item.getMediaList().get(0);
        if (mediaIO.getMediaType() == 2) {
            return true;
        }
        return false;
    }
    /**
     * This field is static, so every instance of the delegate shares it, and it starts at 0.
     */
    private static long lastClickTime=0;    //记录上次点击的时间
    private static final int MIN_CLICK_DELAY_TIME=3000;  //最小的间隔时间
    /**
     * Returns true when at least 3000 ms have passed since the previous call, and it records the
     * current time on every call. Example: starting from 0, calls at 10000, 12000 and 15500 return
     * true (10000 ≥ 3000), false (2000 < 3000) and true (3500 ≥ 3000).
     */
    public static boolean isFastClick(){
        boolean flag=false;
        long curClickTime=System.currentTimeMillis();
        if ((curClickTime-lastClickTime)>=MIN_CLICK_DELAY_TIME){  flag=true; }
        lastClickTime=curClickTime;
        return flag;
    }
    @Override
    public void convert(final ViewHolder holder, final ContentIO contentIO, int position) {

        // The field is stored first, but the listeners below capture the contentIO parameter. A
        // click therefore acts on the item bound to that holder, even if the field has changed
        // since.
        mContentIO=contentIO;

        mVideoPlayer=holder.getView(R.id.player_cloud_view);
        mCoverImg= holder.getView(R.id.player_iv_cover);

        // The cover is reloaded on every bind, so a recycled view gets the picture for this item.
        GlideUtils.loadNormalPic(holder.getConvertView().getContext(),contentIO.getCoverUrl(),mCoverImg);
        // A new detector is built on each bind, and it captures this contentIO, so a fling opens
        // the publisher of the item now shown in this holder.
        final GestureDetector gestureDetector =new GestureDetector(holder.getConvertView().getContext(), new GestureDetector.SimpleOnGestureListener(){

            // Despite its name, this value is compared with the horizontal fling velocity in
            // pixels per second, not with a distance.
            private int verticalMinDistance = 20;
            private int minVelocity         = 0;
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {

                // A fling counts only when velocityX is below -20, that is, a leftward fling. With
                // minVelocity at 0, the second test always holds once the first one passes.
                // Example: -500 opens the page, while -10 or +500 does not.
                if(velocityX < -verticalMinDistance
                        && Math.abs(velocityX)> minVelocity){
                    // The user id and type are appended to the query string without encoding.
                    CommonWebViewActivity.start(holder.getConvertView().getContext(), Consts.mWebUrl + "/publisher?id="+contentIO.getUserId()+"&type="+contentIO.getUserType()+"&from=native");
                }
                // This false value is what onTouchEvent reports for the up event that ends the
                // fling.
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the touch listener consume ACTION_DOWN, so the player
                // keeps getting the move and up events. Without it, onFling would never fire.
                return true;
            }
        });
        // Setting the listener again on each bind replaces the one left by the item that last used
        // this recycled view.
        mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        final ImageView person = holder.getView(R.id.person_iv);
        final ImageView followPersonIv = holder.getView(R.id.follow_person_iv);
        final LinearLayout addGoodLl= holder.getView(R.id.add_good_ll);
        final ImageView addGoodIv= holder.getView(R.id.add_good_iv);
        final TextView addGoodTv= holder.getView(R.id.add_good_tv);

        final LinearLayout commentInfoLl= holder.getView(R.id.comment_info_ll);
        final TextView commentInfoTv= holder.getView(R.id.comment_info_tv);

        final LinearLayout shareLl= holder.getView(R.id.share_ll);
        final TextView shareTv= holder.getView(R.id.share_tv);

        final LinearLayout collectLl= holder.getView(R.id.collect_ll);
        final ImageView collectIv= holder.getView(R.id.collect_iv);
        final TextView collectTv= holder.getView(R.id.collect_tv);

        final TextView contentTv= holder.getView(R.id.content_tv);
        final TextView topicNameTv= holder.getView(R.id.topic_name_tv);
        final LinearLayout locationLL= holder.getView(R.id.location_info_ll);
        final TextView locationTv= holder.getView(R.id.location_info_tv);

        // Both branches set the visibility, because a recycled view keeps the visibility it had
        // for its previous item.
        if(TextUtils.isEmpty(contentIO.getPosition())){
            locationLL.setVisibility(View.GONE);
        }
        else{
            locationLL.setVisibility(View.VISIBLE);
            locationTv.setText(contentIO.getPosition());
        }

        contentTv.setText(contentIO.getContent());
        if(!TextUtils.isEmpty(contentIO.getTopicName())){
            // The topic name is shown between '#' marks.
            topicNameTv.setText("#"+contentIO.getTopicName()+"#");
            topicNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the topic name is URI-encoded, so characters such as '&' or spaces
                    // cannot split the query. Example: "a&b" is sent as "a%26b".
                    CommonWebViewActivity.start(holder.getConvertView().getContext(),Consts.mWebUrl+"/topic?id="+contentIO.getTopicId()+"&name="+Uri.encode(contentIO.getTopicName())+"&from=native");
                }
            });
        }
        else{
            // Clearing the text and the listener stops a recycled view from showing or linking to
            // the previous item's topic.
            topicNameTv.setText("");
            topicNameTv.setOnClickListener(null);
        }

        GlideUtils.loadCirclePic(holder.getConvertView().getContext(),contentIO.getHeadimgurl(),person);
        person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonWebViewActivity.start(holder.getConvertView().getContext(), Consts.mWebUrl + "/publisher?id="+contentIO.getUserId()+"&type="+contentIO.getUserType()+"&from=native");
            }
        });


        // isMutual is read once at bind time. The icon and click handler chosen below follow that
        // value until the item is bound again.
        final String isMutual = contentIO.getIsMutual();
        // The follow button appears only for a logged-in user (non-empty token) looking at someone
        // else's post.
        if(!TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())&&contentIO.getUserId()!=UserInfoUtil.getInstance().getUserVoModel().getId()) {
            followPersonIv.setVisibility(View.VISIBLE);
            // An empty isMutual selects the follow icon and a follow-add request.
            if (TextUtils.isEmpty(isMutual)) {
                followPersonIv.setImageResource(R.mipmap.icon_follow_nor);
                followPersonIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("followUserId", String.valueOf(contentIO.getUserId()));
                        NetWorkUtils.getInstance().getInterfaceService().discoveryFollowAdd(param)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NetWorkSubscriber<UserFollowResult>() {
                                    @Override
                                    public void onNext(UserFollowResult userFollowResult) {
                                        // The server's isMutual is stored as a string, so on the
                                        // next bind the switch below picks the icon for that
                                        // value.
                                        contentIO.setIsMutual(String.valueOf(userFollowResult.getIsMutual()));
                                        // NOTIFY_RV is posted only after the model has changed, so
                                        // the redraw reads the new state.
                                        EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                        Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
            } else {
                // For "1" and "0", the click sends a follow-delete request, and the two differ
                // only in icon. Any other non-empty value is handled like the empty case.
                switch (isMutual) {
                    case "1":
                        followPersonIv.setImageResource(R.mipmap.icon_hufollow);
                        followPersonIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                HashMap<String, String> param = new HashMap<>();
                                param.put("followUserId", String.valueOf(contentIO.getUserId()));
                                NetWorkUtils.getInstance().getInterfaceService().discoveryFollowDelete(param)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NetWorkSubscriber<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                // Resetting to the empty string sends the next bind
                                                // into the empty branch, which shows the follow icon
                                                // again.
                                                contentIO.setIsMutual("");
                                                EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                                Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                        break;
                    case "0":
                        followPersonIv.setImageResource(R.mipmap.icon_follow_pre);
                        followPersonIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                HashMap<String, String> param = new HashMap<>();
                                param.put("followUserId", String.valueOf(contentIO.getUserId()));
                                NetWorkUtils.getInstance().getInterfaceService().discoveryFollowDelete(param)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NetWorkSubscriber<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                contentIO.setIsMutual("");
                                                EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                                Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                        break;
                    // An unrecognized value gets the same icon and follow-add request as an empty
                    // isMutual.
                    default:
                        followPersonIv.setImageResource(R.mipmap.icon_follow_nor);
                        followPersonIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                HashMap<String, String> param = new HashMap<>();
                                param.put("followUserId", String.valueOf(contentIO.getUserId()));
                                NetWorkUtils.getInstance().getInterfaceService().discoveryFollowAdd(param)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NetWorkSubscriber<UserFollowResult>() {
                                            @Override
                                            public void onNext(UserFollowResult userFollowResult) {
                                                contentIO.setIsMutual(String.valueOf(userFollowResult.getIsMutual()));
                                                EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                                Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                        break;
                }
            }
        }
        else{
            // The view is hidden for logged-out users and for the user's own posts. Any listener
            // set on an earlier bind stays attached but cannot be tapped.
            followPersonIv.setVisibility(View.GONE);
        }


        // A non-empty like id marks the item as liked by the current user. The selected flag
        // mirrors that.
        addGoodIv.setSelected(!TextUtils.isEmpty(contentIO.getUserKikeId()));
        // The raw count is formatted by NumCheckUtils before it is shown.
        addGoodTv.setText(NumCheckUtils.numberToString(contentIO.getLikeNum()));
        addGoodLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A logged-out tap opens the login screen and sends no request.
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
                    TCLoginActivity.start(holder.getConvertView().getContext());
                    return;
                }
                // The choice between adding and removing a like is read from the model at click
                // time, not from the view's selected state, so it uses any change a callback made
                // since the bind.
                if (TextUtils.isEmpty(contentIO.getUserKikeId())) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("targetId", String.valueOf(contentIO.getContentId()));
                    NetWorkUtils.getInstance().getInterfaceService().discoveryLikeAdd(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // The local state and count change only after the request
                                    // succeeds, and "NOTIFY_RV" redraws the item, as the holder may
                                    // show another item by now. Example: 99 likes become 100, and
                                    // the stored id becomes the current user's id.
                                    contentIO.setUserKikeId(String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
                                    int num = contentIO.getLikeNum() + 1;
                                    contentIO.setLikeNum(num);
                                    EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                    Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    // Removing a like sends the same targetId parameter as adding one.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("targetId", String.valueOf(contentIO.getContentId()));
                    NetWorkUtils.getInstance().getInterfaceService().discoveryLikeDelete(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // Clearing the id marks the item as not liked, and the count
                                    // drops by one. Example: 100 becomes 99.
                                    contentIO.setUserKikeId("");
                                    int num = contentIO.getLikeNum() - 1;
                                    contentIO.setLikeNum(num);
                                    EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                    Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });

        // Favorites follow the same toggle pattern as likes, but the requests send the key
        // contentId instead of targetId.
        collectIv.setSelected(!TextUtils.isEmpty(contentIO.getUserFavoriteId()));
        collectTv.setText(NumCheckUtils.numberToString(contentIO.getFavoriteNum()));
        collectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // As with likes, a logged-out user is sent to login before any request.
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
                    TCLoginActivity.start(holder.getConvertView().getContext());
                    return;
                }
                // An empty favorite id means the item is not yet a favorite, so the add request is
                // sent.
                if (TextUtils.isEmpty(contentIO.getUserFavoriteId())) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("contentId", String.valueOf(contentIO.getContentId()));

                    NetWorkUtils.getInstance().getInterfaceService().addlikeDiscovery(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // On success the favorite id becomes the current user's id and
                                    // the count rises. Example: 5 becomes 6.
                                    contentIO.setUserFavoriteId(String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
                                    int num = contentIO.getFavoriteNum() + 1;
                                    contentIO.setFavoriteNum(num);
                                    EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                    Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("contentId", String.valueOf(contentIO.getContentId()));

                    NetWorkUtils.getInstance().getInterfaceService().deletelikeDiscovery(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // Removing a favorite clears the id and lowers the count.
                                    // Example: 6 becomes 5.
                                    contentIO.setUserFavoriteId("");
                                    int num = contentIO.getFavoriteNum() - 1;
                                    contentIO.setFavoriteNum(num);
                                    EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                    Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();

                                }
                            });
                }
            }
        });


        // The comment tap has no login check and posts only the constant, with no item attached.
        commentInfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EventBus.getDefault().post(EventBusConsts.DETAIL_SHOW_COMMENT_LIST);
            }
        });
        // The comment count is shown as-is; no code in this class changes it.
        commentInfoTv.setText(NumCheckUtils.numberToString( contentIO.getCommentNum()));

        // The share count is shown but never changed here.
        shareTv.setText(NumCheckUtils.numberToString(contentIO.getForwardNum()));
        shareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Sharing needs a logged-in user, like the like and favorite taps.
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
                    TCLoginActivity.start(holder.getConvertView().getContext());
                    return;
                }
                // The ContentIO itself is posted as the event, so subscribers that take a
                // ContentIO receive the item to share.
                EventBus.getDefault().post(contentIO);
            }
        });
    }
}
