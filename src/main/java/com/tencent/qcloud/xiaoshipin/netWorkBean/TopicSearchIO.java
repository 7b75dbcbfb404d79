/*
 * Serializable bean pairing a form, which holds the topic name to search for, with a page-data
 * object used for paging.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.io.Serializable;

public class TopicSearchIO implements Serializable {

    private FormDataBean formData;
    private PagerDataIO pageData;

    public FormDataBean getFormData() {
        return formData;
    }

    public void setFormData(FormDataBean formData) {
        this.formData = formData;
    }

    public PagerDataIO getPageData() {
        return pageData;
    }

    public void setPageData(PagerDataIO pageData) {
        this.pageData = pageData;
    }

    /**
     * The nested form implements Serializable as well, because default Java serialization of the
     * outer bean fails on any non-serializable field value.
     */
    public static class FormDataBean implements Serializable {

        private String topicName;

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }
}
