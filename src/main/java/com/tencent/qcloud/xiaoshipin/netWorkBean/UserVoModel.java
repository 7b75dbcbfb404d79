/*
 * Holds basic user data: id, uuid, mobile, nickname and avatar URL. Only mobile has a setter, so
 * it is the one field that can change on an existing instance.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 用户信息（fastjson 按 getter 保存）
 */
public class UserVoModel {
    private int id;
    private String uuid;
    private String mobile;
    private String nickname;
    private String headimgurl;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
