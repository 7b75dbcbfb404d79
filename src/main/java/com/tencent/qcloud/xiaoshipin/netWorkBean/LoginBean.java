/*
 * Holds the login result: a token, the login name and a nested UserVoModel, each readable here but
 * never set.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 登录结果
 */
public class LoginBean {
    private String token;
    private String loginName;
    private UserVoModel userIntroResult;

    public String getToken() {
        return token;
    }

    public String getLoginName() {
        return loginName;
    }

    public UserVoModel getUserIntroResult() {
        return userIntroResult;
    }
}
