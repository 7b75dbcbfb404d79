/*
 * Shows one paged, searchable list of music entries in a ListView, with the list kind (all, mine
 * or collected) taken from the fragment's arguments. initViewsAndData reads that kind, wires the
 * adapter and listeners, then loads page 0. When scrolling stops at the end, the scroll listener
 * requests mCurrentPage through the same kind switch. A search event or a list-notice string event
 * reloads from page 0 with the stored key. Both request methods build a searchMusicBean and send
 * it on the io scheduler; on the main thread they replace the adapter rows when the reply reports
 * page 1, and append them otherwise.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.tencent.qcloud.xiaoshipin.base.BaseFragment;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkSubscriber;
import com.tencent.qcloud.xiaoshipin.netWork.NetWorkUtils;
import com.tencent.qcloud.xiaoshipin.netWorkBean.MusicListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.searchMusicBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.utils.UserInfoUtil;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.MusicSearchBean;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.TCBGMManager;
import com.wangtian.xyhqshortvideo.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 歌单列表fragment
 */
public class MusicFragment extends BaseFragment {
    private static final String TAG = "MusicFragment";

    /**
     * These three values are passed to newInstance and matched by the switches in initNetInfo and
     * the scroll listener; MINE and COLL take the same request path.
     */
    public static final String MUSIC_TYPE_ALL = "MUSIC_TYPE";//全部

    public static final String MUSIC_TYPE_MINE = "MUSIC_TYPE_MINE";//我的创建

    public static final String MUSIC_TYPE_COLL = "MUSIC_TYPE_COLL";//我的收藏

    /**
     * Bundle key under which newInstance stores the list kind and initViewsAndData reads it back.
     */
    private static String MUSIC_TYPE = "MUSIC_TYPE";
    @BindView(R.id.music_list)
    ListView mMusicList;
    private String mListType;

    private MusicItemListAdapter mMusicItemListAdapter;

    /**
     * The kind goes into the arguments bundle rather than a field, so the framework keeps it when
     * it re-creates the fragment.
     */
    public static MusicFragment newInstance(String musicType) {
        MusicFragment fragmentOne = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MUSIC_TYPE, musicType);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.music_fragment;
    }

    @Override
    protected void initViewsAndData(View view) {
        // If arguments exist but hold no entry, the kind falls back to MUSIC_TYPE_ALL; if there
        // are no arguments, mListType stays null.
        if (getArguments() != null) {
            mListType = getArguments().getString(MUSIC_TYPE, MUSIC_TYPE_ALL);
        }
        mMusicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked MusicItem itself is the event, so subscribers receive it by its
                // type; its id is then stored as a string under Consts.SAVE_MUSIC_ID.
                EventBus.getDefault().post(mMusicItemListAdapter.getItem(position));
                //选取后即是选取需要保存
                SharedPreUtils.getInstance().setString(Consts.SAVE_MUSIC_ID, String.valueOf(mMusicItemListAdapter.getItem(position).getMusicId()));

            }
        });
        // The listeners read mMusicItemListAdapter only when they fire, so creating it here,
        // before initNetInfo, is early enough for them and for the request callbacks.
        mMusicItemListAdapter = new MusicItemListAdapter();
        mMusicList.setAdapter(mMusicItemListAdapter);
        mMusicList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated by onScroll below. It holds the last visible position for the idle check.
            int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚到底请求
                if (scrollState == SCROLL_STATE_IDLE && (lastItem + 1) >= mMusicItemListAdapter.getData().size()) {
                    // This is reached only when scrolling stops and the last visible position is
                    // at or past the last row. For example, with 20 rows and lastItem 19, 19 + 1
                    // >= 20 triggers a request. With no rows, every stop triggers one. The page
                    // sent is mCurrentPage as last set from a reply.
                    switch (mListType) {
                        case MUSIC_TYPE_ALL:
                            getAllMusic(mCurrentPage, mKey);
                            break;
                        case MUSIC_TYPE_MINE:
                        case MUSIC_TYPE_COLL:
                            getCollMusic(mCurrentPage, mKey);
                            break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row: a first row of 15 with 5 visible gives 19.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        //请求
        initNetInfo();

    }

    /**
     * Runs on the main thread for each MusicSearchBean posted; the key is kept in mKey so later
     * page loads repeat the same search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(MusicSearchBean musicSearchBean) {
        mKey = musicSearchBean.getKey();
        initNetInfo();
    }

    /**
     * Restarts the current kind from page 0 with the stored key; mKey is null until the first
     * search event.
     */
    private void initNetInfo() {
        switch (mListType) {
            case MUSIC_TYPE_ALL:
                getAllMusic(0, mKey);
                break;
            case MUSIC_TYPE_MINE:
            case MUSIC_TYPE_COLL:
                getCollMusic(0, mKey);
                break;
        }
    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        switch (event) {
            case EventBusConsts.MUSIC_LIST_NOTICE:
                initNetInfo();
                break;
        }
    }

    /**
     * 获取收藏列表，我的列表
     */
    private void getCollMusic(int page, String key) {
        // Same request shape as getAllMusic but sent to collMusicList: the page number goes in the
        // page data, and the user id and search key go in as form fields.
        searchMusicBean request = new searchMusicBean();
        HashMap<String, String> formData = request.getFormData();
        PagerDataIO pageData = request.getPageData();
        pageData.setCurrentPage(page);
        // getUserVoModel() is dereferenced directly, so a user model must be present before any
        // request is made.
        formData.put("userId", String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
        formData.put("name", key);
        NetWorkUtils.getInstance().getInterfaceService().collMusicList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<MusicListBean>() {
                    @Override
                    public void onNext(MusicListBean musicListBean) {
                        // mCurrentPage takes the page the server reports, not the page requested;
                        // a reply of page 1 replaces all rows, and any other page is appended.
                        mCurrentPage = musicListBean.getCurrentPage();
                        if (musicListBean.getCurrentPage() == 1) {
                            mMusicItemListAdapter.setData(musicListBean.getList());
                        } else {
                            mMusicItemListAdapter.addData(musicListBean.getList());
                        }
                    }
                });


    }

    /**
     * 获取全部歌单
     *
     * @param page 页码
     * @param key  检索值
     */
    private void getAllMusic(int page, String key) {
        searchMusicBean request = new searchMusicBean();
        HashMap<String, String> formData = request.getFormData();
        PagerDataIO pageData = request.getPageData();
        pageData.setCurrentPage(page);

        formData.put("userId", String.valueOf(UserInfoUtil.getInstance().getUserVoModel().getId()));
        formData.put("name", key);
        NetWorkUtils.getInstance().getInterfaceService().allMusicList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetWorkSubscriber<MusicListBean>() {
                    @Override
                    public void onNext(MusicListBean musicListBean) {
                        // Same handling as in getCollMusic: rows are reset only when the reply
                        // reports page 1.
                        mCurrentPage = musicListBean.getCurrentPage();
                        if (musicListBean.getCurrentPage() == 1) {
                            mMusicItemListAdapter.setData(musicListBean.getList());
                        } else {
                            mMusicItemListAdapter.addData(musicListBean.getList());
                        }
                    }
                });

    }


    Unbinder unbinder;
    /**
     * Page number from the latest reply; the scroll listener sends it with the next request.
     */
    private int mCurrentPage;
    /**
     * Search key from the latest MusicSearchBean, sent as the name field; it is null until a
     * search arrives.
     */
    private String mKey;
    private TCBGMManager.LoadBgmListener mLoadBgmListener;

}
