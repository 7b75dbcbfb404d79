/*
 * Holds one page of replies as ReplyResult items, together with a total count and the current page
 * number, all read through getters with no setters.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 回复列表
 */
public class ChildCommentResponseBean {
    private List<ReplyResult> list;
    private int total;
    private int currentPage;

    public List<ReplyResult> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
