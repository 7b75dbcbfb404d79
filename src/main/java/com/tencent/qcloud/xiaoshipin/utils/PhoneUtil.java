/*
 * Static helpers that read the screen width, convert between dp and pixels using the system
 * display density, and read this app's version code or name from the package manager.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PhoneUtil {

    public static int getScreenWidth(Activity context) {
        WindowManager wm = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }

    public static int px2dip(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: at density 3, 100 px gives
        // 33.33 + 0.5, which casts to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float dip2px(float dipValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Returns a float with the 0.5 offset still added and not truncated, so 10 dp at density 2
        // comes back as 20.5.
        return dipValue * scale + 0.5f;
    }

    //获得应用版本号
    public static int getVersionCode(Context context) {
        int code = 0;
        // The ComponentName only supplies the context's package name; on NameNotFoundException the
        // error is swallowed and 0 is returned, just as getVersionName returns null.
        ComponentName cn = new ComponentName(context, context.getClass());
        try {
            code = context.getPackageManager().getPackageInfo(cn.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    //获得应用版本名
    public static String getVersionName(Context context) {
        ComponentName cn = new ComponentName(context, context.getClass());
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(cn.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
}
