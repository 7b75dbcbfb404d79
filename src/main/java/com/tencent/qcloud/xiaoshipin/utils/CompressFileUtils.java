/*
 * Wraps the Luban image compressor with one fixed set of limits for either a single file given by
 * path or a batch of files, and reports results through the listener passed in.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class CompressFileUtils {
    public static void compressFile(Activity act, String filePath, OnCompressListener listener) {
        Luban.compress(act, new File(filePath)).setMaxSize(500).setMaxHeight(1920).setMaxWidth(1080).setCompressFormat(Bitmap.CompressFormat.JPEG)
                .putGear(Luban.CUSTOM_GEAR).launch(listener);
    }

    /**
     * Uses the same limits and format as compressFile, so changing one without the other makes
     * batch and single results differ.
     */
    public static void compressFiles(Context act, List<File> fileList, OnMultiCompressListener listener) {
        Luban.compress(act, fileList).setMaxSize(500).setMaxHeight(1920).setMaxWidth(1080).setCompressFormat(Bitmap.CompressFormat.JPEG)
                .putGear(Luban.CUSTOM_GEAR).launch(listener);
    }
}
