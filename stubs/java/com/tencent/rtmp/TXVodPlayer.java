/** Stand-in for the Tencent video SDK's VOD player (its renderer is not on this machine): startPlay reports the start events to the listener, the rendering calls do nothing. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;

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

    /** 依次在主线程上报 准备好、首帧、开始播放 */
    public int startPlay(String url) {
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    /** 停止后不再上报未发出的事件 */
    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    private void post(final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
                }
            }
        });
    }
}
