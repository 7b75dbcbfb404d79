/** Stand-in for the Umeng share service's platform list (not served). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
