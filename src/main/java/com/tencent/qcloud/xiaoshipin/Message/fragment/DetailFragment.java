/*
 * Fetches message detail entries through the MessageDetailList service call and lists them in a
 * ListView, one page per request. initViewsAndData installs the adapter, asks for page 0 right
 * away, and attaches a scroll listener that asks again once scrolling settles on the last row.
 * Each result is handled on the main thread, where mCurrentPage is set from the response. Page 1
 * then swaps in a new list, and later pages are appended. An inflated tip takes the list's place
 * whenever the adapter holds nothing.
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

import com.tencent.qcloud.xiaoshipin.Message.adapter.DetailAdapter;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.followAndFan.CommomFormData;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.MessageDetailApiResultList;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.wangtian.xyhqshortvideo.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailFragment extends BaseFragment {

    @BindView(R.id.sys_lv)
    ListView mSysLv;
    /**
     * Holds the page the server last reported; it stays 0 until the first response and is reused
     * by scroll requests.
     */
    private int mCurrentPage;

    private DetailAdapter mAdapter;

    public static DetailFragment newInstance() {
        DetailFragment fragmentOne = new DetailFragment();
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
        // Assigned before any request, because onNext writes into it and the scroll listener reads
        // its size.
        mAdapter = new DetailAdapter();
        mSysLv.setAdapter(mAdapter);
        getNetInfo(0);
        mSysLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last visible row index, kept current by onScroll and 0 before that first runs.
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_IDLE == scrollState) {
                    // Index plus one gives a row count, so it can be compared with the adapter's
                    // size.
                    int last = lastItem + 1;
                    // Fires only when the last row is in view. With 10 rows, that is index 9. An
                    // empty list always fires, because 1 >= 0.
                    if (last >= mAdapter.getData().size()) {
                        getNetInfo(mCurrentPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With first visible row 3 and 4 rows shown, lastItem becomes 6.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // Inflated with the list only for layout parameters; adding children to a ListView
        // directly throws.
        View emptyView = LayoutInflater.from(mSysLv.getContext()).inflate(R.layout.empty_view, mSysLv, false);
        TextView tips = emptyView.findViewById(R.id.notice_tv);
        tips.setText("还没有相关消息");
        ViewGroup parent = (ViewGroup) mSysLv.getParent();
        // The empty view must sit in the hierarchy for setEmptyView to show it, so it goes into
        // the list's parent.
        parent.addView(emptyView);
        mSysLv.setEmptyView(emptyView);

    }

    private void getNetInfo(int currentPage) {
        CommomFormData commomFormData = new CommomFormData();
        // Return value discarded; this request sets only the page number.
        commomFormData.getFormData();
        PagerDataIO pagerDataIO = commomFormData.getPagerData();
        pagerDataIO.setCurrentPage(currentPage);
        // subscribeOn puts the network work on an IO thread; observeOn brings onNext back to the
        // main thread for adapter updates.
        NetWorkUtils.getInstance().getInterfaceService().MessageDetailList(commomFormData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<MessageDetailApiResultList>() {
                    @Override
                    public void onNext(MessageDetailApiResultList messageDetailApiResultList) {
                        mCurrentPage = messageDetailApiResultList.getCurrentPage();
                        // Page 1 means a fresh list and replaces old rows; every other page number
                        // is added to the end.
                        if (messageDetailApiResultList.getCurrentPage() == 1) {
                            mAdapter.setData(messageDetailApiResultList.getList());
                        } else {
                            mAdapter.addData(messageDetailApiResultList.getList());
                        }
                    }
                });
    }
}
