/*
 * Holds a system message's text and its time, both strings that the getters return unchanged.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 系统消息
 */
public class SystemMessageBean {
    private String content;
    private String messageTime;

    public String getContent() {
        return content;
    }

    public String getMessageTime() {
        return messageTime;
    }
}
