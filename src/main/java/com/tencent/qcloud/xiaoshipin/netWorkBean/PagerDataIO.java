/*
 * Carries the single page number sent with list requests; it implements Serializable, so Java
 * object serialization can write it.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.io.Serializable;

/**
 * 分页：请求第 currentPage 页（从 0 起），返回的 currentPage 为下一页页码
 */
public class PagerDataIO implements Serializable {
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
