/*
 * Holds only the isMutual string and returns it as received, with no parsing.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 关注结果：isMutual "1" 互相关注，"0" 已关注
 */
public class UserFollowResult {
    private String isMutual;

    public String getIsMutual() {
        return isMutual;
    }
}
