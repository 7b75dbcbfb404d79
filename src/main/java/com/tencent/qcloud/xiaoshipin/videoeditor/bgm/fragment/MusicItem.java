/*
 * Read-only record of one music entry: numeric id, collection id, name, author, and picture and
 * audio URLs. It has only getters, so nothing in this type sets the values.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment;

/**
 * 一首背景音乐：userMusicId 不为空表示已收藏
 */
public class MusicItem {
    private int musicId;
    private String userMusicId;
    private String name;
    private String author;
    private String picUrl;
    private String musicUrl;

    public int getMusicId() {
        return musicId;
    }

    public String getUserMusicId() {
        return userMusicId;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }
}
