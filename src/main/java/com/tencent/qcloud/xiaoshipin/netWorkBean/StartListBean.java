/*
 * Holds one page of MessageDetailBean items and the current page number, the same shape as
 * MessageDetailApiResultList.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 点赞消息列表
 */
public class StartListBean {
    private List<MessageDetailBean> list;
    private int currentPage;

    public List<MessageDetailBean> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
