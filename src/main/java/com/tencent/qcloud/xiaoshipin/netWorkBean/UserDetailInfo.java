/*
 * Holds a user's two counts, followNum and fansNum, each an int read through a getter.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 用户的关注数、粉丝数
 */
public class UserDetailInfo {
    private int followNum;
    private int fansNum;

    public int getFollowNum() {
        return followNum;
    }

    public int getFansNum() {
        return fansNum;
    }
}
