/*
 * Request body for music lists. formData and pageData both start non-null, so callers fill them
 * through the getters without creating either one.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.HashMap;

/**
 * 音乐列表请求体
 */
public class searchMusicBean {
    private HashMap<String, String> formData = new HashMap<>();
    private PagerDataIO pageData = new PagerDataIO();

    public HashMap<String, String> getFormData() {
        return formData;
    }

    public PagerDataIO getPageData() {
        return pageData;
    }
}
