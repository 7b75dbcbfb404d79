/*
 * Request body for comment lists. formData starts as an empty map that callers fill through the
 * getter, and pageData stays null until it is set.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.HashMap;

/**
 * 评论列表请求体
 */
public class ParentCommentRequestBean {
    private HashMap<String, String> formData = new HashMap<>();
    private PagerDataIO pageData;

    public HashMap<String, String> getFormData() {
        return formData;
    }

    public void setPageData(PagerDataIO pageData) {
        this.pageData = pageData;
    }
}
