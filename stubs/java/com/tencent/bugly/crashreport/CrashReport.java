/** Stand-in for the Bugly crash-report service (not served): reports go to the log. */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void postCatchedException(Throwable t) {
        Log.e(TAG, "caught exception", t);
    }
}
