/*
 * Holds one contact entry: an int id, a name and mobile, a String userId, a user type, and the
 * isMutual and hasInvite strings.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 通讯录匹配结果：userId 为空表示未注册
 */
public class UserTbookApiResult {
    private int id;
    private String name;
    private String mobile;
    /**
     * A String rather than an int, so it can be null or empty, which the class comment treats as
     * the unregistered case.
     */
    private String userId;
    private int userType;
    private String isMutual;
    private String hasInvite;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getIsMutual() {
        return isMutual;
    }

    public String getHasInvite() {
        return hasInvite;
    }
}
