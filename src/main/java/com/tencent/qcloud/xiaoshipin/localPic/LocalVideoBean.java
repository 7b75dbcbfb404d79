/*
 * Plain value holder for one local video with a getter and setter per field; being Serializable,
 * all three fields travel through Java serialization.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import java.io.Serializable;

/**
 * 本地视频：路径、封面、时长(毫秒)
 */
public class LocalVideoBean implements Serializable {
    private String videoPath;
    private String coverPath;
    private long duration;

    /**
     * Leaves both paths null and the duration 0 until the setters fill them.
     */
    public LocalVideoBean() {
    }

    public LocalVideoBean(String videoPath, String coverPath, long duration) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
