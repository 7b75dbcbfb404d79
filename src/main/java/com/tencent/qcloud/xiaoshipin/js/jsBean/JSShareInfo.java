/*
 * Mutable share payload whose title, link and body text each have a getter and setter; a field
 * never set stays null.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

/**
 * 分享内容
 */
public class JSShareInfo {
    private String title;
    private String url;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
