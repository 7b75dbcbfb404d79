/*
 * Keeps one process-wide instance that starts background-music downloads through DownloadUtil into
 * the "showYou/bgm" folder. It forwards each download's progress, success or failure to whichever
 * listener is set when the callback fires. Every callback is tagged with the list index given when
 * that download started. Nothing stops several downloads from running at once, and the index is
 * what tells their callbacks apart.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm;

import com.tencent.qcloud.xiaoshipin.common.utils.DownloadUtil;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.utils.TCBGMInfo;

import java.util.ArrayList;

/**
 * 背景音乐下载, reporting to the one listener set (callbacks may come from a worker thread).
 */
public class TCBGMManager {
    private static final String BGM_FOLDER = "showYou/bgm";
    private static final TCBGMManager sInstance = new TCBGMManager();
    /**
     * Holds a single listener: setting a new one replaces the old for downloads already running
     * too, and setting null silences them all.
     */
    private LoadBgmListener mLoadBgmListener;

    public interface LoadBgmListener {
        void onBgmList(ArrayList<TCBGMInfo> tcBgmInfoList);

        void onBgmDownloadSuccess(int position, String filePath);

        void onDownloadFail(int position, String errorMsg);

        void onDownloadProgress(int position, int progress);
    }

    public static TCBGMManager getInstance() {
        return sInstance;
    }

    public void setOnLoadBgmListener(LoadBgmListener loadBgmListener) {
        mLoadBgmListener = loadBgmListener;
    }

    /**
     * @param name  歌名, for the failure message
     * @param index 列表位置, passed back in every callback
     */
    public void downloadBgmInfo(final String name, final int index, String url) {
        DownloadUtil.get().download(url, BGM_FOLDER, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                // The field is read once into a local so that a listener cleared between the null
                // check and the call cannot cause a NullPointerException; the other two callbacks
                // follow the same pattern.
                LoadBgmListener listener = mLoadBgmListener;
                if (listener != null) {
                    listener.onBgmDownloadSuccess(index, path);
                }
            }

            @Override
            public void onDownloading(int progress) {
                LoadBgmListener listener = mLoadBgmListener;
                if (listener != null) {
                    listener.onDownloadProgress(index, progress);
                }
            }

            @Override
            public void onDownloadFailed() {
                LoadBgmListener listener = mLoadBgmListener;
                if (listener != null) {
                    listener.onDownloadFail(index, name + " 下载失败");
                }
            }
        });
    }
}
