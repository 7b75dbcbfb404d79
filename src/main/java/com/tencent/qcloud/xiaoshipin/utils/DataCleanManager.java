/*
 * Measures and clears cache folders. getCacheSize sums file lengths recursively through
 * getFolderSize and formats the total with format in KB, MB or GB. cleanCustomCache removes
 * everything inside a folder through the depth-first delete and keeps the folder itself.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    /**
     * 文件夹大小，如 "0KB"、"1.5MB"
     */
    public static String getCacheSize(File file) {
        // Dividing by 1024.0 keeps the fraction, so 1536 bytes gives 1.5 and is shown as "1.5KB".
        double kb = getFolderSize(file) / 1024.0;
        if (kb < 1024) {
            return format(kb) + "KB";
        }
        double mb = kb / 1024;
        // Each unit steps by 1024: 2,621,440 bytes is 2560 KB, which fails the KB test, then 2.5
        // MB, shown as "2.5MB".
        if (mb < 1024) {
            return format(mb) + "MB";
        }
        return format(mb / 1024) + "GB";
    }

    /**
     * 删除文件夹里的内容，保留文件夹本身
     */
    public static void cleanCustomCache(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    private static long getFolderSize(File file) {
        // A plain file returns its own length; a path that does not exist also lands here and
        // gives 0, because File.length returns 0 for a missing file.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are removed first because File.delete fails on a non-empty directory; for a
        // plain file, listFiles returns null and the loop is skipped.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }

    private static String format(double value) {
        // Rounds half-up to two decimals and then drops trailing zeros, so 1.50 becomes "1.5".
        // toPlainString keeps the result out of exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
