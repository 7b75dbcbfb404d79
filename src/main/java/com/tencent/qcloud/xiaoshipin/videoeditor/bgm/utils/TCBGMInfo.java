package com.tencent.qcloud.xiaoshipin.videoeditor.bgm.utils;

/**
 * 背景音乐信息, the element type of LoadBgmListener.onBgmList (the music list itself comes as
 * MusicItem from the server, so no field is read yet).
 */
public class TCBGMInfo {
}
