/*
 * Holds the base URLs for the app server and the WeChat API, plus the key names code, data and
 * msg, and the success code zero.
 */
package com.tencent.qcloud.xiaoshipin.netWork;

public class NetConstant {
    public static final String BASE_URL_RELEASE_https = "https://api.example/server/";
    public static final String WX_URL_RELEASE_https = "https://api.weixin.qq.com/sns/";

    public static final String RESPONSE_CODE = "code";
    public static final String RESPONSE_DATA = "data";
    public static final String RESPONSE_MESSAGE = "msg";

    public static final int RESPONSE_CODE_SUCCESS = 0;
}
