/*
 * Binds a feed item whose first media entry has type 1 as a horizontally paging image strip,
 * together with the author avatar, a follow button, and like, favorite, comment and share
 * controls. Everything is wired in convert: the inner RecyclerView gets a snap helper and its own
 * adapter over the item's media list, and a gesture detector sees touches only once the strip
 * cannot scroll further right, so a leftward fling on the last image opens the publisher web page.
 * Follow, like and favorite taps send a network request. Only in onNext do they change the
 * ContentIO model and post NOTIFY_RV on EventBus so the list redraws. Comment and share taps are
 * passed on as EventBus posts.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.wangtian.xyhqshortvideo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Delegate for the zhy multi-type adapter: getItemViewLayoutId supplies the layout, isForViewType
 * claims items, and convert binds one item into a recycled holder.
 */
public class PicItemDelagate implements ItemViewDelegate<ContentIO> {

    private float mStartX;


    @Override
    public int getItemViewLayoutId() {
        return R.layout.pic_item;
    }

    /**
     * Only the first media entry decides the type. A list whose first entry has type 1 comes here
     * even if later entries have other types.
     */
    @Override
    public boolean isForViewType(ContentIO item, int position) {
        return item.getMediaList().get(0).getMediaType() == 1;
    }

    /**
     * Static, so the timestamp is shared by every instance of this delegate.
     */
    private static long lastClickTime;//最近一次点击的时间
    private static final int MIN_CLICK_DELAY_TIME = 3000;

    /**
     * Returns true when at least 3000 ms have passed since the previous call. It records the
     * current time on every call, including calls that return false. Example: calls at 10000,
     * 12000 and 14500 ms return true, then false (a 2000 ms gap), then false again (a 2500 ms gap
     * from 12000).
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    @Override
    public void convert(ViewHolder holder, ContentIO contentIO, int position) {

        RecyclerView picRv = holder.getView(R.id.pic_rv);
        List<ContentMediaIO> mediaList = contentIO.getMediaList();
        // attachToRecyclerView throws if the RecyclerView already has an OnFlingListener. Holders
        // are reused, so a previous bind's snap helper must be removed before a new one is
        // attached.
        picRv.setOnFlingListener(null);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(picRv);
        // A fresh layout manager and adapter are set on each bind, so a reused strip shows only
        // this item's media list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getConvertView().getContext(), LinearLayoutManager.HORIZONTAL, false);
        picRv.setLayoutManager(layoutManager);
        picRv.setAdapter(new CommonAdapter<ContentMediaIO>(holder.getConvertView().getContext(), R.layout.only_pic_item, mediaList) {
            @Override
            protected void convert(ViewHolder holder, ContentMediaIO contentMediaIO, int position) {
                ImageView view = holder.getView(R.id.only_pic_iv);
                GlideUtils.loadNormalPic(holder.getConvertView().getContext(), contentMediaIO.getMediaUrl(), view);
            }
        });

        // Asks the strip's ancestors not to intercept touch events, so horizontal swipes reach the
        // strip.
        picRv.requestDisallowInterceptTouchEvent(true);
        GestureDetector gestureDetector = new GestureDetector(holder.getConvertView().getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Both thresholds are compared against velocityX, in pixels per second. A fling opens
            // the publisher page only when velocityX is below -20. Example: -500 passes, while -10
            // or any rightward (positive) velocity does not.
            private int verticalMinDistance = 20;
            private int minVelocity         = 0;

            @Override
            public boolean onDown(MotionEvent e) {

                // Returning true makes onTouchEvent report the down event as handled. When the
                // strip is at its end, the touch listener therefore consumes the gesture from its
                // start, and the later events still reach the detector for fling detection.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // a fast swipe towards the left opens the publisher page
                if (velocityX < -verticalMinDistance && Math.abs(velocityX) > minVelocity) {
                    // Same publisher URL as the avatar tap: the author id and user type as query
                    // parameters, plus from=native.
                    CommonWebViewActivity.start(holder.getConvertView().getContext(),Consts.mWebUrl+"/publisher?id="+contentIO.getUserId()+"&type="+contentIO.getUserType()+"&from=native");
                    Log.d("PicItemDelagate", "向右手势");

                }
                // The fling is not reported as consumed.
                return false;
            }

        });


        picRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Direction 1 asks whether content remains to the right. It is false on the last
                // page and always false when there is only one image. In that case every event
                // goes to the gesture detector. Otherwise the listener returns false and the
                // RecyclerView scrolls normally. Example: with three images, the detector only
                // takes over on the third page.
                boolean canScrollHorizontally = picRv.canScrollHorizontally(1);
                if (!canScrollHorizontally) {//到最后了
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });


        ImageView personIv = holder.getView(R.id.person_iv);
        ImageView followPersonIv = holder.getView(R.id.follow_person_iv);
        LinearLayout addGoodLl = holder.getView(R.id.add_good_ll);
        ImageView addGoodIv = holder.getView(R.id.add_good_iv);
        TextView addGoodTv = holder.getView(R.id.add_good_tv);
        LinearLayout commentInfoLl = holder.getView(R.id.comment_info_ll);
        TextView commentInfoTv = holder.getView(R.id.comment_info_tv);
        LinearLayout shareLl = holder.getView(R.id.share_ll);
        TextView shareTv = holder.getView(R.id.share_tv);
        LinearLayout collectLl = holder.getView(R.id.collect_ll);
        ImageView collectIv = holder.getView(R.id.collect_iv);
        TextView collectTv = holder.getView(R.id.collect_tv);
        TextView contentTv = holder.getView(R.id.content_tv);

        TextView topicNameTv = holder.getView(R.id.topic_name_tv);
        LinearLayout locationLL = holder.getView(R.id.location_info_ll);
        TextView locationTv = holder.getView(R.id.location_info_tv);

        // An empty or null position hides the whole location row rather than showing blank text.
        if(TextUtils.isEmpty(contentIO.getPosition())){
            locationLL.setVisibility(View.GONE);

        }else{
            locationLL.setVisibility(View.VISIBLE);
            locationTv.setText(contentIO.getPosition());

        }

        contentTv.setText(contentIO.getContent());
        // The topic is displayed wrapped in '#' and its name is Uri-encoded in the topic URL, so
        // spaces or symbols in it cannot break the query string.
        if (!TextUtils.isEmpty(contentIO.getTopicName())){
            topicNameTv.setText("#"+contentIO.getTopicName()+"#");
            topicNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonWebViewActivity.start(holder.getConvertView().getContext(),Consts.mWebUrl+"/topic?id="+contentIO.getTopicId()+"&name="+Uri.encode(contentIO.getTopicName())+"&from=native");
                }
            });
        }else {
            // The text and listener are cleared explicitly, so a reused view does not keep the
            // previous item's topic or its link.
            topicNameTv.setText("");
            topicNameTv.setOnClickListener(null);
        }
        GlideUtils.loadCirclePic(holder.getConvertView().getContext(), contentIO.getHeadimgurl(), personIv);
        personIv.setOnClickListener(v -> CommonWebViewActivity.start(holder.getConvertView().getContext(), Consts.mWebUrl + "/publisher?id=" + contentIO.getUserId() + "&type=" + contentIO.getUserType()+ "&from=native"));

        String isMutual = contentIO.getIsMutual();
        // The follow button appears only when a token is stored and the author's id differs from
        // the current user's id. Otherwise it is hidden, because the else branch sets GONE.
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())&&contentIO.getUserId() != UserInfoUtil.getInstance().getUserVoModel().getId()) {
            followPersonIv.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty is also true for null, so the switch below never receives a null
            // string.
            if (TextUtils.isEmpty(isMutual)) {
                followPersonIv.setImageResource(R.mipmap.icon_follow_nor);
                followPersonIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("followUserId", String.valueOf(contentIO.getUserId()));
                        // The request runs on the io scheduler and the result is delivered on the
                        // main thread, where onNext can show a Toast and post to EventBus.
                        NetWorkUtils.getInstance().getInterfaceService().discoveryFollowAdd(param)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NetWorkSubscriber<UserFollowResult>() {
                                    @Override
                                    public void onNext(UserFollowResult userFollowResult) {
                                        // The model keeps the server's mutual flag as a string. A
                                        // value of "1" or "0" makes the next bind take the
                                        // matching switch case, which unfollows on tap.
                                        contentIO.setIsMutual(String.valueOf(userFollowResult.getIsMutual()));
                                        EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                        Toast.makeText(view.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                    }


                                });

                    }
                });
            } else {
                // "1" and "0" show different icons but both unfollow on tap. Any other non-empty
                // value is treated like an empty one: the unfollowed icon and a follow request.
                switch (isMutual) {
                    case "1":
                        followPersonIv.setImageResource(R.mipmap.icon_hufollow);
                        followPersonIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> param = new HashMap<>();
                                param.put("followUserId", String.valueOf(contentIO.getUserId()));
                                NetWorkUtils.getInstance().getInterfaceService().discoveryFollowDelete(param)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NetWorkSubscriber<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                // After unfollowing, the flag is set to "" so the
                                                // redraw triggered by NOTIFY_RV takes the empty
                                                // branch and offers follow again.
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
                            public void onClick(View view) {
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
                    default:
                        followPersonIv.setImageResource(R.mipmap.icon_follow_nor);
                        followPersonIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
        } else {
            followPersonIv.setVisibility(View.GONE);
        }

        // A non-empty getUserKikeId means the current user has liked this content. The icon's
        // selected state mirrors it.
        addGoodIv.setSelected(!TextUtils.isEmpty(contentIO.getUserKikeId()));
        addGoodTv.setText(NumCheckUtils.numberToString(contentIO.getLikeNum()));
        // Likes need a login. Without a token the tap opens the login screen and sends no request.
        addGoodLl.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
                TCLoginActivity.start(holder.getConvertView().getContext());

            } else {
                // An empty marker sends an add request, otherwise a delete request. Both use the
                // content id under the key "targetId".
                if (TextUtils.isEmpty(contentIO.getUserKikeId())) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("targetId", String.valueOf(contentIO.getContentId()));
                    NetWorkUtils.getInstance().getInterfaceService().discoveryLikeAdd(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // After the server confirms, the marker and count are updated
                                    // on the item, and "NOTIFY_RV" redraws it, as the holder may
                                    // show another item by now. The marker stores the current
                                    // user's id. The count moves by exactly one, for example 12
                                    // becomes 13.
                                    contentIO.setUserKikeId(String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
                                    int num = contentIO.getLikeNum() + 1;
                                    contentIO.setLikeNum(num);
                                    EventBus.getDefault().post(EventBusConsts.NOTIFY_RV);
                                    Toast.makeText(v.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                }


                            });


                } else {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("targetId", String.valueOf(contentIO.getContentId()));
                    NetWorkUtils.getInstance().getInterfaceService().discoveryLikeDelete(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // Unliking clears the marker and lowers the count by one, for
                                    // example 13 becomes 12. The next redraw then shows the icon
                                    // unselected.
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


        // Favorites toggle the same way as likes but use their own marker and counter. Their request
        // key is "contentId", while the like requests use "targetId".
        collectIv.setSelected(!TextUtils.isEmpty(contentIO.getUserFavoriteId()));
        collectTv.setText(NumCheckUtils.numberToString(contentIO.getFavoriteNum()));
        // Like likes, favorites send a user without a token to the login screen first.
        collectLl.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
                TCLoginActivity.start(holder.getConvertView().getContext());

            } else {
                // An empty favorite marker selects addlikeDiscovery, and a non-empty one selects
                // deletelikeDiscovery.
                if (TextUtils.isEmpty(contentIO.getUserFavoriteId())) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("contentId", String.valueOf(contentIO.getContentId()));
                    NetWorkUtils.getInstance().getInterfaceService().addlikeDiscovery(param)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetWorkSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // The model changes only inside onNext, and "NOTIFY_RV" then
                                    // redraws the item, so the icon and count stay as they were
                                    // until the server accepts the request.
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
                                    // Clearing the marker and lowering the count by one, for
                                    // example 8 becomes 7, mirrors the add path.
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

        // The comment tap needs no login here. The posted event carries only the constant, with no
        // reference to this item.
        commentInfoLl.setOnClickListener(v -> {
            EventBus.getDefault().post(EventBusConsts.DETAIL_SHOW_COMMENT_LIST);

        });

        commentInfoTv.setText(NumCheckUtils.numberToString(contentIO.getCommentNum()));
        shareTv.setText(NumCheckUtils.numberToString(contentIO.getForwardNum()));
        // Sharing needs a login. When logged in, the ContentIO itself is posted as the event, so
        // EventBus delivers it to subscribers registered for that type.
        shareLl.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
                TCLoginActivity.start(holder.getConvertView().getContext());

            } else {
                EventBus.getDefault().post(contentIO);

            }
        });


    }
}
