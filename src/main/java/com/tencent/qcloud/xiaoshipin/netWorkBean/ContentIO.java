/*
 * Models one post: its text, author, topic, position, counters, cover, music id, review status and
 * media list. The viewer-dependent strings (isMutual, userKikeId, userFavoriteId) and the like,
 * favorite, comment and forward counters have setters, so an item already held in a list can be
 * changed in place. Ids, author data and media have getters only. toString prints every field,
 * including mediaList through the list's own toString.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 一条动态（status 1 审核中，2 违规）；isMutual、userKikeId、userFavoriteId 为空表示未关注、未点赞、未收藏
 */
public class ContentIO {
    private int contentId;
    private String content;
    private int userId;
    private int userType;
    private String nickname;
    private String headimgurl;
    private int topicId;
    private String topicName;
    private String position;
    private String isMutual;
    private String userKikeId;
    private int likeNum;
    private String userFavoriteId;
    private int favoriteNum;
    private int commentNum;
    private int forwardNum;
    private String coverUrl;
    private String musicId;
    private int status;
    private List<ContentMediaIO> mediaList;

    public int getContentId() {
        return contentId;
    }

    public String getContent() {
        return content;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getPosition() {
        return position;
    }

    public String getIsMutual() {
        return isMutual;
    }

    /**
     * Stores the string as given; per the class comment, setting null or empty puts the item back
     * in the not-followed state.
     */
    public void setIsMutual(String isMutual) {
        this.isMutual = isMutual;
    }

    public String getUserKikeId() {
        return userKikeId;
    }

    /**
     * Per the class comment, setting null or empty marks the post as not liked by the viewer.
     */
    public void setUserKikeId(String userKikeId) {
        this.userKikeId = userKikeId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Independent of userKikeId: changing one does not touch the other, so callers that change
     * like state must set both to keep them in step.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getUserFavoriteId() {
        return userFavoriteId;
    }

    /**
     * Per the class comment, null or empty marks the post as not favorited; favoriteNum is not
     * updated with it.
     */
    public void setUserFavoriteId(String userFavoriteId) {
        this.userFavoriteId = userFavoriteId;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Plain assignment with no lower bound, so a decrement from 0 stores -1.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    /**
     * Plain assignment with no lower bound, like the other counters.
     */
    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list change this
     * object.
     */
    public List<ContentMediaIO> getMediaList() {
        return mediaList;
    }

    @Override
    public String toString() {
        // String concatenation prints null for unset reference fields instead of throwing.
        return "ContentIO{" +
                "contentId=" + contentId +
                ", content=" + content +
                ", userId=" + userId +
                ", userType=" + userType +
                ", nickname=" + nickname +
                ", headimgurl=" + headimgurl +
                ", topicId=" + topicId +
                ", topicName=" + topicName +
                ", position=" + position +
                ", isMutual=" + isMutual +
                ", userKikeId=" + userKikeId +
                ", likeNum=" + likeNum +
                ", userFavoriteId=" + userFavoriteId +
                ", favoriteNum=" + favoriteNum +
                ", commentNum=" + commentNum +
                ", forwardNum=" + forwardNum +
                ", coverUrl=" + coverUrl +
                ", musicId=" + musicId +
                ", status=" + status +
                ", mediaList=" + mediaList +
                '}';
    }
}
