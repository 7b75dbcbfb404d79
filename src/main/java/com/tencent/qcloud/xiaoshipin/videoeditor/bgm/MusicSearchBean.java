package com.tencent.qcloud.xiaoshipin.videoeditor.bgm;

/**
 * EventBus event: the music search key posted to the music pages ("" clears the search).
 */
public class MusicSearchBean {
    private final String key;

    public MusicSearchBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
