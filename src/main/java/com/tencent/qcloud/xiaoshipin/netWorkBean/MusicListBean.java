/*
 * Holds one page of MusicItem entries, a type from the video editor's background-music package,
 * together with the current page number.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment.MusicItem;
import java.util.List;

/**
 * 音乐列表
 */
public class MusicListBean {
    private List<MusicItem> list;
    private int currentPage;

    public List<MusicItem> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
