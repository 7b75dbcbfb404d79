/** Stand-in for the WeChat SDK's request base (not served): a request WeChat hands to the app. */
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}
