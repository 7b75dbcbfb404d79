/*
 * Holds one page of SystemMessageBean items with the current page number, readable through getters
 * only.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemListBean {
    private List<SystemMessageBean> list;
    private int currentPage;

    public List<SystemMessageBean> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
