/*
 * Holds one message: the sender's name and avatar, the text, the time and a list of MediaListBean
 * items, each pairing a URL with a type code.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 一条消息：发消息的人、动态内容与媒体
 */
public class MessageDetailBean {
    private String nickname;
    private String headimgurl;
    private String content;
    private String messageTime;
    private List<MediaListBean> mediaList;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getContent() {
        return content;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    public static class MediaListBean {
        private String mediaUrl;
        //1 图片，2 视频
        private int mediaType;

        public String getMediaUrl() {
            return mediaUrl;
        }

        /**
         * Returns the raw int; values other than 1 and 2 come back unchanged, because nothing here
         * maps them or checks them.
         */
        public int getMediaType() {
            return mediaType;
        }
    }
}
