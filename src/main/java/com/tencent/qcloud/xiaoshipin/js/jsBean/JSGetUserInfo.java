/*
 * Write-only bundle: login name, token and profile each have a setter and no getter, and the
 * profile kept is the same UserVoModel object passed in, not a copy.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

import com.tencent.qcloud.xiaoshipin.netWorkBean.UserVoModel;

/**
 * 网页读取的登录信息
 */
public class JSGetUserInfo {
    private String loginName;
    private String token;
    private UserVoModel userIntroResult;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserIntroResult(UserVoModel userIntroResult) {
        this.userIntroResult = userIntroResult;
    }
}
