/*
 * Hosts a three-page ViewPager for follows, fans and the address book, with a tab row in which the
 * current page's text is selected and its indicator icon shown. Callers open it through start with
 * a string page index, which initView reads to choose the first page. initData fetches the
 * logged-in user's follow and fan counts for the tab labels and reads the address-book count from
 * shared preferences. EventBus handlers update the address count or show a cancel-follow overlay
 * for a tapped entry. Confirming the overlay calls the unfollow endpoint and posts
 * NOTIFY_USERLIST, which onMessageEvent answers by running initData again.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserDetailInfo;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserTbookApiResult;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于关注/粉丝/通讯录
 */

public class CommonListActivity extends BaseActivity {

    /**
     * Views filled in by ButterKnife.bind in onCreate and null before it; focus is page 0 (关注),
     * follow is page 1 (粉丝), con is page 2 (通讯录).
     */
    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.focus_tv)
    TextView mFocusTv;
    @BindView(R.id.focus_iv)
    ImageView mFocusIv;
    @BindView(R.id.follow_tv)
    TextView mFollowTv;
    @BindView(R.id.follow_iv)
    ImageView mFollowIv;
    @BindView(R.id.con_tv)
    TextView mConTv;
    @BindView(R.id.con_iv)
    ImageView mConIv;
    @BindView(R.id.common_list_vp)
    ViewPager mCommonListVp;
    @BindView(R.id.cancel_follow_tv)
    TextView mCancelFollowTv;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.cancel_rl)
    RelativeLayout mCancelRl;

    /**
     * Intent extra key under which start stores the page index as a string such as "0" or "1".
     */
    private static final String OPEN_INDEX = "OPEN_INDEX";

    /**
     * 启动本页面
     */
    public static void start(Context context, String index) {
        Intent intent = new Intent(context, CommonListActivity.class);

        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(OPEN_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields from the content layout; any code that touches those views
        // must run after this.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mCommonBack.setOnClickListener(view -> onBackPressed());
        //viewPage
        mCommonListVp.setAdapter(new BbsViewPagerAdapter(getSupportFragmentManager()));
        //关注
        mFocusTv.setOnClickListener(view -> {
            // Tab taps only move the pager; the tab styling is then applied by onPageSelected
            // below.
            mCommonListVp.setCurrentItem(0);
        });
        //粉丝
        mFollowTv.setOnClickListener(view -> {
            mCommonListVp.setCurrentItem(1);
        });
        //通讯录
        mConTv.setOnClickListener(view -> {
            mCommonListVp.setCurrentItem(2);
        });

        String index = getIntent().getStringExtra(OPEN_INDEX);
        // A missing or empty extra falls back to the follows page.
        if (TextUtils.isEmpty(index)) {
            index = "0";
        }

        // Styling is set by hand here because the page listener is attached only further down, and
        // selecting the page that is already current would not fire it anyway. Any value other
        // than "0" or "1", such as "2", skips both branches, so this code sets neither the page
        // nor the tab state.
        if (TextUtils.equals("0", index)) {
            mFollowIv.setVisibility(View.INVISIBLE);
            mFollowTv.setSelected(false);
            mFocusIv.setVisibility(View.VISIBLE);
            mFocusTv.setSelected(true);
            mConIv.setVisibility(View.INVISIBLE);
            mConTv.setSelected(false);

            mCommonListVp.setCurrentItem(0);
        } else if (TextUtils.equals("1", index)) {
            mFollowIv.setVisibility(View.VISIBLE);
            mFollowTv.setSelected(true);
            mFocusIv.setVisibility(View.INVISIBLE);
            mFocusTv.setSelected(false);
            mConIv.setVisibility(View.INVISIBLE);
            mConTv.setSelected(false);

            mCommonListVp.setCurrentItem(1);
        }

        // Keeps the tab row in step with the pager: for each page, exactly one tab is selected and
        // only its icon is visible.
        mCommonListVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the adapter's page order; any other position leaves the tabs
                // unchanged.
                switch (position) {
                    case 0:
                        mFollowIv.setVisibility(View.INVISIBLE);
                        mFollowTv.setSelected(false);
                        mFocusIv.setVisibility(View.VISIBLE);
                        mFocusTv.setSelected(true);
                        mConIv.setVisibility(View.INVISIBLE);
                        mConTv.setSelected(false);
                        break;
                    case 1:
                        mFollowIv.setVisibility(View.VISIBLE);
                        mFollowTv.setSelected(true);
                        mFocusIv.setVisibility(View.INVISIBLE);
                        mFocusTv.setSelected(false);
                        mConIv.setVisibility(View.INVISIBLE);
                        mConTv.setSelected(false);
                        break;
                    case 2:
                        mFollowIv.setVisibility(View.INVISIBLE);
                        mFollowTv.setSelected(false);
                        mFocusIv.setVisibility(View.INVISIBLE);
                        mFocusTv.setSelected(false);
                        mConIv.setVisibility(View.VISIBLE);
                        mConTv.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        //这个人的信息
        HashMap<String, String> param = new HashMap<>();
        // Counts are requested for the logged-in user, identified by the id from UserInfoUtil.
        param.put("id", String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
        // The request runs on an IO thread, and its result comes back on the main thread so the
        // labels can be set directly.
        NetWorkUtils.getInstance().getInterfaceService()
                .userDetailInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserDetailInfo>() {
                    @Override
                    public void onNext(UserDetailInfo userDetailInfo) {
                        // The address-book count does not come from the server; it is read from
                        // shared preferences and defaults to 0, for example "通讯录(0)".
                        int addressNum = SharedPreUtils.getInstance().getInt(Consts.ADDRESS_NUM, 0);
                        //0代表我关注的。1代表粉丝。2代表通讯录。
                        mFocusTv.setText("我的关注(" + userDetailInfo.getFollowNum() + ")");
                        mFollowTv.setText("我的粉丝(" + userDetailInfo.getFansNum() + ")");
                        mConTv.setText("通讯录(" + addressNum + ")");

                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressAction(AddressBean addressBean) {
        // Replaces only the address-book label; for example, a num of 12 gives "通讯录(12)".
        mConTv.setText("通讯录(" + addressBean.getNum() + ")");
    }

    /***
     * 1.取消关注成功
     * 2.取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressAction(UserListBean item) {
        // Each event re-assigns all three listeners, so the confirm button acts on the most recent
        // item only. Tapping the background or the cancel button hides the overlay without sending
        // a request.
        mCancelRl.setVisibility(View.VISIBLE);
        mCancelRl.setOnClickListener(view -> {
            mCancelRl.setVisibility(View.GONE);
        });
        mCancel.setOnClickListener(view -> {
            mCancelRl.setVisibility(View.GONE);
        });

        mCancelFollowTv.setOnClickListener(view -> {
            HashMap<String, String> param = new HashMap<>();
            // For a fan entry, the id sent is the item's userId; otherwise it is the item's
            // followUserId.
            if (item.isFan()) {
                param.put("followUserId", String.valueOf(item.getUserId()));
            } else {
                param.put("followUserId", String.valueOf(item.getFollowUserId()));
            }
            NetWorkUtils.getInstance().getInterfaceService().discoveryFollowDelete(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // NOTIFY_USERLIST makes this activity reload its counts through
                            // onMessageEvent. The overlay is hidden only here, on success, so
                            // after a failed request it stays visible.
                            EventBus.getDefault().post(EventBusConsts.NOTIFY_USERLIST);
                            mCancelRl.setVisibility(View.GONE);
                        }
                    });
        });
    }

    /***
     * 1.取消关注成功
     * 2.取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressAction(UserTbookApiResult item) {
        mCancelRl.setVisibility(View.VISIBLE);
        mCancelRl.setOnClickListener(view -> {
            mCancelRl.setVisibility(View.GONE);
        });
        mCancel.setOnClickListener(view -> {
            mCancelRl.setVisibility(View.GONE);
        });
        mCancelFollowTv.setOnClickListener(view -> {
            HashMap<String, String> param = new HashMap<>();
            // Address-book entries always send their userId as followUserId.
            param.put("followUserId", String.valueOf(item.getUserId()));
            NetWorkUtils.getInstance().getInterfaceService().discoveryFollowDelete(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetWorkSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            EventBus.getDefault().post(EventBusConsts.NOTIFY_USERLIST);
                            mCancelRl.setVisibility(View.GONE);
                        }
                    });
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted on every pause, whether the user is leaving the screen or just covering it.
        EventBus.getDefault().post(EventBusConsts.FRESH_FORK_NUM);
    }

    @Override
    public void onMessageEvent(String event) {
        // Only NOTIFY_USERLIST is handled, by refetching the tab counts; any other event string is
        // ignored.
        switch (event) {
            case EventBusConsts.NOTIFY_USERLIST:
                initData();
                break;
            default:
                break;
        }
    }
}
