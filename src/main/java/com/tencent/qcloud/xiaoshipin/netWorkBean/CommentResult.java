/*
 * Carries one top-level comment: its author, text, time, reply count and like state. Only likeNum
 * and likeId have setters, so those two values can be changed on an existing instance while the
 * rest stay as they were.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 一级评论
 */
public class CommentResult {
    private int commentId;
    private int contentId;
    private String nickname;
    private String headimgurl;
    private String comment;
    private int likeNum;
    private String likeId;
    private String commentTime;
    private int repleyNum;

    public int getCommentId() {
        return commentId;
    }

    public int getContentId() {
        return contentId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getComment() {
        return comment;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Stored as given with no bounds check, so a decrement from 0 leaves -1.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getRepleyNum() {
        return repleyNum;
    }
}
