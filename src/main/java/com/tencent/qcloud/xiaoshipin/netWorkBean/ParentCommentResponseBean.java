/*
 * Holds one page of top-level CommentResult items together with the current page number, and both
 * are read through getters.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 一级评论列表
 */
public class ParentCommentResponseBean {
    private List<CommentResult> list;
    private int currentPage;
    private int total;

    public List<CommentResult> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
