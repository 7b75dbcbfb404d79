/*
 * Holds a topic's id, name and hot value plus a boolean check flag. check is the only field with a
 * setter, so it alone can change on an existing instance, and it defaults to false.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 话题
 */
public class TopicInfoBean {
    private int topicId;
    private String topicName;
    private int hot;
    private boolean check;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getHot() {
        return hot;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
