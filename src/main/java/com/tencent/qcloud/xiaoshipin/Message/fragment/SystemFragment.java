/*
 * Fetches system messages page by page through the systemMessageList service call and lists them
 * in a ListView. initViewsAndData attaches mSystemAdapter, loads page 0, and registers a scroll
 * listener that loads again when scrolling comes to rest on the last row. Each request carries the
 * id from UserInfoUtil's user model under toUserId. Its result, observed on the main thread, sets
 * mCurrentPage, then replaces the adapter's list for page 1 or appends for other pages. A tip text
 * stands in for the list whenever the adapter is empty.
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

import com.tencent.qcloud.xiaoshipin.Message.adapter.SystemAdapter;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.followAndFan.CommomFormData;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.SystemListBean;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemFragment extends BaseFragment {

    @BindView(R.id.sys_lv)
    ListView mSysLv;
    /**
     * Latest page number the server returned, 0 before any response; scroll-triggered loads send
     * it unchanged.
     */
    private int mCurrentPage;

    private SystemAdapter mSystemAdapter;

    public static SystemFragment newInstance() {
        SystemFragment fragmentOne = new SystemFragment();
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
        // Must exist before the first request, since onNext and the scroll listener both use it.
        mSystemAdapter = new SystemAdapter();
        mSysLv.setAdapter(mSystemAdapter);
        getNetInfo(0);
        mSysLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the last visible row; onScroll keeps it updated, and it is 0 until the
            // first call.
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_IDLE == scrollState) {
                    // Adds one to turn the index into a count: lastItem 4 means 5 rows reached.
                    int last = lastItem + 1;
                    // Requests again only when the last row is in view, e.g. index 9 of 10 rows.
                    // When the list is empty, 1 >= 0, so every idle stop requests.
                    if (last >= mSystemAdapter.getData().size()) {
                        getNetInfo(mCurrentPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For first visible row 2 and 6 rows on screen, lastItem is 7.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // Inflated with the list only for layout parameters; a ListView cannot take children added
        // directly.
        View emptyView = LayoutInflater.from(mSysLv.getContext()).inflate(R.layout.empty_view, mSysLv, false);
        TextView tips = emptyView.findViewById(R.id.notice_tv);
        tips.setText("还没有相关消息");
        ViewGroup parent = (ViewGroup) mSysLv.getParent();
        // setEmptyView only switches visibility, so the tip joins the list's parent, which the
        // cast requires to be a ViewGroup.
        parent.addView(emptyView);
        mSysLv.setEmptyView(emptyView);

    }

    private void getNetInfo(int currentPage) {
        CommomFormData commomFormData = new CommomFormData();
        // Map kept so the recipient id can be added before the request goes out.
        HashMap<String, Integer> formData = commomFormData.getFormData();
        PagerDataIO pagerDataIO = commomFormData.getPagerData();
        pagerDataIO.setCurrentPage(currentPage);
        // Stored under toUserId; if getUserVoModel returns null, getId throws here.
        formData.put("toUserId", UserInfoUtil.getInstance().getUserVoModel().getId());
        // Runs on an IO thread, with onNext delivered on the main thread so the adapter is updated
        // on the UI thread.
        NetWorkUtils.getInstance().getInterfaceService().systemMessageList(commomFormData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<SystemListBean>() {
                    @Override
                    public void onNext(SystemListBean response) {
                        mCurrentPage = response.getCurrentPage();
                        // Page 1 resets the list; any other page number, 0 included, is appended.
                        if (response.getCurrentPage() == 1) {
                            mSystemAdapter.setData(response.getList());
                        } else {
                            mSystemAdapter.addData(response.getList());
                        }
                    }
                });
    }
}
