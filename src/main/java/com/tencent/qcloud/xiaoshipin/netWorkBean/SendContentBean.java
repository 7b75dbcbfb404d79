/*
 * Request body for post lists. The form map and the page data both start null, and they are set
 * only through setters, since there are no getters.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.HashMap;

/**
 * 动态列表请求体
 */
public class SendContentBean {
    private HashMap<String, String> formData;
    private PagerDataIO pageData;

    public void setFormData(HashMap<String, String> formData) {
        this.formData = formData;
    }

    public void setPageData(PagerDataIO pageData) {
        this.pageData = pageData;
    }
}
