/*
 * Holds one page of TopicInfoBean items with the current page number, read through getters only.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 话题列表
 */
public class TopicListBean {
    private List<TopicInfoBean> list;
    private int currentPage;

    public List<TopicInfoBean> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
