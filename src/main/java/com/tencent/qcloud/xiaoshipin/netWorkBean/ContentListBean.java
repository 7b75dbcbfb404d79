/*
 * Holds one page of posts as ContentIO items, with the currentPage and pageCount values, all read
 * through getters only.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 动态列表
 */
public class ContentListBean {
    private List<ContentIO> list;
    private int currentPage;
    private int pageCount;

    public List<ContentIO> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }
}
