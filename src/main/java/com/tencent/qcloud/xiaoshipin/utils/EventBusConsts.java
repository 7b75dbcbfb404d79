/*
 * Collects string constants that name events for login, payment, messages, video detail, topic and
 * location selection, and publishing. Each value is spelled the same as its field name, so code
 * that matches on the string cannot tell two tags apart if their values ever coincide. A new tag
 * needs a value that no other field here already uses.
 */
package com.tencent.qcloud.xiaoshipin.utils;

/**
 * 通信常量
 */
public class EventBusConsts {
    //获取到图片
    public static final String GET_CHOOSE_PHOTO = "GET_CHOOSE_PHOTO";
    //关闭登录
    public static final String CLOSE_LOGIN = "CLOSE_LOGIN";
    //关闭视频录制
    public static final String CLOSE_VIDEO_RECORD = "CLOSE_VIDEO_RECORD";
    //支付成功
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    //刷新转发数据
    public static final String FRESH_FORK_NUM = "FRESH_FORK_NUM";
    //取消支付
    public static final String PAY_CANCEL = "PAY_CANCEL";
    //支付失败
    public static final String PAY_FAIL = "PAY_FAIL";
    //登录成功
    public static final String LOGIN_SUCCESSFUL = "LOGIN_SUCCESSFUL";
    //退出登录
    public static final String LOGIN_OUT = "LOGIN_OUT";
    //刷新消息列表
    public static final String REFRESH_MESSAGE = "REFRESH_MESSAGE";
    //显示消息
    public static final String SHOW_MESSAGE = "SHOW_MESSAGE";
    //跳转到设置页面
    public static final String JUMP_TO_SET_DATA = "JUMP_TO_SET_DATA";
    public static final String NOTIFY_USERLIST = "NOTIFY_USERLIST";
    //通知刷新rv
    public static final String NOTIFY_RV = "NOTIFY_RV";
    public static final String MUSIC_LIST_NOTICE = "MUSIC_LIST_NOTICE";
    //清除话题选中
    public static final String CLEAR_TOPIC_CHECK = "CLEAR_TOPIC_CHECK";
    //清除地点选中
    public static final String CLEAR_LOCATION_CHECK = "CLEAR_LOCATION_CHECK";
    //清除消息数量
    public static final String CLEAR_MESSAGE = "CLEAR_MESSAGE";
    //显示评论和分享
    public static final String DETAIL_SHOW_COMMENT_LIST="DETAIL_SHOW_COMMENT_LIST";
    public static final String DETAIL_SHOW_SHARE_LL="DETAIL_SHOW_SHARE_LL";
    public static final String COMMON_SHOW_EDITTEXT="COMMON_SHOW_EDITTEXT";
    public static final String COMMON_HIDE_EDITTEXT="COMMON_HIDE_EDITTEXT";
    public static final String HOME_CLEAR="HOME_CLEAR";
    //关闭视频详情
    public static final String CLOSE_VIDEO_DETAIL="CLOSE_VIDEO_DETAIL";
    //视频滑动出现
    public static final String VIDEO_AVTIVITY_SLIDE_OPEN = "VIDEO_AVTIVITY_SLIDE_OPEN";
    //视频滑动关闭
    public static final String VIDEO_AVTIVITY_SLIDE_CLOSE = "VIDEO_AVTIVITY_SLIDE_CLOSE";
    public static final String REQUEST_CONTACT = "REQUEST_CONTACT";
    //打开发布页面的dialog
    public static final String OPEN_PULISH_DIALOGE = "OPEN_PULISH_DIALOGE";
    /**
     * The three PUBLISH_VIDEO_PIC_ tags share a prefix and differ only in the START, FAIL and
     * SUCCESS suffix, so code that matches by prefix alone would treat all three the same.
     */
    public static final String PUBLISH_VIDEO_PIC_START = "PUBLISH_VIDEO_PIC_START";
    public static final String PUBLISH_VIDEO_PIC_FAIL = "PUBLISH_VIDEO_PIC_FAIL";
    public static final String PUBLISH_VIDEO_PIC_SUCCESS = "PUBLISH_VIDEO_PIC_SUCCESS";

}
