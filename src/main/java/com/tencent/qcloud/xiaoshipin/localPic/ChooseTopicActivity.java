/*
 * Shows a paged list of topics fetched from the server, filtered by an optional name, and hands
 * the chosen topic to other screens over EventBus. Every fetch goes through searchNetwork, which
 * sends a TopicSearchIO holding the name and a page number. A reply for page 1 replaces the
 * adapter's data, and any other reply is appended; both update mCurrentPage. Fetches start when
 * the screen opens with an empty name, on the search button, when the text field is emptied, and
 * when the list is scrolled to its end. A tapped unchecked row is posted and the screen closes; a
 * tapped checked row posts a clear event instead.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.localPic.adapter.TopicAdapter;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicInfoBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicSearchIO;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.wangtian.xyhqshortvideo.R;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseTopicActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.topic_lv)
    ListView mTopicLv;
    @BindView(R.id.search_ed)
    EditText mSearchEd;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    /**
     * Set from each reply's page number and stays 0 until the first reply arrives.
     */
    private int mCurrentPage = 0;
    private TopicAdapter mTopicAdapter;
    /**
     * Name from the last button search; it is reset to empty when the field is cleared and reused
     * by scroll loads.
     */
    private String mTopicName;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseTopicActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        mCommonBack.setOnClickListener(v-> finish());
        mCommonTitle.setText("选择话题");

        mTopicAdapter = new TopicAdapter();
        mTopicLv.setAdapter(mTopicAdapter);

        mTopicLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last visible index reported by onScroll.
            int lastItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more when scrolling stops with the last loaded row in view. With 20 rows,
                // lastItem 19 gives 19 + 1 >= 20.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItem + 1 >= mTopicAdapter.getData().size()) {
                    // Uses the last button-search name so that loaded pages follow the same
                    // filter; text typed but not yet searched is ignored.
                    searchNetwork(TextUtils.isEmpty(mTopicName)?"":mTopicName, mCurrentPage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field drops the search key and fetches the unfiltered list
                // again; a field that still holds text keeps the results of its last search.
                if (s.length() == 0) {
                    mTopicName = "";
                    searchNetwork("",0);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checked rows post CLEAR_TOPIC_CHECK and are unchecked in place; unchecked rows are
        // posted as the chosen TopicInfoBean, marked checked, and the screen finishes.
        mTopicLv.setOnItemClickListener((parent, view, position, id) -> {
            TopicInfoBean item = mTopicAdapter.getItem(position);
            if (item.isCheck()) {
                EventBus.getDefault().post(EventBusConsts.CLEAR_TOPIC_CHECK);
                mTopicAdapter.getItem(position).setCheck(false);
            }else {
                EventBus.getDefault().post(item);
                mTopicAdapter.getItem(position).setCheck(true);
                finish();
            }
            mTopicAdapter.notifyDataSetChanged();
        });
        // First fetch when the screen opens, with no name filter and page 0.
        searchNetwork("", 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_topic;
    }

    @OnClick(R.id.search_tv)
    public void searchAction() {
        // Saved before validation, so an empty value sets mTopicName to empty, which matches what
        // the text watcher already did when the field emptied.
        mTopicName = mSearchEd.getText().toString();
        if (TextUtils.isEmpty(mTopicName)) {
            Toast.makeText(this, "请输入搜索话题", Toast.LENGTH_SHORT).show();
            return;
        } else {
            searchNetwork(mTopicName, 0);
        }

    }
    /**
     * Builds the request body and fetches on the io scheduler, then delivers onNext on the main
     * thread so that adapter changes happen on the UI thread. Errors are handled by
     * NetWorkSubscriber, since onError is not overridden here.
     */
    private void searchNetwork(String topicName, int pageNum) {
        TopicSearchIO topicSearchIO = new TopicSearchIO();
        TopicSearchIO.FormDataBean formData = new TopicSearchIO.FormDataBean();
        formData.setTopicName(topicName);
        topicSearchIO.setFormData(formData);
        PagerDataIO pagerDataIO = new PagerDataIO();
        pagerDataIO.setCurrentPage(pageNum);
        topicSearchIO.setPageData(pagerDataIO);

        NetWorkUtils.getInstance().getInterfaceService().searchTopicList(topicSearchIO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<TopicListBean>() {
                    @Override
                    public void onNext(TopicListBean topicListBean) {
                        // A page-1 reply starts a new list and replaces the old rows. For example,
                        // a reply for page 3 appends its rows and sets mCurrentPage to 3.
                        if (topicListBean.getCurrentPage() == 1) {
                            mCurrentPage = 1;
                            mTopicAdapter.setData(topicListBean.getList());
                        }else {
                            mCurrentPage = topicListBean.getCurrentPage();
                            mTopicAdapter.addData(topicListBean.getList());
                        }
                    }
                });
    }
}
