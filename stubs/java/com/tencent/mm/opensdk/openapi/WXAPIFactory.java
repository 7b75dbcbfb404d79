/** Stand-in for the WeChat SDK's factory (not served): WeChat is not installed here, so requests are refused (unpaid). */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.i("WXAPI", "WeChat not installed, unpaid: prepayId=" + req.prepayId);
                return false;
            }
        };
    }
}
