/** Stand-in for the Tencent video SDK's video editor (not on this machine): thumbnails taken with the platform's MediaMetadataRetriever. */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class TXVideoEditer {
    private String mPath;

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public TXVideoEditer(Context context) {
    }

    /** 0 成功，-1 文件不存在 */
    public int setVideoPath(String path) {
        mPath = path;
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    /**
     * 在后台线程均匀取 count 帧，缩放到 width x height，按顺序回调（回调在后台线程）。
     * 解不出的帧给同尺寸的空白图，保证每个 index 都有回调。
     */
    public void getThumbnail(final int count, final int width, final int height, final boolean fast,
                             final TXThumbnailListener listener) {
        final String path = mPath;
        if (count <= 0 || path == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long durationMs = d == null ? 0 : Long.parseLong(d);
                    int option = fast ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;
                    for (int i = 0; i < count; i++) {
                        long timeMs = durationMs * i / count;
                        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, option);
                        Bitmap thumb = frame == null
                                ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                : Bitmap.createScaledBitmap(frame, width, height, true);
                        listener.onThumbnail(i, timeMs, thumb);
                    }
                } catch (RuntimeException e) {
                    Log.e("TXVideoEditer", "getThumbnail " + path, e);
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                }
            }
        }).start();
    }
}
