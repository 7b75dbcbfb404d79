/*
 * Holds string keys for values kept in SharedPreUtils, plus a web address read from it; most
 * fields are not final, so other code can reassign them.
 */
package com.tencent.qcloud.xiaoshipin.utils;

/**
 * 常量类
 */
public class Consts {

    public static final String WXAPPID = "YOUR_WX_APP_ID";
    //保存token
    public static final String USER_TOKEN = "USER_TOKEN";
    //保存id
    public static final String USER_LOGIN_NAME = "USER_LOGIN_NAME";
    public static String mWebUrlSet = "mWebUrlSet";
    /**
     * Read once when Consts is first loaded, taking the value stored under mWebUrlSet or else the
     * bundled asset page; later writes to that key do not update this field.
     */
    public static String mWebUrl = SharedPreUtils.getInstance().getString(mWebUrlSet, "file:///android_asset/dist/index.html#");
    ///保存用户所有信息
    public static String USER_ALL_INFO = "USER_ALL_INFO";
    //是否有新的消息
    public static String HasMessage = "HasMessage";
    public static String SAVE_ACTIVITY_ID = "SAVE_ACTIVITY_ID";
    public static String SAVE_MUSIC_ID = "SAVE_MUSIC_ID";
    public static String HAS_UPDATA_CONTACT = "HAS_UPDATA_CONTACT";
    public static String ADDRESS_NUM = "ADDRESS_NUM";
    public static String VIEDO_COVER_IMAGE = "VIEDO_COVER_IMAGE";

}
