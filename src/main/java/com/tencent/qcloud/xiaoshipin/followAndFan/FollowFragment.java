/*
 * Shows one paged list of users: either the current user's fans or the users they follow, chosen
 * by a boolean that newInstance stores in the fragment arguments. initViewsAndData reads that
 * flag, sets up the adapter and an empty view, and loads the first page. A scroll listener asks
 * for more when scrolling stops at the last row. Both request methods send the page number and the
 * current user's id, then store the page number from the response in mCurrentPage, which later
 * scroll requests pass back. A NOTIFY_USERLIST event reloads from page 0.
 */
package com.tencent.qcloud.xiaoshipin.followAndFan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.followAndFan.adapter.UserListAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserListReponse;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.common_lv)
    ListView mCommonLv;
    /**
     * Argument key under which newInstance stores the fan/follow flag.
     */
    private static final String IS_FAN = "IS_FAN";
    /**
     * True shows fans and false shows followed users; it stays false when the fragment has no
     * arguments.
     */
    private boolean mIsFanBoolean;


    @Override
    protected int getContentViewID() {
        return R.layout.common_list_layout;
    }

    /**
     * The flag goes into the arguments Bundle rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static FollowFragment newInstance(boolean isFan) {
        FollowFragment fragmentOne = new FollowFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FAN, isFan);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    private UserListAdapter mUserListAdapter;
    /**
     * Page number from the latest response. It is 0 until the first response arrives, so an early
     * idle scroll requests page 0 again.
     */
    private int mCurrentPage;

    @Override
    protected void initViewsAndData(View view) {
        if (getArguments() != null) {
            mIsFanBoolean = getArguments().getBoolean(IS_FAN, false);
        }
        mUserListAdapter = new UserListAdapter(mIsFanBoolean, mActivity);
        // The row is inflated against the ListView for layout params but not attached to it.
        // setEmptyView only toggles visibility, so the next line must add the view to the
        // ListView's parent.
        final View emptyView = LayoutInflater.from(mCommonLv.getContext()).inflate(R.layout.empty_view, mCommonLv, false);
        TextView noticeTv = (TextView) emptyView.findViewById(R.id.notice_tv);
        noticeTv.setText(mIsFanBoolean ? "您还没有粉丝" : "您还没有关注的用户");
        ((ViewGroup) (mCommonLv.getParent())).addView(emptyView);
        mCommonLv.setEmptyView(emptyView);
        mCommonLv.setAdapter(mUserListAdapter);
        mCommonLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            //0停止、1 触摸或惯性滚动、2滚动中
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // More rows load only when scrolling stops with the last row in view. With
                    // 10 rows that means lastItem is 9 or more. An empty list also passes (0 + 1
                    // >= 0), so any idle scroll requests again.
                    if ((lastItem + 1) >= mUserListAdapter.getData().size()) {
                        // The fan flag picks the request, the same way as on the first load and on
                        // refresh.
                        if (!mIsFanBoolean) {
                            getFollowInfo(mCurrentPage);
                        } else {
                            getFanListInfo(mCurrentPage);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row. For example, first row 5 with 6 rows showing
                // gives 10.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        // The first load always asks for page 0, whatever mCurrentPage holds.
        if (mIsFanBoolean) {
            getFanListInfo(0);
        } else {
            getFollowInfo(0);
        }
    }

    @Override
    public void onEvent(String event) {
        // Only NOTIFY_USERLIST is handled. Any other event string falls through and does nothing.
        switch (event) {
            case EventBusConsts.NOTIFY_USERLIST:
                if (mIsFanBoolean) {
                    getFanListInfo(0);
                } else {
                    getFollowInfo(0);
                }
                break;
        }
    }

    /**
     * 关注列表
     *
     * @param currentPage
     */
    private void getFollowInfo(final int currentPage) {
        // The form carries a pager object and an integer map; here only the current page and the
        // user id are filled in.
        CommomFormData commomFormData = new CommomFormData();
        HashMap<String, Integer> formData = commomFormData.getFormData();
        PagerDataIO pagerData = commomFormData.getPagerData();
        pagerData.setCurrentPage(currentPage);
        // For the follow list, the current user's id is sent under "userId".
        formData.put("userId", UserInfoUtil.getInstance().getUserVoModel().getId());
        NetWorkUtils.getInstance().getInterfaceService().followList(commomFormData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserListReponse>() {
                    @Override
                    public void onNext(UserListReponse userListReponse) {
                        // Stored before the branch, so the next scroll-triggered request uses this
                        // number.
                        mCurrentPage = userListReponse.getCurrentPage();
                        // A response that reports page 1 replaces all rows, so a reload drops
                        // stale entries. Any other page number appends to the rows already shown.
                        if (userListReponse.getCurrentPage() == 1) {
                            mUserListAdapter.setData(userListReponse.getList());
                        } else {
                            mUserListAdapter.addData(userListReponse.getList());
                        }
                    }
                });
    }

    /**
     * 粉丝列表
     *
     * @param currentPage
     */
    private void getFanListInfo(final int currentPage) {
        CommomFormData commomFormData = new CommomFormData();
        HashMap<String, Integer> formData = commomFormData.getFormData();
        PagerDataIO pagerData = commomFormData.getPagerData();
        pagerData.setCurrentPage(currentPage);
        // For the fan list, the same id is sent under "followUserId" instead of "userId".
        // Otherwise the request and its handling match getFollowInfo.
        formData.put("followUserId", UserInfoUtil.getInstance().getUserVoModel().getId());
        NetWorkUtils.getInstance().getInterfaceService().fanList(commomFormData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserListReponse>() {
                    @Override
                    public void onNext(UserListReponse userListReponse) {
                        mCurrentPage = userListReponse.getCurrentPage();
                        if (userListReponse.getCurrentPage() == 1) {
                            mUserListAdapter.setData(userListReponse.getList());
                        } else {
                            mUserListAdapter.addData(userListReponse.getList());
                        }
                    }
                });
    }
}
