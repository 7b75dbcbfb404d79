/*
 * Lists follow messages in a ListView, fetched page by page through the followMessageList service
 * call. initViewsAndData sets the adapter, loads page 0, and adds a listener that loads again when
 * scrolling stops with the last row visible. getNetInfo adds the id from UserInfoUtil's user model
 * under followUserId. Its response, delivered on the main thread, sets mCurrentPage and either
 * replaces the list for page 1 or appends to it. A tip view replaces the list while nothing is
 * loaded.
 */
package com.tencent.qcloud.xiaoshipin.Message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.xiaoshipin.Message.adapter.FollowMessageListAdapter;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.followAndFan.CommomFormData;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserListReponse;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowMessageFragment extends BaseFragment {

    @BindView(R.id.sys_lv)
    ListView mSysLv;
    /**
     * Last page number reported by the server, 0 before any response; the scroll listener sends
     * this value.
     */
    private int mCurrentPage;
    private FollowMessageListAdapter mAdapter;

    public static FollowMessageFragment newInstance() {
        FollowMessageFragment fragmentOne = new FollowMessageFragment();
        Bundle bundle = new Bundle();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.system_fragment;
    }

    @Override
    protected void initViewsAndData(View view) {
        mAdapter = new FollowMessageListAdapter(true);
        // The adapter is attached before the first load, so onNext can fill it as soon as data
        // arrives.
        mSysLv.setAdapter(mAdapter);
        getNetInfo(0);
        mSysLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the last visible row; onScroll refreshes it, and it is 0 until then.
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_IDLE == scrollState) {
                    // Converts index to count: with rows 2 through 7 visible, lastItem is 7 and
                    // last is 8.
                    int last = lastItem + 1;
                    // Requests again only when the last row is in view. With 10 rows, that is
                    // index 9. With 0 rows, 1 >= 0 holds, so every idle stop reloads.
                    if (last >= mAdapter.getData().size()) {
                        getNetInfo(mCurrentPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // Inflated against the list for layout parameters only, since a ListView rejects direct
        // children.
        View emptyView = LayoutInflater.from(mSysLv.getContext()).inflate(R.layout.empty_view, mSysLv, false);
        TextView tips = emptyView.findViewById(R.id.notice_tv);
        tips.setText("还没有相关消息");
        ViewGroup parent = (ViewGroup) mSysLv.getParent();
        // setEmptyView just flips visibility, so the tip is added to the list's parent, which must
        // be a ViewGroup for this cast.
        parent.addView(emptyView);
        mSysLv.setEmptyView(emptyView);

    }

    private void getNetInfo(int currentPage) {
        CommomFormData commomFormData = new CommomFormData();
        // The map is kept so that a user id can be added to it before sending.
        HashMap<String, Integer> formData = commomFormData.getFormData();
        PagerDataIO pagerDataIO = commomFormData.getPagerData();
        pagerDataIO.setCurrentPage(currentPage);
        // If getUserVoModel returns null, getId throws here before any request is made.
        formData.put("followUserId", UserInfoUtil.getInstance().getUserVoModel().getId());
        // Work happens on an IO thread; onNext is delivered on the main thread, so the adapter is
        // updated on the UI thread.
        NetWorkUtils.getInstance().getInterfaceService().followMessageList(commomFormData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<UserListReponse>() {
                    @Override
                    public void onNext(UserListReponse userListReponse) {
                        mCurrentPage = userListReponse.getCurrentPage();
                        // Page 1 starts the list over; other page numbers, 0 included, append.
                        if (userListReponse.getCurrentPage() == 1) {
                            mAdapter.setData(userListReponse.getList());
                        } else {
                            mAdapter.addData(userListReponse.getList());
                        }
                    }
                });
    }
}
