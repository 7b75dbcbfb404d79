/** Stand-in for the XG push service (not served): keeps the bound account in memory. */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
    private static String sAccount;

    public static synchronized void bindAccount(Context context, String account) {
        sAccount = account;
        Log.i("XGPushManager", "bind " + account);
    }

    /** 只解绑当前绑定的账号 */
    public static synchronized void delAccount(Context context, String account) {
        if (account != null && account.equals(sAccount)) {
            sAccount = null;
        }
        Log.i("XGPushManager", "unbind " + account);
    }

    public static synchronized String getBoundAccount() {
        return sAccount;
    }
}
