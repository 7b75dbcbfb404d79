/*
 * Carries one reply under a comment: its author, text, time and like state. Unlike CommentResult
 * it has no content id or reply count. Only likeNum and likeId can be changed after creation.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

/**
 * 回复
 */
public class ReplyResult {
    private int commentId;
    private String nickname;
    private String headimgurl;
    private String comment;
    private int likeNum;
    private String likeId;
    private String commentTime;

    public int getCommentId() {
        return commentId;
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
     * Stored as given with no bounds check.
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
}
