/** Stand-in for the WeChat SDK's answer base (not served): errCode 0 paid, -2 cancelled, others failed. */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
