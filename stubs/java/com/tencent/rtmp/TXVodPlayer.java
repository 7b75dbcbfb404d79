/**
 * Stand-in for the Tencent video SDK's VOD player (its renderer is not on this machine). startPlay
 * checks off the main thread whether the address can be played: a local path must be an existing
 * file, an http(s) address must answer 2xx. Then it reports prepared, first frame and begin; a
 * missing file (no such file, or 404) reports -2303 and an address that cannot be reached -2301.
 * Events reach the listener on the main thread; stopPlay drops those not yet reported. The
 * rendering calls do nothing.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private volatile int mPlayId;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setMute(boolean mute) {
    }

    /** 能播放时依次在主线程上报 准备好、首帧、开始播放，否则上报错误 */
    public int startPlay(final String url) {
        final int id = ++mPlayId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = playable(url);
                if (code != 0) {
                    post(id, code);
                    return;
                }
                post(id, TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
                post(id, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
                post(id, TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
            }
        }).start();
        return 0;
    }

    /** 0 when the address can be played, -2303 when its file is missing, -2301 when it cannot be reached */
    private static int playable(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url != null && new File(url).isFile() ? 0 : -2303;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int status = connection.getResponseCode();
                return status / 100 == 2 ? 0 : status == 404 ? -2303 : -2301;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return -2301;
        }
    }

    /** 停止后不再上报未发出的事件 */
    public int stopPlay(boolean clearLastFrame) {
        mPlayId++;
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    private void post(final int id, final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (id == mPlayId && mListener != null) {
                    mListener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
                }
            }
        });
    }
}
