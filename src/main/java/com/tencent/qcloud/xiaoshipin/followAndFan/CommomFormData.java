package com.tencent.qcloud.xiaoshipin.followAndFan;

import com.tencent.qcloud.xiaoshipin.netWorkBean.PagerDataIO;

import java.util.HashMap;

/**
 * 列表请求体：formData 条件，pageData 分页
 */
public class CommomFormData {
    private HashMap<String, Integer> formData = new HashMap<>();
    private PagerDataIO pageData = new PagerDataIO();

    public HashMap<String, Integer> getFormData() {
        return formData;
    }

    public PagerDataIO getPagerData() {
        return pageData;
    }
}
