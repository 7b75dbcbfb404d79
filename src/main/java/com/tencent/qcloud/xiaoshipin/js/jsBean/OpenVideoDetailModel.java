/*
 * Bundles six values behind getters and setters: a comment-visibility flag, an apiUrl, a
 * contentId, a string-to-string form map, a PagerDataIO and a token. Because it implements
 * Serializable, the whole object can be written out, but that only succeeds when a non-null
 * pageData is itself serializable, since it is a non-transient field.
 */
package com.tencent.qcloud.xiaoshipin.js.jsBean;

import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;

import java.io.Serializable;
import java.util.HashMap;

public class OpenVideoDetailModel implements Serializable{

    private boolean showComment;
    private String apiUrl;
    private int contentId;
    private HashMap<String,String> formData;
    private PagerDataIO pageData;
    private String token;

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this object.
     */
    public HashMap<String, String> getFormData() {
        return formData;
    }

    public void setFormData(HashMap<String, String> formData) {
        this.formData = formData;
    }

    public PagerDataIO getPageData() {
        return pageData;
    }

    public void setPageData(PagerDataIO pageData) {
        this.pageData = pageData;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
