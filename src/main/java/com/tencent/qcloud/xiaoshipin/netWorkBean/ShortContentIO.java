/*
 * Gathers the parts of a new post through setters: text, topic, position, coordinates, music id
 * and matchId, plus a media list. The class implements Serializable, so Java serialization can
 * write an instance; it fails with NotSerializableException unless every ContentMediaIO in medias
 * is serializable too.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的请求体
 */
public class ShortContentIO implements Serializable {
    private int matchId;
    private String content;
    private int topicId;
    /**
     * Latitude and longitude are held as strings rather than numbers, so their format is whatever
     * the caller passes.
     */
    private String latitude;
    private String longitude;
    private String position;
    private String musicId;
    /**
     * Starts as an empty list and has no setter, so callers add media through getMedias.
     */
    private List<ContentMediaIO> medias = new ArrayList<>();

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public List<ContentMediaIO> getMedias() {
        return medias;
    }
}
