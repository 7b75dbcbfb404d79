/*
 * Groups one video player instance with its view, source URL, list position and state values.
 */
package com.tencent.qcloud.xiaoshipin.videoDetail;

import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

public class PlayerInfo {
    public View playerView;
    public String playURL;
    public int reviewstatus;
    public int pos;
    public boolean isBegin;

    public TXVodPlayer txVodPlayer;
}
