/*
 * Holds one page of UserListBean rows with the current page number, read through getters only.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 关注、粉丝列表
 */
public class UserListReponse {
    private List<UserListBean> list;
    private int currentPage;

    public List<UserListBean> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
