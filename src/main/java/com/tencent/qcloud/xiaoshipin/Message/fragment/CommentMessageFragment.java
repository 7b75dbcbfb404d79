/*
 * Loads comment messages page by page from the CommentMessageList service call and shows them in a
 * ListView. initViewsAndData sets up the adapter, requests page 0 at once, and requests again
 * whenever scrolling stops with the last row in view. Responses arrive on the main thread. There
 * mCurrentPage takes the page number the server reported, and the adapter's list is replaced for
 * page 1 or extended for any other page. While the adapter is empty, a tip text shows instead of
 * the list.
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

import com.tencent.qcloud.xiaoshipin.Message.adapter.CommentMessageAdapter;
import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.followAndFan.CommomFormData;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ParentCommentResponseBean;
import com.wangtian.xyhqshortvideo.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentMessageFragment extends BaseFragment {

    @BindView(R.id.sys_lv)
    ListView mSysLv;
    /**
     * Page number from the latest response, 0 until one arrives; scroll-triggered requests send it
     * as it stands.
     */
    private int mCurrentPage;

    private CommentMessageAdapter mAdapter;

    public static CommentMessageFragment newInstance() {
        CommentMessageFragment fragmentOne = new CommentMessageFragment();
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
        // Created before the first request, because onNext and the scroll listener both use it.
        mAdapter = new CommentMessageAdapter();
        mSysLv.setAdapter(mAdapter);
        getNetInfo(0);
        mSysLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the last visible row, updated on each scroll callback and 0 before the
            // first one.
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_IDLE == scrollState) {
                    // Turns the index into a count: with rows 0 to 4 in view, lastItem is 4, so
                    // last is 5.
                    int last = lastItem + 1;
                    // True once the last row is in view. With 10 rows, that means index 9. With
                    // no rows, 1 >= 0, so every idle stop requests again.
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

        // Inflated against the list only for layout parameters and not attached to it, since a
        // ListView cannot take child views directly.
        View emptyView = LayoutInflater.from(mSysLv.getContext()).inflate(R.layout.empty_view, mSysLv, false);
        TextView tips = emptyView.findViewById(R.id.notice_tv);
        tips.setText("还没有相关消息");
        ViewGroup parent = (ViewGroup) mSysLv.getParent();
        // setEmptyView only toggles visibility, so the tip must join the hierarchy through the
        // list's parent, which this cast requires to be a ViewGroup.
        parent.addView(emptyView);
        mSysLv.setEmptyView(emptyView);

    }

    private void getNetInfo(int currentPage) {
        CommomFormData commomFormData = new CommomFormData();
        // Its returned map is not used here; this request sets only the page number.
        commomFormData.getFormData();
        PagerDataIO pagerDataIO = commomFormData.getPagerData();
        pagerDataIO.setCurrentPage(currentPage);
        // The call runs on an IO thread and onNext on the main thread, where the adapter may be
        // changed.
        NetWorkUtils.getInstance().getInterfaceService().CommentMessageList(commomFormData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<ParentCommentResponseBean>() {
                    @Override
                    public void onNext(ParentCommentResponseBean response) {
                        mCurrentPage = response.getCurrentPage();
                        // Page 1 replaces all rows; any other number, 0 included, appends to them.
                        if (response.getCurrentPage() == 1) {
                            mAdapter.setData(response.getList());
                        } else {
                            mAdapter.addData(response.getList());
                        }
                    }
                });
    }
}
