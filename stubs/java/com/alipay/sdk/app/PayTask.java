/** Stand-in for the Alipay SDK (not served): no payment happens here, every order answers "user cancelled" (unpaid). */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "unpaid: " + orderInfo);
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
