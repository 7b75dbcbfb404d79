package com.tencent.qcloud.xiaoshipin.Message.adapter;

/**
 * 点赞消息：谁赞了哪条动态，行与消息详情相同
 */
public class StartAdapter extends DetailAdapter {
}
