/*
 * Shows a paged list of messages from the startMessageList service call in a ListView.
 * initViewsAndData attaches the adapter, requests page 0 immediately, and adds a scroll listener
 * that requests again when scrolling stops with the last row in view. getNetInfo puts the id from
 * UserInfoUtil's user model under userId and sends the request. On the main thread, the response
 * sets mCurrentPage, then replaces the list for page 1 or appends for any other page. An
 * empty-state tip shows while the adapter has no rows.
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

import com.tencent.qcloud.xiaoshipin.Message.adapter.StartAdapter;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.followAndFan.CommomFormData;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.StartListBean;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartFragment extends BaseFragment {

    @BindView(R.id.sys_lv)
    ListView mSysLv;
    /**
     * Page number from the most recent response; 0 until one arrives, and passed unchanged by
     * scroll-triggered requests.
     */
    private int mCurrentPage;

    private StartAdapter mAdapter;

    public static StartFragment newInstance() {
        StartFragment fragmentOne = new StartFragment();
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
        // Set before getNetInfo, since the callback and the scroll listener both depend on it.
        mAdapter = new StartAdapter();
        mSysLv.setAdapter(mAdapter);
        getNetInfo(0);
        mSysLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last visible row index, written on every scroll callback; 0 before the first.
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_IDLE == scrollState) {
                    // Index to count: rows 0 to 9 in view give lastItem 9 and last 10.
                    int last = lastItem + 1;
                    // With 10 rows, this is true only when index 9 is in view. With an empty list,
                    // 1 >= 0, so each idle stop requests again.
                    if (last >= mAdapter.getData().size()) {
                        getNetInfo(mCurrentPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // First visible row 5 with 3 rows shown gives 7.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // Uses the list for layout parameters without attaching, as a ListView cannot hold direct
        // children.
        View emptyView = LayoutInflater.from(mSysLv.getContext()).inflate(R.layout.empty_view, mSysLv, false);
        TextView tips = emptyView.findViewById(R.id.notice_tv);
        tips.setText("还没有相关消息");
        ViewGroup parent = (ViewGroup) mSysLv.getParent();
        // The tip must be in the view tree for setEmptyView to reveal it, so it is added beside
        // the list in the parent ViewGroup.
        parent.addView(emptyView);
        mSysLv.setEmptyView(emptyView);

    }

    private void getNetInfo(int currentPage) {
        CommomFormData commomFormData = new CommomFormData();
        // Kept so that the user id can be put into the map before sending.
        HashMap<String, Integer> formData = commomFormData.getFormData();
        PagerDataIO pagerDataIO = commomFormData.getPagerData();
        pagerDataIO.setCurrentPage(currentPage);
        // Sent as userId; a null user model would make getId throw before the request starts.
        formData.put("userId", UserInfoUtil.getInstance().getUserVoModel().getId());
        // The network call runs on an IO thread, and onNext returns to the main thread, where the
        // adapter is changed.
        NetWorkUtils.getInstance().getInterfaceService().startMessageList(commomFormData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<StartListBean>() {
                    @Override
                    public void onNext(StartListBean response) {
                        mCurrentPage = response.getCurrentPage();
                        // Page 1 replaces existing rows; any other page number, including 0,
                        // appends.
                        if (response.getCurrentPage() == 1) {
                            mAdapter.setData(response.getList());
                        } else {
                            mAdapter.addData(response.getList());
                        }
                    }
                });
    }
}
