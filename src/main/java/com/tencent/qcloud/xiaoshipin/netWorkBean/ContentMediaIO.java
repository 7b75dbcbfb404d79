/*
 * Serializable bean for one media item, holding an id, a cover image URL, a type code and a media
 * URL. It has a getter and setter for each field and a toString that prints all four.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.io.Serializable;

public class ContentMediaIO implements Serializable {

    /**
     * The int fields default to zero until a setter is called.
     */
    private int contentMediaId;
    private String coverUrl;
    private int mediaType;
    private String mediaUrl;

    /**
     * Both URL fields print inside single quotes, so a null URL appears as 'null' and an empty one
     * as ''.
     */
    @Override
    public String toString() {
        return "ContentMediaIO{" +
                "contentMediaId=" + contentMediaId +
                ", coverUrl='" + coverUrl + '\'' +
                ", mediaType=" + mediaType +
                ", mediaUrl='" + mediaUrl + '\'' +
                '}';
    }

    public int getContentMediaId() {
        return contentMediaId;
    }

    public void setContentMediaId(int contentMediaId) {
        this.contentMediaId = contentMediaId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
