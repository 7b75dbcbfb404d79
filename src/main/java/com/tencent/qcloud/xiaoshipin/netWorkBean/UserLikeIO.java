/*
 * Serializable bean carrying the id of the target a like applies to, which stays zero until set.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.io.Serializable;

/**
 * 该类作用简述：
 * 点赞
 */

public class UserLikeIO implements Serializable {

    private int targetId;

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
