/*
 * Provides a single shared instance that reads and writes string and int values in one private
 * preferences file named by NAME. Each call looks up the preferences again through
 * TCApplication.getContext() instead of caching them.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.xiaoshipin.TCApplication;

/**
 * 应用的 SharedPreferences 读写，Application 创建后即可使用
 */
public class SharedPreUtils {

    private static final String NAME = "xiaoshipin_config";
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final SharedPreUtils INSTANCE = new SharedPreUtils();

    private SharedPreUtils() {
    }

    public static SharedPreUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return TCApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply() returns at once and writes to disk in the background, while the new value is
        // visible to getString right away.
        sp().edit().putString(key, value).apply();
    }

    /**
     * 同步写入
     */
    public void setStringCommit(String key, String value) {
        // commit() blocks the calling thread until the write finishes, and its boolean result is
        // discarded here.
        sp().edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        // getInt throws ClassCastException if the key holds a non-int value, such as one written
        // by setString.
        return sp().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
