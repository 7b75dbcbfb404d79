/*
 * Holds one user row: ids, type, name, avatar, creation time, fans count and isMutual, none of
 * which can be set here. The boolean fan is the only field with a setter, so it can be changed on
 * an existing row while the other values stay as they were.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 关注、粉丝列表的一行
 */
public class UserListBean {
    private int userId;
    private int followUserId;
    private int userType;
    private String nickname;
    private String headimgurl;
    private String createTime;
    private int fansNum;
    private String isMutual;
    /**
     * Defaults to false until setFan is called.
     */
    private boolean fan;

    public int getUserId() {
        return userId;
    }

    public int getFollowUserId() {
        return followUserId;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getIsMutual() {
        return isMutual;
    }

    public boolean isFan() {
        return fan;
    }

    public void setFan(boolean fan) {
        this.fan = fan;
    }
}
