package com.tencent.qcloud.xiaoshipin.followAndFan;

/**
 * 通讯录匹配数量(EventBus 通知标题)
 */
public class AddressBean {
    private int num;

    public AddressBean(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
